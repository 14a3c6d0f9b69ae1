/*
 * Renders the bell attack with AttackBellModel at four times its size, swinging it like a pendulum
 * and darkening it as it takes hits.
 */
package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.client.model.AttackBellModel;
import teltero.cobblesafari.entity.csboss.attacks.AttackBellEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5253;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

public class AttackBellEntityRenderer extends class_897<AttackBellEntity> {
    private static final class_2960 TEXTURE = class_2960.method_60655("cobblesafari", "textures/entity/csboss/attack_bell.png");
    private static final float SCALE = 4.0f;

    private static final float PIVOT_Y = 2.0f;

    private static final float SWING_DEGREES = 25.0f;
    private static final float SWING_SPEED = 0.25f;

    private final AttackBellModel model;

    public AttackBellEntityRenderer(class_5617.class_5618 context) {
        super(context);
        this.model = new AttackBellModel(context.method_32167(AttackBellModel.LAYER_LOCATION));
    }

    @Override
    public class_2960 method_3931(AttackBellEntity entity) {
        return TEXTURE;
    }

    @Override
    public void method_3936(AttackBellEntity entity, float yaw, float partialTicks, class_4587 ps,
                         class_4597 buffer, int packedLight) {
        ps.method_22903();
        float t = entity.field_6012 + partialTicks;
        // Moving up to PIVOT_Y, rotating, and moving back down makes the bell swing around a point
        // two blocks above the entity origin instead of at its base. The angle is 25·sin(0.25·t)
        // degrees, so one full swing lasts about 25 ticks.
        ps.method_46416(0.0f, PIVOT_Y, 0.0f);
        ps.method_22907(class_7833.field_40718.rotationDegrees(
                SWING_DEGREES * class_3532.method_15374(t * SWING_SPEED)));
        ps.method_46416(0.0f, -PIVOT_Y, 0.0f);
        ps.method_22905(SCALE, SCALE, SCALE);
        // This flips X and Y after the scaling, so the offset that follows is applied in flipped,
        // scaled model space.
        ps.method_22905(-1.0f, -1.0f, 1.0f);
        ps.method_46416(0.0f, -1.501f, 0.0f);
        // Each hit takes 50 off the grey level: with no hits the tint is white (255), one hit
        // gives 205, and three hits give 105.
        int shade = 255 - entity.getHits() * 50;
        int color = class_5253.class_5254.method_27764(255, shade, shade, shade);
        this.model.method_2828(ps, buffer.getBuffer(class_1921.method_23578(TEXTURE)),
                packedLight, class_4608.field_21444, color);
        ps.method_22909();
        super.method_3936(entity, yaw, partialTicks, ps, buffer, packedLight);
    }
}
