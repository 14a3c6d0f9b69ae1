/*
 * Draws the air slash attack as a flat 2×2 block textured square that lies horizontally a quarter
 * block above the entity and spins about the vertical axis. The pose is pushed before the quad is
 * rotated and popped after it, so the base render call afterwards sees the pose unchanged.
 */
package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.entity.csboss.attacks.AttackAirSlashEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

public class AttackAirSlashEntityRenderer extends class_897<AttackAirSlashEntity> {
    private static final class_2960 TEXTURE = class_2960.method_60655("cobblesafari", "textures/entity/csboss/attack_airslash.png");
    private static final float HALF_SIZE = 1.0f;
    private static final float CENTER_Y = 0.25f;
    private static final float SPIN_DEGREES_PER_TICK = 24.0f;

    public AttackAirSlashEntityRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3931(AttackAirSlashEntity entity) {
        return TEXTURE;
    }

    @Override
    public void method_3936(AttackAirSlashEntity entity, float yaw, float partialTicks, class_4587 ps,
                         class_4597 buffer, int packedLight) {
        ps.method_22903();
        ps.method_46416(0.0f, CENTER_Y, 0.0f);
        // Both rotations turn about the same vertical axis, so the heading only shifts the spin's
        // phase. At 24 degrees per tick the slash makes a full turn every 15 ticks.
        ps.method_22907(class_7833.field_40716.rotationDegrees(-entity.getHeading()));
        ps.method_22907(class_7833.field_40716.rotationDegrees((entity.field_6012 + partialTicks) * SPIN_DEGREES_PER_TICK));

        class_4588 vc = buffer.getBuffer(CsBossRenderTypes.decal(TEXTURE));
        class_4587.class_4665 pose = ps.method_23760();

        /* One horizontal quad, emitted with both windings so it is visible from above and below. */
        v(vc, pose, -HALF_SIZE, -HALF_SIZE, 0f, 0f, 1);
        v(vc, pose, -HALF_SIZE,  HALF_SIZE, 0f, 1f, 1);
        v(vc, pose,  HALF_SIZE,  HALF_SIZE, 1f, 1f, 1);
        v(vc, pose,  HALF_SIZE, -HALF_SIZE, 1f, 0f, 1);

        v(vc, pose,  HALF_SIZE, -HALF_SIZE, 1f, 0f, -1);
        v(vc, pose,  HALF_SIZE,  HALF_SIZE, 1f, 1f, -1);
        v(vc, pose, -HALF_SIZE,  HALF_SIZE, 0f, 1f, -1);
        v(vc, pose, -HALF_SIZE, -HALF_SIZE, 0f, 0f, -1);

        ps.method_22909();
        super.method_3936(entity, yaw, partialTicks, ps, buffer, packedLight);
    }

    /**
     * Writes one vertex at height 0, white and fully opaque, with no overlay. It uses a constant
     * light value instead of packedLight, so the slash's brightness does not follow the world
     * light. ny points the normal up for the first winding and down for the second.
     */
    private static void v(class_4588 vc, class_4587.class_4665 pose,
                          float x, float z, float u, float w, float ny) {
        vc.method_56824(pose, x, 0.0f, z)
                .method_22915(1.0f, 1.0f, 1.0f, 1.0f)
                .method_22913(u, w)
                .method_22922(class_4608.field_21444)
                .method_60803(15728880)
                .method_60831(pose, 0.0f, ny, 0.0f);
    }
}
