// Stand-in for Minecraft's DefaultedRegistry (class_7922): unknown ids give the default entry.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_7922<T> extends class_2370<T> {
    private final class_2960 defaultId;

    public class_7922(class_5321<? extends class_2378<T>> key, String defaultId) {
        super(key);
        this.defaultId = class_2960.method_60656(defaultId);
    }

    @Override
    public @Nullable T method_10223(@Nullable class_2960 id) {
        T value = super.method_10223(id);
        return value != null ? value : super.method_10223(defaultId);
    }

    @Override
    public java.util.Optional<T> method_17966(@Nullable class_2960 id) {
        return java.util.Optional.ofNullable(super.method_10223(id));
    }

    @Override
    public @Nullable class_2960 method_10221(T value) {
        class_2960 id = super.method_10221(value);
        return id != null ? id : defaultId;
    }
}
