/*
 * Renders an expanding ring. Each frame it reads the entity's radius and packed RGB colour and
 * builds a band from radius minus HALF_WIDTH to radius plus HALF_WIDTH out of SEGMENTS flat quads.
 * The quads go through v at full alpha with an up-facing normal. Texture u runs from the inner
 * edge (0) to the outer edge (1), so the wave image repeats once per segment around the ring.
 */
package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.entity.csboss.attacks.AttackShockwaveEntity;

import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_897;

/**
 * Draws the shockwave's front as a flat band on the floor around its center, at its current radius
 * and in its colour: the wave texture runs across the band and repeats around it.
 */
public class AttackShockwaveEntityRenderer extends class_897<AttackShockwaveEntity> {
    private static final class_2960 TEXTURE = class_2960.method_60655("cobblesafari", "textures/entity/csboss/attack_wave.png");
    /**
     * More segments make a rounder ring at a cost of 8 vertices each, so 64 segments write 512
     * vertices per frame.
     */
    private static final int SEGMENTS = 64;
    /** Half the band's width: the width of the front that hurts. */
    private static final float HALF_WIDTH = 0.75F;
    /**
     * Height of every band vertex above the entity's origin, so the band sits slightly above a
     * floor at that level.
     */
    private static final float Y = 0.05F;

    public AttackShockwaveEntityRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3931(AttackShockwaveEntity entity) {
        return TEXTURE;
    }

    @Override
    public void method_3936(AttackShockwaveEntity entity, float yaw, float partialTicks, class_4587 ps,
                            class_4597 buffer, int packedLight) {
        float radius = entity.getRadius();
        // Clamped at 0 so a young wave draws a full disc: radius 0.5 gives inner 0 and outer 1.25,
        // instead of a negative inner edge folding through the centre.
        float inner = Math.max(0.0F, radius - HALF_WIDTH);
        float outer = radius + HALF_WIDTH;
        int color = entity.getColorRgb();
        // Unpacks 0xRRGGBB into channels from 0 to 1; for example, 0xFF8000 gives r 1, g about 0.5
        // and b 0.
        float r = ((color >> 16) & 0xFF) / 255.0F;
        float g = ((color >> 8) & 0xFF) / 255.0F;
        float b = (color & 0xFF) / 255.0F;
        class_4588 vc = buffer.getBuffer(CsBossRenderTypes.decal(TEXTURE));
        class_4587.class_4665 pose = ps.method_23760();
        for (int i = 0; i < SEGMENTS; i++) {
            // The angles of this segment's two edges. Each of the 64 segments spans about 5.6
            // degrees, and the last one ends at 2π, closing the ring.
            float a0 = (float) (2.0 * Math.PI * i / SEGMENTS);
            float a1 = (float) (2.0 * Math.PI * (i + 1) / SEGMENTS);
            float c0 = class_3532.method_15362(a0);
            float s0 = class_3532.method_15374(a0);
            float c1 = class_3532.method_15362(a1);
            float s1 = class_3532.method_15374(a1);
            // Each segment in both windings, so it shows from above and below; v runs 0 to 1 per
            // segment.
            v(vc, pose, inner * c0, inner * s0, 0F, 0F, r, g, b, packedLight);
            v(vc, pose, outer * c0, outer * s0, 1F, 0F, r, g, b, packedLight);
            v(vc, pose, outer * c1, outer * s1, 1F, 1F, r, g, b, packedLight);
            v(vc, pose, inner * c1, inner * s1, 0F, 1F, r, g, b, packedLight);
            v(vc, pose, inner * c1, inner * s1, 0F, 1F, r, g, b, packedLight);
            v(vc, pose, outer * c1, outer * s1, 1F, 1F, r, g, b, packedLight);
            v(vc, pose, outer * c0, outer * s0, 1F, 0F, r, g, b, packedLight);
            v(vc, pose, inner * c0, inner * s0, 0F, 0F, r, g, b, packedLight);
        }
        super.method_3936(entity, yaw, partialTicks, ps, buffer, packedLight);
    }

    /**
     * x and z lie in the floor plane at height Y. The parameter named w is the texture's v
     * coordinate.
     */
    private static void v(class_4588 vc, class_4587.class_4665 pose, float x, float z, float u, float w,
                          float r, float g, float b, int light) {
        vc.method_56824(pose, x, Y, z)
                .method_22915(r, g, b, 1.0F)
                .method_22913(u, w)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(pose, 0.0F, 1.0F, 0.0F);
    }
}
