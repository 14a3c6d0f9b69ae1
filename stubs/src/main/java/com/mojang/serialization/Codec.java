// Stand-in for DataFixerUpper's Codec: encodes a value into a data format and decodes it back.
package com.mojang.serialization;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    /** This codec as the field of that name in a map. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        // Only decodes: the returned map codec cannot write the field, unlike DataFixerUpper's
        // fieldOf, which also encodes it.
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, java.util.Map<T, T> input) {
                T value = input.get(ops.createString(name));
                return value == null ? DataResult.error(() -> "No key " + name) : self.parse(ops, value);
            }
        };
    }

    /** This codec as a field of that name in a map that may be missing. */
    default MapCodec<java.util.Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        // Likewise read-only, unlike the library's optionalFieldOf, which writes a present value
        // and leaves an empty one out.
        return new MapCodec<>() {
            @Override
            public <T> DataResult<java.util.Optional<A>> decode(DynamicOps<T> ops, java.util.Map<T, T> input) {
                T value = input.get(ops.createString(name));
                return value == null ? DataResult.success(java.util.Optional.empty()) : self.parse(ops, value).map(java.util.Optional::of);
            }
        };
    }

    /** Numbers from min to max, both included. */
    static Codec<Integer> intRange(int min, int max) {
        return range(INT, min, max);
    }

    static Codec<Float> floatRange(float min, float max) {
        return range(FLOAT, min, max);
    }

    private static <N extends Number & Comparable<N>> Codec<N> range(Codec<N> codec, N min, N max) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, N input) {
                // Writes any number without the range check, unlike DataFixerUpper, whose range
                // codecs reject an out-of-range value when encoding as well as decoding.
                return codec.encodeStart(ops, input);
            }

            @Override
            public <T> DataResult<N> parse(DynamicOps<T> ops, T input) {
                return codec.parse(ops, input).flatMap(n -> n.compareTo(min) >= 0 && n.compareTo(max) <= 0 ? DataResult.success(n)
                        : DataResult.error(() -> "Value " + n + " outside of range [" + min + ":" + max + "]"));
            }
        };
    }

    static <A> Codec<A> unit(A value) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                return DataResult.success(ops.createMap(java.util.Map.of()));
            }

            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return DataResult.success(value);
            }
        };
    }

    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String input) {
            return DataResult.success(ops.createString(input));
        }

        @Override
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    };

    Codec<Long> LONG = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Long input) {
            return DataResult.success(ops.createLong(input));
        }

        @Override
        public <T> DataResult<Long> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::longValue);
        }
    };

    Codec<Integer> INT = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer input) {
            return DataResult.success(ops.createInt(input));
        }

        @Override
        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::intValue);
        }
    };

    Codec<Float> FLOAT = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Float input) {
            return DataResult.success(ops.createFloat(input));
        }

        @Override
        public <T> DataResult<Float> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::floatValue);
        }
    };

    Codec<Boolean> BOOL = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean input) {
            return DataResult.success(ops.createBoolean(input));
        }

        @Override
        public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input);
        }
    };
}
