// Stand-in for Minecraft's DataComponentType (class_9331) and its Builder (class_9332).
package net.minecraft;

import com.mojang.serialization.Codec;

import org.jetbrains.annotations.Nullable;

public final class class_9331<T> {
    @Nullable
    private final Codec<T> codec;

    private class_9331(@Nullable Codec<T> codec) {
        this.codec = codec;
    }

    public static <T> class_9332<T> method_57873() {
        return new class_9332<>();
    }

    public @Nullable Codec<T> method_57875() {
        return codec;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_49658.method_10221(this));
    }

    public static final class class_9332<T> {
        @Nullable
        private Codec<T> codec;

        public class_9332<T> method_57881(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public class_9331<T> method_57880() {
            return new class_9331<>(codec);
        }
    }
}
