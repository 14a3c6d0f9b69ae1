// Stand-in for DataFixerUpper's RecordCodecBuilder: a record read from the fields of a map, then built
// by its constructor. Only the five-field group is here.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function5;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;

    public RecordCodecBuilder(MapCodec<F> field) {
        this.field = field;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).field;
    }

    public static final class Instance<O> {
        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5) {
            return new P5<>(f1.field, f2.field, f3.field, f4.field, f5.field);
        }
    }

    public record P5<O, T1, T2, T3, T4, T5>(MapCodec<T1> f1, MapCodec<T2> f2, MapCodec<T3> f3, MapCodec<T4> f4, MapCodec<T5> f5) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function5<T1, T2, T3, T4, T5, O> constructor) {
            return new RecordCodecBuilder<>(new MapCodec<>() {
                @Override
                public <T> DataResult<O> decode(DynamicOps<T> ops, Map<T, T> input) {
                    // Stops at the first field that fails, so only its error is reported;
                    // DataFixerUpper reads every field and joins their errors.
                    return f1.decode(ops, input).flatMap(a -> f2.decode(ops, input).flatMap(b -> f3.decode(ops, input)
                            .flatMap(c -> f4.decode(ops, input).flatMap(d -> f5.decode(ops, input)
                                    .map(e -> constructor.apply(a, b, c, d, e))))));
                }
            });
        }
    }
}
