// Stand-in for Minecraft's CustomData (class_9279): a compound tag kept as a component value.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public final class class_9279 {
    public static final Codec<class_9279> field_49303 = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_9279 input) {
            return DataResult.success(class_2509.field_11560.convertTo(ops, input.tag));
        }

        @Override
        public <T> DataResult<class_9279> parse(DynamicOps<T> ops, T input) {
            // Only a compound tag is accepted here, while the game's codec also parses an SNBT
            // string.
            class_2520 tag = ops.convertTo(class_2509.field_11560, input);
            return tag instanceof class_2487 c ? DataResult.success(new class_9279(c)) : DataResult.error(() -> "Not a compound: " + tag);
        }
    };

    private final class_2487 tag;

    private class_9279(class_2487 tag) {
        this.tag = tag;
    }

    public static class_9279 method_57456(class_2487 tag) {
        return new class_9279(tag.method_10553());
    }

    public class_2487 method_57461() {
        return tag.method_10553();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9279 d && d.tag.equals(tag);
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }

    @Override
    public String toString() {
        return tag.toString();
    }
}
