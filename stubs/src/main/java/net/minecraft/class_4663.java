// Stand-in for Minecraft's TreeDecoratorType (class_4663): a registered kind of tree decorator and its codec.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_4663<P extends class_4662> {
    private final MapCodec<P> codec;

    public class_4663(MapCodec<P> codec) {
        this.codec = codec;
    }

    /** The codec the decorators of this type are read with (host helper). */
    public MapCodec<P> codec() {
        return codec;
    }
}
