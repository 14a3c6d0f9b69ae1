/*
 * Draws the tornado attack as a stack of tiers of one display block state. Each tier's size is its
 * base scale times the entity's alpha, and each turns by an angle that grows with age plus partial
 * ticks, offset in phase per tier. Nothing is drawn once alpha is at or below 0.01.
 */
package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.entity.csboss.attacks.AttackTornadoEntity;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_1059;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_776;
import net.minecraft.class_7833;
import net.minecraft.class_897;

public class AttackTornadoEntityRenderer extends class_897<AttackTornadoEntity> {

    /**
     * Base scales of the tiers from bottom to top; the array length sets the tier count, and each
     * tier's scaled size also sets the height where the next tier starts.
     */
    private static final float[] TIER_SCALES = {1.2F, 1.6F, 2.0F};
    private static final float TIER_PHASE_DEGREES = 40.0F;
    private static final float SPIN_DEGREES_PER_TICK = 18.0F;

    private final class_776 blockRenderer;

    public AttackTornadoEntityRenderer(class_5617.class_5618 context) {
        super(context);
        this.blockRenderer = context.method_43337();
    }

    @Override
    public class_2960 method_3931(AttackTornadoEntity entity) {
        return class_1059.field_5275;
    }

    @Override
    public void method_3936(AttackTornadoEntity entity, float entityYaw, float partialTicks,
                            class_4587 pose, class_4597 buffer, int packedLight) {
        float alpha = entity.getAlpha();
        if (alpha <= 0.01F) {
            return;
        }

        class_2680 state = ModBlocks.WHIRLWIND_DISPLAY.method_9564();
        // Age plus the partial tick gives a smooth angle: at age 10 and partial 0.5, tier 1 turns
        // 10.5 × 18 + 40 = 229 degrees.
        float t = entity.field_6012 + partialTicks;

        // Stack the tiers on top of each other, each one spinning with its own phase offset.
        float y = 0.0F;
        for (int i = 0; i < TIER_SCALES.length; i++) {
            float scale = TIER_SCALES[i] * alpha;
            pose.method_22903();
            pose.method_46416(0.0F, y, 0.0F);
            pose.method_22907(class_7833.field_40716.rotationDegrees(t * SPIN_DEGREES_PER_TICK + i * TIER_PHASE_DEGREES));
            pose.method_22905(scale, scale, scale);
            pose.method_46416(-0.5F, 0.0F, -0.5F);
            // Uses a fixed light constant rather than the packedLight argument, so the tiers don't
            // take on the lighting passed in for the entity.
            blockRenderer.method_3353(state, pose, buffer, 15728880, class_4608.field_21444);
            pose.method_22909();
            // With alpha 1 the tiers start at heights 0, 1.2 and 2.8; a smaller alpha shrinks
            // sizes and gaps together.
            y += scale;
        }

        super.method_3936(entity, entityYaw, partialTicks, pose, buffer, packedLight);
    }
}
