package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.entity.csboss.attacks.AttackShadowEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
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
    /** Slightly above the entity origin, so the decal does not flicker against the ground. */
    private static final float Y = 0.03F;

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
        if (alpha > 0.001F) {
            float h = entity.isLarge() ? LARGE_HALF_SIZE : SMALL_HALF_SIZE;
            class_4588 vc = buffer.getBuffer(CsBossRenderTypes.decal(method_3931(entity)));
            class_4587.class_4665 pose = ps.method_23760();
            // Both windings, so the shadow shows from above and below.
            v(vc, pose, -h, -h, 0F, 0F, packedLight, alpha);
            v(vc, pose, -h, h, 0F, 1F, packedLight, alpha);
            v(vc, pose, h, h, 1F, 1F, packedLight, alpha);
            v(vc, pose, h, -h, 1F, 0F, packedLight, alpha);
            v(vc, pose, h, -h, 1F, 0F, packedLight, alpha);
            v(vc, pose, h, h, 1F, 1F, packedLight, alpha);
            v(vc, pose, -h, h, 0F, 1F, packedLight, alpha);
            v(vc, pose, -h, -h, 0F, 0F, packedLight, alpha);
        }
        super.method_3936(entity, yaw, partialTicks, ps, buffer, packedLight);
    }

    private static void v(class_4588 vc, class_4587.class_4665 pose, float x, float z, float u, float w, int light, float alpha) {
        vc.method_56824(pose, x, Y, z)
                .method_22915(1.0F, 1.0F, 1.0F, alpha)
                .method_22913(u, w)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(pose, 0.0F, 1.0F, 0.0F);
    }
}
