/*
 * Renders a strike marker as a ground decal. isLarge picks both the texture and the half size,
 * 0.75 or 1.5 blocks, so the square is 1.5 or 3 blocks wide. The vertices come from
 * AttackLaneShadowEntityRenderer.quad, fed with the entity's alpha and the packed light, so both
 * shadow renderers share one vertex layout.
 */
package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.entity.csboss.attacks.AttackShadowEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

/**
 * Draws the round shadow marking a strike as a flat square decal on the ground, small or large,
 * fading with the entity's alpha.
 */
public class AttackShadowEntityRenderer extends class_897<AttackShadowEntity> {
    private static final class_2960 SMALL = class_2960.method_60655("cobblesafari", "textures/entity/csboss/attack_shadow.png");
    private static final class_2960 LARGE = class_2960.method_60655("cobblesafari", "textures/entity/csboss/attack_shadow_large.png");
    private static final float SMALL_HALF_SIZE = 0.75F;
    private static final float LARGE_HALF_SIZE = 1.5F;

    public AttackShadowEntityRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3931(AttackShadowEntity entity) {
        return entity.isLarge() ? LARGE : SMALL;
    }

    @Override
    public void method_3936(AttackShadowEntity entity, float yaw, float partialTicks, class_4587 ps,
                            class_4597 buffer, int packedLight) {
        float alpha = entity.getAlpha();
        // At an alpha of 0.001 or less the quad is skipped, so a fully faded shadow adds no
        // vertices; super still runs either way.
        if (alpha > 0.001F) {
            float h = entity.isLarge() ? LARGE_HALF_SIZE : SMALL_HALF_SIZE;
            class_4588 vc = buffer.getBuffer(CsBossRenderTypes.decal(method_3931(entity)));
            // Drawn as a lane shadow's quad, in both windings, so the shadow shows from above and below.
            AttackLaneShadowEntityRenderer.quad(vc, ps.method_23760(), -h, h, 0F, 1F, h, packedLight, alpha);
        }
        super.method_3936(entity, yaw, partialTicks, ps, buffer, packedLight);
    }
}
