// Stand-in for blaze3d's GlStateManager: GL state, so the calls do nothing.
package com.mojang.blaze3d.platform;

public final class GlStateManager {
    private GlStateManager() {
    }

    public static void _texParameter(int target, int name, int value) {
    }

    public enum class_4535 {
        SRC_ALPHA
    }

    public enum class_4534 {
        ONE
    }
}
