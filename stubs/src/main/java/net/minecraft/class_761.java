// Stand-in for Minecraft's WorldRenderer (class_761): the light value a block is drawn with (the
// stand-in level has no light engine: full sky light, no block light) and the sky pass, which draws
// nothing but counts the frames that drew the vanilla sky.
package net.minecraft;

import org.joml.Matrix4f;

public final class class_761 {
    private int vanillaSkies;

    class_761() {
    }

    public static int method_23794(class_1937 level, class_2338 pos) {
        return 15 << 20;
    }

    public void method_3257(Matrix4f frustumMatrix, Matrix4f projectionMatrix, float tickDelta, class_4184 camera, boolean thickFog,
                            Runnable fogCallback) {
        vanillaSkies++;
    }

    /** The frames whose sky pass drew the vanilla sky (host helper). */
    public int vanillaSkies() {
        return vanillaSkies;
    }
}
