// Stand-in for Minecraft's BufferRenderer (class_286): draws a built buffer with the current shader;
// there is no GL, so the last draw is only remembered.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public final class class_286 {
    private static class_5944 lastShader;

    private class_286() {
    }

    public static void method_43433(class_9801 buffer) {
        lastShader = RenderSystem.getShader();
    }

    /** The shader of the last draw (host helper). */
    public static class_5944 lastShader() {
        return lastShader;
    }
}
