// Stand-in for Minecraft's Registry (class_2378): only what this mod calls, plus the host's lookups.
package net.minecraft;

import java.util.Optional;

import org.jetbrains.annotations.Nullable;

public interface class_2378<T> extends Iterable<T> {

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        ((class_2370<V>) registry).add(id, value);
        return value;
    }

    static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T value) {
        return ((class_2370<T>) registry).add(id, value);
    }

    class_5321<? extends class_2378<T>> key();

    @Nullable
    class_2960 method_10221(T value);

    @Nullable
    T method_10223(@Nullable class_2960 id);

    boolean method_10250(class_2960 id);

    default Optional<T> method_17966(@Nullable class_2960 id) {
        return Optional.ofNullable(method_10223(id));
    }

    Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key);

    default class_6880.class_6883<T> method_40290(class_5321<T> key) {
        return method_40264(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }

    /** The holder of a registered value (host helper). */
    class_6880.class_6883<T> holderOf(T value);

    /** Whether the value is in the tag, read from data/<ns>/tags/<registry>/<path>.json (host helper). */
    boolean isInTag(T value, class_6862<T> tag);
}
