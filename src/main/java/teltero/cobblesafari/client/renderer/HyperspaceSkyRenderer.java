/*
 * Draws the hyperspace sky as a full-screen quad with a custom shader, and has two paths. Without
 * an Iris shader, renderInSkyPass draws opaquely during the sky pass. With Iris active,
 * capturePreTranslucentDepth copies the main depth before translucents, and
 * renderAfterShaderPipeline copies it again. It then blends an overlay onto the main framebuffer,
 * with both depth copies on texture units 1 and 2. The preTranslucentCaptured flag links those two
 * calls within a frame. setShader must supply the shader before anything draws, since
 * isHyperspaceSky requires it.
 */
package teltero.cobblesafari.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import teltero.cobblesafari.client.HyperspaceDimensionEffects;

import net.minecraft.class_156;
import net.minecraft.class_276;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5944;
import net.minecraft.class_638;

import org.joml.Matrix4f;

public final class HyperspaceSkyRenderer {
    public static final class_2960 SHADER_ID = class_2960.method_60655("cobblesafari", "hyperspace_sky");
    private static final long TIME_LOOP_MS = 3600000L;
    private static final HyperspaceDepthSnapshot PRE_TRANSLUCENT_DEPTH = new HyperspaceDepthSnapshot();
    private static final HyperspaceDepthSnapshot SCENE_DEPTH = new HyperspaceDepthSnapshot();
    private static class_5944 shader;
    private static boolean preTranslucentCaptured;

    private HyperspaceSkyRenderer() {}

    public static void setShader(class_5944 instance) {
        shader = instance;
    }

    /**
     * Returns true only when it actually drew, that is in a hyperspace level with a shader set and
     * no Iris shader active.
     */
    public static boolean renderInSkyPass(Matrix4f frustumMatrix, Matrix4f projectionMatrix) {
        if (!isHyperspaceSky() || ShaderCompatHelper.isIrisShaderActive()) {
            return false;
        }
        RenderSystem.disableBlend();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        draw(frustumMatrix, projectionMatrix, false);
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        return true;
    }

    public static void capturePreTranslucentDepth() {
        if (!isOverlayActive()) {
            return;
        }
        PRE_TRANSLUCENT_DEPTH.copyFrom(class_310.method_1551().method_1522());
        preTranslucentCaptured = true;
    }

    public static void renderAfterShaderPipeline(Matrix4f frustumMatrix, Matrix4f projectionMatrix) {
        // The flag is read and cleared together, so a capture from one frame never allows an
        // overlay in a later frame where capture was skipped.
        boolean captured = preTranslucentCaptured;
        preTranslucentCaptured = false;
        if (!captured || !isOverlayActive()) {
            return;
        }
        class_276 main = class_310.method_1551().method_1522();
        // The second snapshot holds depth after translucents. Comparing the two copies in the
        // shader relies on both being taken from the same main target.
        SCENE_DEPTH.copyFrom(main);
        main.method_1235(false);
        RenderSystem.setShaderTexture(1, PRE_TRANSLUCENT_DEPTH.textureId());
        RenderSystem.setShaderTexture(2, SCENE_DEPTH.textureId());
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        draw(frustumMatrix, projectionMatrix, true);
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    // Draws a full-screen quad; the shader reconstructs view rays from the inverse view-projection
    private static void draw(Matrix4f frustumMatrix, Matrix4f projectionMatrix, boolean overlay) {
        Matrix4f invViewProj = new Matrix4f(projectionMatrix).mul(frustumMatrix).invert();
        // Unit 0 gets the sky map, and the returned 1 or 0 becomes the MapMode uniform so the
        // shader knows whether a map is bound.
        int mapMode = HyperspaceSkyMapTexture.bind(0);
        RenderSystem.setShader(() -> shader);
        shader.method_35785("InvViewProj").method_1250(invViewProj);
        // The clock is wrapped at TIME_LOOP_MS and then divided by 1000, which keeps the float
        // small. For example, 3,600,500 wraps to 500 and becomes 0.5.
        shader.method_35785("CsTime").method_1251((class_156.method_658() % TIME_LOOP_MS) / 1000.0F);
        shader.method_35785("MapMode").method_35649(mapMode);
        shader.method_35785("OverlayMode").method_35649(overlay ? 1 : 0);
        // Culling is off while the quad is drawn so its winding cannot hide it, and it is switched
        // back on afterwards.
        RenderSystem.disableCull();
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1592);
        // The corners span clip space from -1 to 1, so with the identity-free positions the quad
        // covers the whole viewport.
        buffer.method_22912(-1.0F, -1.0F, 0.0F);
        buffer.method_22912(1.0F, -1.0F, 0.0F);
        buffer.method_22912(1.0F, 1.0F, 0.0F);
        buffer.method_22912(-1.0F, 1.0F, 0.0F);
        class_286.method_43433(buffer.method_60800());
        RenderSystem.enableCull();
    }

    private static boolean isHyperspaceSky() {
        class_638 level = class_310.method_1551().field_1687;
        return shader != null && level != null && level.method_28103() instanceof HyperspaceDimensionEffects;
    }

    private static boolean isOverlayActive() {
        return isHyperspaceSky() && ShaderCompatHelper.isIrisShaderActive();
    }
}
