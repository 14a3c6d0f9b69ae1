/*
 * Draws the ultra wormhole block entity as a vortex. The renderer blends the previous and current
 * yaw and Z spin by the partial tick, picks a tint from the entity's type id, and builds a lifted,
 * centred and rotated pose before handing the drawing to UltraWormholeVortex.render.
 */
package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.block.dungeon.UltraWormholeBlockEntity;

import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

public class UltraWormholeBlockEntityRenderer implements class_827<UltraWormholeBlockEntity> {

	private static final float LIFT = 0.25F;
	private static final float TILT_DEGREES = 15.0F;

	public UltraWormholeBlockEntityRenderer(class_5614.class_5615 context) {
	}

	@Override
	public void method_3569(UltraWormholeBlockEntity blockEntity, float partialTick, class_4587 poseStack,
			class_4597 bufferSource, int packedLight, int packedOverlay) {
		// Linear blend by partial tick; e.g. previous 10, current 20 and partialTick 0.5 give 15.
		float yaw = class_3532.method_17821(partialTick, blockEntity.getPreviousYaw(), blockEntity.getCurrentYaw());
		float spinZ = class_3532.method_17821(partialTick, blockEntity.getPreviousSpinZ(), blockEntity.getCurrentSpinZ());
		int tint = WarpRideClientTints.tintFor(blockEntity.getTypeId());

		poseStack.method_22903();
		// Lifting 0.25 and then centring makes yaw, the fixed 15 degree tilt and the spin turn
		// about the middle of the raised vortex; the spin applies inside the tilted plane.
		poseStack.method_22904(0.0D, LIFT, 0.0D);
		poseStack.method_22904(0.5D, 0.5D, 0.5D);
		poseStack.method_22907(class_7833.field_40716.rotationDegrees(yaw));
		poseStack.method_22907(class_7833.field_40714.rotationDegrees(TILT_DEGREES));
		poseStack.method_22907(class_7833.field_40718.rotationDegrees(spinZ));
		poseStack.method_22904(-0.5D, -0.5D, -0.5D);
		// The light passed in is ignored in favour of full-bright 15728880.
		UltraWormholeVortex.render(poseStack.method_23760(), bufferSource, tint, 1.0F, UltraWormholeVortex.BLOCK_LAYER_SPACING,
				15728880, false);
		poseStack.method_22909();
	}

	@Override
	public int method_33893() {
		return 128;
	}

	@Override
	public boolean method_3563(UltraWormholeBlockEntity blockEntity) {
		return true;
	}
}
