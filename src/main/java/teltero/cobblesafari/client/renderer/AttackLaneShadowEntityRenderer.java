/*
 * Draws a lane-shaped shadow on the ground for an attack. It is a strip along the entity's
 * heading, length long and width wide, with a cap half the width long past each end, and it fades
 * with the entity's alpha. The strip is made of three quads: the middle quad samples only the
 * texture's centre line (u = 0.5), while the left and right halves of the texture cover the two
 * caps.
 */
package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.entity.csboss.attacks.AttackLaneShadowEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

public class AttackLaneShadowEntityRenderer extends class_897<AttackLaneShadowEntity> {
    private static final class_2960 TEXTURE = class_2960.method_60655("cobblesafari", "textures/entity/csboss/attack_shadow_large.png");

    /**
     * Raises every vertex a little above the entity's base height, so the decal does not lie level
     * with a surface there.
     */
    private static final float Y = 0.03f;

    public AttackLaneShadowEntityRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3931(AttackLaneShadowEntity entity) {
        return TEXTURE;
    }

    @Override
    public void method_3936(AttackLaneShadowEntity entity, float yaw, float partialTicks, class_4587 ps,
                         class_4597 buffer, int packedLight) {
        float alpha = entity.getAlpha();
        // A nearly transparent shadow is not drawn, but the base render below still runs.
        if (alpha > 0.001F) {
            float length = entity.getLength();
            float halfWidth = entity.getWidth() * 0.5f;

            ps.method_22903();
            ps.method_22907(class_7833.field_40716.rotationDegrees(-entity.getHeading()));
            class_4588 vc = buffer.getBuffer(CsBossRenderTypes.decal(TEXTURE));
            class_4587.class_4665 pose = ps.method_23760();

            // For example, length 6 and width 2 give quads over x from -1 to 0, 0 to 6 and 6 to 7,
            // so the shadow spans 8 blocks from tip to tip.
            quad(vc, pose, -halfWidth, 0f, 0f, 0.5f, halfWidth, packedLight, alpha);
            quad(vc, pose, 0f, length, 0.5f, 0.5f, halfWidth, packedLight, alpha);
            quad(vc, pose, length, length + halfWidth, 0.5f, 1f, halfWidth, packedLight, alpha);
            ps.method_22909();
        }

        super.method_3936(entity, yaw, partialTicks, ps, buffer, packedLight);
    }

    /**
     * Emits the rectangle from x0 to x1 across the full width twice, once with each winding, so it
     * is visible from above and below. Both copies keep the upward normal.
     */
    static void quad(class_4588 vc, class_4587.class_4665 pose,
                             float x0, float x1, float u0, float u1,
                             float halfWidth, int light, float alpha) {
        v(vc, pose, x0, -halfWidth, u0, 0f, light, alpha);
        v(vc, pose, x0,  halfWidth, u0, 1f, light, alpha);
        v(vc, pose, x1,  halfWidth, u1, 1f, light, alpha);
        v(vc, pose, x1, -halfWidth, u1, 0f, light, alpha);

        v(vc, pose, x0, -halfWidth, u0, 0f, light, alpha);
        v(vc, pose, x1, -halfWidth, u1, 0f, light, alpha);
        v(vc, pose, x1,  halfWidth, u1, 1f, light, alpha);
        v(vc, pose, x0,  halfWidth, u0, 1f, light, alpha);
    }

    private static void v(class_4588 vc, class_4587.class_4665 pose,
                          float x, float z, float u, float w, int light, float alpha) {
        vc.method_56824(pose, x, Y, z)
                .method_22915(1.0f, 1.0f, 1.0f, alpha)
                .method_22913(u, w)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(pose, 0.0f, 1.0f, 0.0f);
    }
}
