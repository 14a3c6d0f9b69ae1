// Stand-in for blaze3d's RenderSystem: there is no GL here, so render state changes do nothing.
package com.mojang.blaze3d.systems;

import org.joml.Matrix4f;

public final class RenderSystem {
    private RenderSystem() {
    }

    public static void setTextureMatrix(Matrix4f matrix) {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }
}
