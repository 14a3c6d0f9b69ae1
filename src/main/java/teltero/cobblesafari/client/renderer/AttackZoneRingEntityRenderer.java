/*
 * Draws a zone-ring attack as a flat coloured ring: a filled annulus between the entity's inner
 * and outer radius and, slightly above it, a thin, more opaque border band at the outer edge. Both
 * go through one decal buffer built on a white texture, with colour and alpha carried per vertex.
 * drawAnnulus splits each ring into equal angular segments and hands each corner to vertex.
 */
package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.entity.csboss.attacks.AttackZoneRingEntity;

import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_897;

public class AttackZoneRingEntityRenderer extends class_897<AttackZoneRingEntity> {

    private static final class_2960 WHITE = class_2960.method_60656("textures/misc/white.png");

    /**
     * Angular segments per ring; each adds eight vertices, so one ring emits 768.
     */
    private static final int SEGMENTS = 96;
    /**
     * The border sits 1/32 block above the fill so the two layers never share a plane.
     */
    private static final float FILL_Y = 0.0625F;
    private static final float BORDER_Y = 0.09375F;
    private static final float BORDER_WIDTH = 0.12F;

    public AttackZoneRingEntityRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3931(AttackZoneRingEntity entity) {
        return WHITE;
    }

    @Override
    public void method_3936(AttackZoneRingEntity entity, float entityYaw, float partialTicks,
                            class_4587 pose, class_4597 buffer, int packedLight) {
        float outer = entity.getOuter();
        // A negative inner radius is clamped to 0, turning the ring into a full disc.
        float inner = Math.max(0.0F, entity.getInner());
        float alpha = class_3532.method_15363(entity.getAlpha(), 0.0F, 1.0F);
        // An empty or inverted ring, or one nearly transparent, draws nothing.
        if (outer <= inner || alpha <= 0.01F) {
            return;
        }

        int color = entity.getColorRgb();
        // Unpacks a 0xRRGGBB int into 0–1 channels; 0xFF8000 gives r 1, g about 0.502, b 0.
        float r = ((color >> 16) & 0xFF) / 255.0F;
        float g = ((color >> 8) & 0xFF) / 255.0F;
        float b = (color & 0xFF) / 255.0F;

        class_4587.class_4665 last = pose.method_23760();
        class_4588 vc = buffer.getBuffer(CsBossRenderTypes.decal(WHITE));

        drawAnnulus(vc, last, packedLight, FILL_Y, inner, outer, r, g, b, alpha);

        // The border never reaches inside the fill: for outer 3 and inner 2.95 it spans 2.95 to 3
        // instead of 2.88 to 3.
        float borderInner = Math.max(inner, outer - BORDER_WIDTH);
        // Border alpha is 1.8 times the fill's, capped at 1, so a fill alpha of 0.5 gives a border
        // of 0.9.
        drawAnnulus(vc, last, packedLight, BORDER_Y, borderInner, outer, r, g, b, Math.min(1.0F, alpha * 1.8F));

        super.method_3936(entity, entityYaw, partialTicks, pose, buffer, packedLight);
    }

    private static void drawAnnulus(class_4588 vc, class_4587.class_4665 last, int light, float y,
                                    float inner, float outer, float r, float g, float b, float alpha) {
        for (int i = 0; i < SEGMENTS; i++) {
            // Segment i spans from i to i+1 of SEGMENTS equal parts of a full turn; the last ends
            // at 2π, so the ring closes.
            float a0 = (float) (2.0D * Math.PI * i / SEGMENTS);
            float a1 = (float) (2.0D * Math.PI * (i + 1) / SEGMENTS);
            float c0 = class_3532.method_15362(a0);
            float s0 = class_3532.method_15374(a0);
            float c1 = class_3532.method_15362(a1);
            float s1 = class_3532.method_15374(a1);

            // Each segment is emitted in both windings so it stays visible from above and below.
            vertex(vc, last, inner * c0, y, inner * s0, r, g, b, alpha, light);
            vertex(vc, last, outer * c0, y, outer * s0, r, g, b, alpha, light);
            vertex(vc, last, outer * c1, y, outer * s1, r, g, b, alpha, light);
            vertex(vc, last, inner * c1, y, inner * s1, r, g, b, alpha, light);

            vertex(vc, last, inner * c1, y, inner * s1, r, g, b, alpha, light);
            vertex(vc, last, outer * c1, y, outer * s1, r, g, b, alpha, light);
            vertex(vc, last, outer * c0, y, outer * s0, r, g, b, alpha, light);
            vertex(vc, last, inner * c0, y, inner * s0, r, g, b, alpha, light);
        }
    }

    private static void vertex(class_4588 vc, class_4587.class_4665 last, float x, float y, float z,
                               float r, float g, float b, float a, int light) {
        // Every vertex shares one texture coordinate, so the r, g, b, a values passed in decide
        // the visible colour.
        vc.method_56824(last, x, y, z)
                .method_22915(r, g, b, a)
                .method_22913(0.0F, 0.0F)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(last, 0.0F, 1.0F, 0.0F);
    }
}
