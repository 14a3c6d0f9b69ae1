// Stand-in for DataFixerUpper's MapCodec: the type that blocks hand back from codec(), and the
// fields of records read from a map.
package com.mojang.serialization;

import java.util.function.Function;

public abstract class MapCodec<A> {

    /** The simpleCodec of a block made from its properties; nothing decodes blocks here, so the factory is not kept. */
    public static <I, A> MapCodec<A> of(Function<I, A> factory) {
        return new MapCodec<>() {
        };
    }

    /** Reads the value from the entries of a map. */
    public <T> DataResult<A> decode(DynamicOps<T> ops, java.util.Map<T, T> input) {
        return DataResult.error(() -> "not a record codec");
    }

    /** Reads the value from a map (DataFixerUpper's MapCodec.codec().parse). */
    public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return ops.getMapValues(input).flatMap(map -> decode(ops, map));
    }

    /** The value read here, then turned by to; the stand-in only reads, so from is not kept. */
    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<S> decode(DynamicOps<T> ops, java.util.Map<T, T> input) {
                return self.decode(ops, input).map(to);
            }
        };
    }

    /** This map codec as a codec that reads maps; the stand-in cannot write one. */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                return DataResult.error(() -> "The stand-in map codec only reads");
            }

            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return self.parse(ops, input);
            }
        };
    }

    /** This value as a field of a record O, read back with the getter. */
    public <O> com.mojang.serialization.codecs.RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new com.mojang.serialization.codecs.RecordCodecBuilder<>(this);
    }
}
