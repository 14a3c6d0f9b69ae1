// Stand-in for DataFixerUpper's DynamicOps: how one data format (NBT, JSON) builds and reads values.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T createString(String value);

    T createNumeric(Number value);

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createLong(long value) {
        return createNumeric(value);
    }

    default T createFloat(float value) {
        return createNumeric(value);
    }

    default T createByte(byte value) {
        return createNumeric(value);
    }

    default T createBoolean(boolean value) {
        return createByte((byte) (value ? 1 : 0));
    }

    T createList(Stream<T> values);

    T createMap(Map<T, T> map);

    DataResult<String> getStringValue(T input);

    DataResult<Number> getNumberValue(T input);

    DataResult<Stream<T>> getStream(T input);

    DataResult<Map<T, T>> getMapValues(T input);

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }

    /** Rebuilds a value of this format in another format. */
    default <U> U convertTo(DynamicOps<U> out, T input) {
        DataResult<Map<T, T>> map = getMapValues(input);
        if (map.isSuccess()) {
            java.util.LinkedHashMap<U, U> converted = new java.util.LinkedHashMap<>();
            map.getOrThrow().forEach((k, v) -> converted.put(convertTo(out, k), convertTo(out, v)));
            return out.createMap(converted);
        }
        DataResult<String> string = getStringValue(input);
        if (string.isSuccess()) {
            return out.createString(string.getOrThrow());
        }
        DataResult<Number> number = getNumberValue(input);
        if (number.isSuccess()) {
            return out.createNumeric(number.getOrThrow());
        }
        DataResult<Stream<T>> list = getStream(input);
        if (list.isSuccess()) {
            return out.createList(list.getOrThrow().map(v -> convertTo(out, v)));
        }
        // A JSON true or false from JsonOps matches none of the kinds tried, so it comes out
        // empty; DataFixerUpper's JsonOps.convertTo keeps booleans.
        return out.empty();
    }
}
