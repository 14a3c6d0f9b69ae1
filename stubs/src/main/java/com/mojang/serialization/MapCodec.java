// Stand-in for DataFixerUpper's MapCodec: here only the type that blocks hand back from codec().
package com.mojang.serialization;

import java.util.function.Function;

public abstract class MapCodec<A> {

    /** A codec whose value is built from one input (the stand-in's simpleCodec: block properties in, block out). */
    public static <I, A> MapCodec<A> of(Function<I, A> factory) {
        return new MapCodec<>() {
            @SuppressWarnings("unchecked")
            @Override
            public A build(Object input) {
                return factory.apply((I) input);
            }
        };
    }

    public abstract A build(Object input);
}
