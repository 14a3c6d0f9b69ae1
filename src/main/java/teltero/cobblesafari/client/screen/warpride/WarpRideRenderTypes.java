/*
 * Builds the ride scene's custom render types and small vertex and colour helpers. Two untextured
 * types differ only in blending, standard alpha versus additive. Two additive types draw a cloud
 * texture taken from a supplier. All four set up the same depth and cull state in a setup callback
 * and undo part of it in a teardown callback. The vertex overloads write a position and then a
 * colour, with one also writing texture coordinates. lerpRgb and ramp interpolate packed RRGGBB
 * colours.
 */
package teltero.cobblesafari.client.screen.warpride;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Supplier;

import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4588;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;

/**
 * Quad render types for the ride scene. All of them are depth-tested with depth writes
 * OFF, so translucent and additive layers do not occlude each other.
 */
public final class WarpRideRenderTypes {

    private WarpRideRenderTypes() {
    }

    public static final class_1921 TRANSLUCENT = colorType("cobblesafari_warpride_translucent", false);

    public static final class_1921 ADDITIVE = colorType("cobblesafari_warpride_additive", true);

    /** Additive cloud textures for the wall and ring surfaces. */
    public static final class_1921 CLOUD_WALL = texturedAdditive(
            "cobblesafari_warpride_cloud_wall", WarpRideCloudTextures::wall);
    public static final class_1921 CLOUD_RING = texturedAdditive(
            "cobblesafari_warpride_cloud_ring", WarpRideCloudTextures::ring);

    /** Position/tex/color quads with an additive texture, depth-tested, depth-write off. */
    private static class_1921 texturedAdditive(String name, Supplier<class_2960> texture) {
        // The texture supplier is called inside the setup callback, so the texture is looked up
        // each time the layer is set up rather than once when the type is built.
        return new class_1921(name, class_290.field_1575,
                class_293.class_5596.field_27382, 65536, false, false,
                () -> {
                    RenderSystem.setShader(class_757::method_34543);
                    RenderSystem.setShaderTexture(0, texture.get());
                    RenderSystem.enableBlend();
                    // SRC_ALPHA, ONE adds the source colour, scaled by its alpha, to what is
                    // already drawn, so overlaps brighten and draw order does not change the sum.
                    RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA,
                            GlStateManager.class_4534.ONE);
                    // Culling is off so quads show from both sides.
                    RenderSystem.disableCull();
                    RenderSystem.enableDepthTest();
                    RenderSystem.depthFunc(GL11.GL_LEQUAL);
                    RenderSystem.depthMask(false);
                },
                () -> {
                    // Teardown puts back depth writes, culling and the default blend function that
                    // setup changed.
                    RenderSystem.depthMask(true);
                    RenderSystem.enableCull();
                    RenderSystem.defaultBlendFunc();
                    RenderSystem.disableBlend();
                }
        ) {
        };
    }

    /** Textured vertex with a packed-RGB tint and a separate alpha. */
    public static void vertex(class_4588 consumer, Matrix4f matrix, float x, float y, float z,
                              float u, float v, int rgb, float alpha) {
        // Channels come from bits 16-23, 8-15 and 0-7, so 0x3366FF gives 0.2, 0.4 and 1.0; any top
        // byte is ignored and alpha comes only from the argument.
        consumer.method_22918(matrix, x, y, z).method_22913(u, v)
                .method_22915((rgb >> 16 & 0xFF) / 255.0F, (rgb >> 8 & 0xFF) / 255.0F,
                        (rgb & 0xFF) / 255.0F, alpha);
    }

    private static class_1921 colorType(String name, boolean additive) {
        return new class_1921(name, class_290.field_1576,
                class_293.class_5596.field_27382, 65536, false, false,
                () -> {
                    RenderSystem.setShader(class_757::method_34540);
                    RenderSystem.enableBlend();
                    if (additive) {
                        // The additive type brightens what lies behind it; the translucent type
                        // keeps the default blend function instead.
                        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
                    } else {
                        RenderSystem.defaultBlendFunc();
                    }
                    RenderSystem.disableCull();
                    RenderSystem.enableDepthTest();
                    RenderSystem.depthFunc(GL11.GL_LEQUAL);
                    RenderSystem.depthMask(false);
                },
                () -> {
                    RenderSystem.depthMask(true);
                    RenderSystem.enableCull();
                    RenderSystem.defaultBlendFunc();
                    RenderSystem.disableBlend();
                }
        ) {
        };
    }

    /** Direct position/color vertex. */
    public static void vertex(class_4588 consumer, Matrix4f matrix, float x, float y, float z,
                              float r, float g, float b, float a) {
        consumer.method_22918(matrix, x, y, z).method_22915(r, g, b, a);
    }

    /** Packed-RGB vertex with a separate alpha. */
    public static void vertex(class_4588 consumer, Matrix4f matrix, float x, float y,
                              float z, int rgb, float alpha) {
        consumer.method_22918(matrix, x, y, z).method_22915((rgb >> 16 & 0xFF) / 255.0F,
                (rgb >> 8 & 0xFF) / 255.0F, (rgb & 0xFF) / 255.0F, alpha);
    }

    /** Per-channel linear blend between two packed RRGGBB colors (t in [0,1]). */
    public static int lerpRgb(int a, int b, double t) {
        // t is clamped, so any value outside [0,1] returns a or b exactly.
        double c = Math.max(0.0, Math.min(1.0, t));
        // Each channel is rounded: halfway between 0 and 255 gives 128 because Math.round rounds
        // 127.5 up. The packed result carries no alpha byte.
        int r = (int) Math.round((a >> 16 & 0xFF) + ((b >> 16 & 0xFF) - (a >> 16 & 0xFF)) * c);
        int g = (int) Math.round((a >> 8 & 0xFF) + ((b >> 8 & 0xFF) - (a >> 8 & 0xFF)) * c);
        int bl = (int) Math.round((a & 0xFF) + ((b & 0xFF) - (a & 0xFF)) * c);
        return r << 16 | g << 8 | bl;
    }

    /** Piecewise-linear color ramp over a wrapping palette (t in any range). */
    public static int ramp(int[] palette, double t) {
        // Only the fractional part of t is used, so the ramp repeats every unit of t. With 4
        // colours, t = 1.3 gives f = 1.2 and blends entry 1 toward entry 2 by 0.2. t = -0.25 gives
        // f = 3.0 and blends entry 3 toward entry 0 by 0.
        double f = (t - Math.floor(t)) * palette.length;
        // The modulo catches f rounding up to palette.length for tiny negative t, and the next
        // index wraps the last entry back to the first. An empty palette throws here on the
        // integer modulo.
        int i = ((int) Math.floor(f)) % palette.length;
        return lerpRgb(palette[i], palette[(i + 1) % palette.length], f - Math.floor(f));
    }
}
