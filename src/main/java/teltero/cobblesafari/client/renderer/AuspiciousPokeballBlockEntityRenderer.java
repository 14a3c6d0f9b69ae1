/*
 * Renders the auspicious pokeball block entity as a floating block model that bobs and turns about
 * its block centre, timed by FloatingBallAnimation. The small variant is drawn with its own
 * display block and others with the block the entity reports. Nothing is drawn when the block
 * entity asks to hide it from the local player.
 */
package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.block.misc.AuspiciousPokeballBlockEntity;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_776;
import net.minecraft.class_7833;
import net.minecraft.class_827;

public class AuspiciousPokeballBlockEntityRenderer implements class_827<AuspiciousPokeballBlockEntity> {

    /**
     * Scales bobWave's output into a vertical offset in blocks.
     */
    private static final float BOB_AMPLITUDE = 0.5F;

    private final class_776 blockRenderDispatcher;

    public AuspiciousPokeballBlockEntityRenderer(class_5614.class_5615 context) {
        this.blockRenderDispatcher = context.method_32141();
    }

    @Override
    public void method_3569(AuspiciousPokeballBlockEntity blockEntity, float partialTick, class_4587 poseStack,
                            class_4597 bufferSource, int packedLight, int packedOverlay) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null && blockEntity.shouldHideWorldModelForLocalPlayer(mc.field_1724)) {
            return;
        }

        // The small pokeball block maps to its small display block; every other state uses the
        // default state of displayRenderBlock.
        class_2680 renderState = blockEntity.method_11010().method_27852(ModBlocks.AUSPICIOUS_POKEBALL_SMALL)
                ? ModBlocks.AUSPICIOUS_POKEBALL_SMALL_DISPLAY.method_9564()
                : blockEntity.displayRenderBlock().method_9564();

        double t = FloatingBallAnimation.time(blockEntity, partialTick);
        float yaw = FloatingBallAnimation.yawDegrees(t);
        float bob = FloatingBallAnimation.bobWave(t) * BOB_AMPLITUDE;

        poseStack.method_22903();
        // The 0.5 offsets around the rotation make the model turn about the block's centre rather
        // than its corner; bob is added only on the way in, so it remains as a lift.
        poseStack.method_22904(0.5, 0.5 + bob, 0.5);
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(yaw));
        poseStack.method_22904(-0.5, -0.5, -0.5);

        blockRenderDispatcher.method_3353(
                renderState, poseStack, bufferSource, packedLight, packedOverlay);

        poseStack.method_22909();
    }
}
