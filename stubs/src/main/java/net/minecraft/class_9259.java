// Stand-in for Minecraft's ChunkResult (class_9259): a chunk, or the reason there is none.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public final class class_9259<T> {
    @Nullable
    private final T value;

    private class_9259(@Nullable T value) {
        this.value = value;
    }

    /** A result holding the value (host helper). */
    public static <T> class_9259<T> of(T value) {
        return new class_9259<>(value);
    }

    public static <T> class_9259<T> method_57125(String error) {
        // Drops the message, which the game's error result keeps.
        return new class_9259<>(null);
    }

    public T method_57130(T other) {
        return value != null ? value : other;
    }
}
