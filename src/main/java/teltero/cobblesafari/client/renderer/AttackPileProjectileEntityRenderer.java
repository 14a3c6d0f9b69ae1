/*
 * Renders a lobbed pile projectile as a textured square that faces the camera. The pose is lifted
 * by HALF_SIZE and turned by the camera's yaw and then its pitch. Four corners are then written
 * through v in white, with no overlay and a normal along +z. Both the lift and the corner
 * positions use HALF_SIZE, so changing it resizes the ball and re-centres it together.
 */
package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.entity.csboss.attacks.AttackPileProjectileEntity;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

/**
 * Draws a lobbed pile as a ball: one square the size of the entity, turned toward the camera, at
 * full light. Its trail comes from the entity's own particles.
 */
public class AttackPileProjectileEntityRenderer extends class_897<AttackPileProjectileEntity> {
    private static final class_2960 TEXTURE = class_2960.method_60655("cobblesafari", "textures/entity/csboss/attack_shadowball.png");
    /**
     * Half the square's side in blocks: 0.4 gives a square 0.8 wide, and the lift by the same
     * amount keeps its bottom edge at the entity's origin.
     */
    private static final float HALF_SIZE = 0.4F;

    public AttackPileProjectileEntityRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3931(AttackPileProjectileEntity entity) {
        return TEXTURE;
    }

    @Override
    public void method_3936(AttackPileProjectileEntity entity, float yaw, float partialTicks, class_4587 ps,
                            class_4597 buffer, int packedLight) {
        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        ps.method_22903();
        ps.method_46416(0.0F, HALF_SIZE, 0.0F);
        // The 180 minus yaw turn faces the square's front toward the camera, and the pitch tilt
        // applied after it follows the camera up or down.
        ps.method_22907(class_7833.field_40716.rotationDegrees(180.0F - camera.method_19330()));
        ps.method_22907(class_7833.field_40714.rotationDegrees(-camera.method_19329()));
        class_4588 vc = buffer.getBuffer(CsBossRenderTypes.decal(TEXTURE));
        class_4587.class_4665 pose = ps.method_23760();
        // Corners go counter-clockwise from the bottom left, with texture v at 1 on the bottom
        // edge, so the image stands upright.
        v(vc, pose, -HALF_SIZE, -HALF_SIZE, 0F, 1F);
        v(vc, pose, HALF_SIZE, -HALF_SIZE, 1F, 1F);
        v(vc, pose, HALF_SIZE, HALF_SIZE, 1F, 0F);
        v(vc, pose, -HALF_SIZE, HALF_SIZE, 0F, 0F);
        ps.method_22909();
        super.method_3936(entity, yaw, partialTicks, ps, buffer, packedLight);
    }

    /**
     * Writes one corner at z 0 in the turned pose. The parameter named w is the texture's v
     * coordinate.
     */
    private static void v(class_4588 vc, class_4587.class_4665 pose, float x, float y, float u, float w) {
        vc.method_56824(pose, x, y, 0.0F)
                .method_22915(1.0F, 1.0F, 1.0F, 1.0F)
                .method_22913(u, w)
                .method_22922(class_4608.field_21444)
                .method_60803(15728880)
                .method_60831(pose, 0.0F, 0.0F, 1.0F);
    }
}
