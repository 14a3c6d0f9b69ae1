/*
 * Renders a boss mimic block as the block state it imitates, only while the mimic state counts as
 * solid. It prefers the resolved state held by the block entity and otherwise falls back to the
 * default state of the target block named by the state's target id. The rocks block gets no plain
 * model draw, but each drawn state is passed to UltraWarpDiveModels' placed parts with a
 * per-position age.
 */
package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.block.csboss.CsBossMimicBlock;
import teltero.cobblesafari.block.csboss.CsBossMimicBlockEntity;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_2680;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_776;
import net.minecraft.class_827;

public class CsBossMimicBlockEntityRenderer implements class_827<CsBossMimicBlockEntity> {

    private final class_776 blockRenderDispatcher;

    public CsBossMimicBlockEntityRenderer(class_5614.class_5615 context) {
        this.blockRenderDispatcher = context.method_32141();
    }

    @Override
    public void method_3569(CsBossMimicBlockEntity blockEntity, float partialTick, class_4587 poseStack,
                            class_4597 bufferSource, int packedLight, int packedOverlay) {
        class_2680 state = blockEntity.method_11010();
        // Skips states of other blocks and mimic states that CsBossMimicBlock.isSolid rejects.
        if (!(state.method_26204() instanceof CsBossMimicBlock) || !CsBossMimicBlock.isSolid(state)) {
            return;
        }

        class_2680 resolved = blockEntity.getResolvedMimicState();
        if (resolved == null) {
            resolved = CsBossMimicBlock.targetBlock(blockEntity.getTargetId(state)).method_9564();
        }

        // The rocks block gets no plain model draw here; only renderPlacedParts below can draw
        // anything for it.
        if (!resolved.method_27852(ModBlocks.ULTRAWARPDIVE_ROCKS)) {
            blockRenderDispatcher.method_3353(
                    resolved, poseStack, bufferSource, packedLight, packedOverlay);
        }

        if (blockEntity.method_10997() != null) {
            // Offset by position so neighbouring blocks don't animate in lockstep.
            float age = blockEntity.method_10997().method_8510() + partialTick
                    + (blockEntity.method_11016().hashCode() & 0xFF);
            UltraWarpDiveModels.renderPlacedParts(resolved, poseStack, bufferSource, age);
        }
    }

    @Override
    public boolean method_3563(CsBossMimicBlockEntity blockEntity) {
        class_2680 resolved = blockEntity.getResolvedMimicState();
        return resolved != null
                && (resolved.method_27852(ModBlocks.ULTRAWARPDIVE_ROCKS)
                || resolved.method_27852(ModBlocks.ULTRAWARPDIVE_NEGATIVE));
    }
}
