// Stand-in for Minecraft's RegistryOps (class_6903): a data format that can also look up registries.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Map;
import java.util.stream.Stream;

/**
 * Keeps the lookup provider as given and hands it out through registries(), which the game's class
 * lacks; that class resolves registries per key through owner and getter lookups.
 */
public class class_6903<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    private final class_7225.class_7874 registries;

    private class_6903(DynamicOps<T> delegate, class_7225.class_7874 registries) {
        this.delegate = delegate;
        this.registries = registries;
    }

    public static <T> class_6903<T> method_46632(DynamicOps<T> delegate, class_7225.class_7874 registries) {
        return new class_6903<>(delegate, registries);
    }

    public class_7225.class_7874 registries() {
        return registries;
    }

    @Override
    public T empty() {
        return delegate.empty();
    }

    @Override
    public T createString(String value) {
        return delegate.createString(value);
    }

    @Override
    public T createNumeric(Number value) {
        return delegate.createNumeric(value);
    }

    @Override
    public T createList(Stream<T> values) {
        return delegate.createList(values);
    }

    @Override
    public T createMap(Map<T, T> map) {
        return delegate.createMap(map);
    }

    @Override
    public DataResult<String> getStringValue(T input) {
        return delegate.getStringValue(input);
    }

    @Override
    public DataResult<Number> getNumberValue(T input) {
        return delegate.getNumberValue(input);
    }

    @Override
    public DataResult<Stream<T>> getStream(T input) {
        return delegate.getStream(input);
    }

    @Override
    public DataResult<Map<T, T>> getMapValues(T input) {
        return delegate.getMapValues(input);
    }
}
