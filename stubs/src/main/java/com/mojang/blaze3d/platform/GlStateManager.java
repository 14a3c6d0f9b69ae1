// Stand-in for blaze3d's GlStateManager: GL state, so the calls do nothing.
package com.mojang.blaze3d.platform;

import java.nio.IntBuffer;

import org.jetbrains.annotations.Nullable;

public final class GlStateManager {
    private GlStateManager() {
    }

    public static void _texParameter(int target, int name, int value) {
    }

    public static int _getInteger(int name) {
        return 0;
    }

    /**
     * Always 0 here, where blaze3d asks OpenGL for a new texture name; 0 is OpenGL's default
     * texture.
     */
    public static int _genTexture() {
        return 0;
    }

    public static void _bindTexture(int texture) {
    }

    public static void _deleteTexture(int texture) {
    }

    public static void _texImage2D(int target, int level, int internalFormat, int width, int height, int border, int format, int type,
                                   @Nullable IntBuffer pixels) {
    }

    public static int glGenFramebuffers() {
        return 0;
    }

    public static void _glBindFramebuffer(int target, int framebuffer) {
    }

    public static void _glFramebufferTexture2D(int target, int attachment, int textureTarget, int texture, int level) {
    }

    public static void _glBlitFrameBuffer(int srcX0, int srcY0, int srcX1, int srcY1, int dstX0, int dstY0, int dstX1, int dstY1,
                                          int mask, int filter) {
    }

    public static void _glDeleteFramebuffers(int framebuffer) {
    }

    public enum class_4535 {
        SRC_ALPHA
    }

    public enum class_4534 {
        ONE
    }
}
