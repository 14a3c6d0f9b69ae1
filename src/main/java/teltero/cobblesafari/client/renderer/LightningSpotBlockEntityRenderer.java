/*
 * Draws the spot block's item as a half-scale icon at the block centre, turned to face the camera.
 * It draws only when the local player passes method_7337 and the block's isHolding check.
 */
package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.block.misc.LightningSpotBlock;
import teltero.cobblesafari.block.misc.LightningSpotBlockEntity;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;

public class LightningSpotBlockEntityRenderer implements class_827<LightningSpotBlockEntity> {
    private static final float ICON_SCALE = 0.5f;


    public LightningSpotBlockEntityRenderer(class_5614.class_5615 context) {
    }

    @Override
    public void method_3569(LightningSpotBlockEntity blockEntity, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight, int packedOverlay) {
        class_310 minecraft = class_310.method_1551();
        class_1657 player = minecraft.field_1724;
        class_2680 state = blockEntity.method_11010();

        // These checks return before any push, so the pose stack stays balanced on every path.
        if (player == null || !player.method_7337()) return;
        if (!(state.method_26204() instanceof LightningSpotBlock spot)) return;
        if (!spot.isHolding(player)) return;

        class_4184 camera = minecraft.field_1773.method_19418();

        poseStack.method_22903();

        // Moves the origin to the block centre so the rotations below pivot around it.
        poseStack.method_22904(0.5, 0.5, 0.5);

        // Billboard the icon towards the camera
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(-camera.method_19330()));
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(camera.method_19329()));

        poseStack.method_22905(ICON_SCALE, ICON_SCALE, ICON_SCALE);

        // A new stack is built from the block's item each frame, so the icon always matches the
        // block it sits on.
        class_1799 icon = new class_1799(spot.method_8389());

        minecraft.method_1480().method_23178(
                icon,
                class_811.field_4319,
                15728880,
                class_4608.field_21444,
                poseStack,
                bufferSource,
                blockEntity.method_10997(),
                0
        );

        // Pops the push made above, so later block entities see the unchanged pose.
        poseStack.method_22909();
    }
}
