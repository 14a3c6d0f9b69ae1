// Stand-in for Minecraft's DataComponentType (class_9331) and its Builder (class_9332).
package net.minecraft;

import com.mojang.serialization.Codec;

import org.jetbrains.annotations.Nullable;

public final class class_9331<T> {
    @Nullable
    private final Codec<T> codec;
    @Nullable
    private final class_9139<? super class_9129, T> streamCodec;

    private class_9331(@Nullable Codec<T> codec, @Nullable class_9139<? super class_9129, T> streamCodec) {
        this.codec = codec;
        this.streamCodec = streamCodec;
    }

    public static <T> class_9332<T> method_57873() {
        return new class_9332<>();
    }

    public @Nullable Codec<T> method_57875() {
        return codec;
    }

    public @Nullable class_9139<? super class_9129, T> method_57876() {
        return streamCodec;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_49658.method_10221(this));
    }

    public static final class class_9332<T> {
        @Nullable
        private Codec<T> codec;
        @Nullable
        private class_9139<? super class_9129, T> streamCodec;

        public class_9332<T> method_57881(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public class_9332<T> method_57882(class_9139<? super class_9129, T> streamCodec) {
            this.streamCodec = streamCodec;
            return this;
        }

        public class_9331<T> method_57880() {
            return new class_9331<>(codec, streamCodec);
        }
    }
}
