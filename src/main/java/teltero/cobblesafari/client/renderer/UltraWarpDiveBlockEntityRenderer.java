/*
 * Draws a warp dive block entity each frame by passing its block state and an animation age to
 * UltraWarpDiveModels.renderPlacedParts.
 */
package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.block.ultraspace.UltraWarpDiveBlockEntity;

import net.minecraft.class_1937;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_827;

public class UltraWarpDiveBlockEntityRenderer implements class_827<UltraWarpDiveBlockEntity> {
	public UltraWarpDiveBlockEntityRenderer(class_5614.class_5615 context) {
	}

	@Override
	public void method_3569(UltraWarpDiveBlockEntity blockEntity, float partialTick, class_4587 poseStack,
			class_4597 bufferSource, int packedLight, int packedOverlay) {
		class_1937 level = blockEntity.method_10997();
		// Without a level there is no time to base the age on, so nothing is drawn.
		if (level == null) {
			return;
		}
		// Position hash offsets the animation phase per block
		float age = level.method_8510() + partialTick + (blockEntity.method_11016().hashCode() & 0xFF);
		UltraWarpDiveModels.renderPlacedParts(blockEntity.method_11010(), poseStack, bufferSource, age);
	}

	@Override
	public boolean method_3563(UltraWarpDiveBlockEntity blockEntity) {
		return true;
	}
}
