// Stand-in for blaze3d's RenderSystem: GL state, which the stand-in has none of, so the calls do
// nothing; the model-view stack, the projection backup and the current shader are kept.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.class_2960;
import net.minecraft.class_5944;
import net.minecraft.class_8251;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Vector3f;

public final class RenderSystem {
    private static final Matrix4fStack MODEL_VIEW = new Matrix4fStack(16);
    private static final Matrix4f PROJECTION = new Matrix4f();
    private static final Matrix4f SAVED_PROJECTION = new Matrix4f();
    private static Supplier<class_5944> shader = () -> null;

    private RenderSystem() {
    }

    public static Matrix4fStack getModelViewStack() {
        return MODEL_VIEW;
    }

    public static void applyModelViewMatrix() {
    }

    public static void backupProjectionMatrix() {
        SAVED_PROJECTION.set(PROJECTION);
    }

    public static void setProjectionMatrix(Matrix4f projection, class_8251 sorting) {
        PROJECTION.set(projection);
    }

    public static void restoreProjectionMatrix() {
        PROJECTION.set(SAVED_PROJECTION);
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void blendFunc(GlStateManager.class_4535 source, GlStateManager.class_4534 destination) {
    }

    public static void colorMask(boolean red, boolean green, boolean blue, boolean alpha) {
    }

    public static void setShader(Supplier<class_5944> shader) {
        RenderSystem.shader = shader;
    }

    public static class_5944 getShader() {
        // The supplier runs on every read here, while blaze3d runs it once in setShader and keeps
        // the shader it gave.
        return shader.get();
    }

    public static void setShaderTexture(int unit, class_2960 texture) {
    }

    public static void setShaderTexture(int unit, int glId) {
    }

    public static void setShaderColor(float r, float g, float b, float a) {
    }

    public static void setTextureMatrix(Matrix4f matrix) {
    }

    public static void setShaderLights(Vector3f first, Vector3f second) {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void depthFunc(int function) {
    }

    public static void depthMask(boolean write) {
    }

    public static void clear(int mask, boolean checkError) {
    }

    /** There is one thread for all, so every thread is the render thread. */
    public static boolean isOnRenderThreadOrInit() {
        return true;
    }

    public static void recordRenderCall(Runnable call) {
        // Runs the call at once on the caller's thread, while blaze3d queues it for the render
        // thread to run later.
        call.run();
    }
}
