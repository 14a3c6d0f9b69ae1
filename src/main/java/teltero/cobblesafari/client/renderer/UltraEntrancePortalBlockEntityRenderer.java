/*
 * Draws an entrance portal block entity as two block-model cells, one above the other. The lower
 * cell uses the block's own state, and the upper one the same state with field_12533 set to
 * field_12609. Both are shifted half a block toward the side that rightOf returns for the state's
 * field_11177. Each cell is lit from its own position and drawn through renderCell with one fixed
 * render type.
 */
package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.block.dungeon.UltraEntrancePortalBlock;
import teltero.cobblesafari.block.dungeon.UltraEntrancePortalBlockEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2756;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_761;
import net.minecraft.class_776;
import net.minecraft.class_827;

public class UltraEntrancePortalBlockEntityRenderer implements class_827<UltraEntrancePortalBlockEntity> {

	public UltraEntrancePortalBlockEntityRenderer(class_5614.class_5615 context) {
	}

	@Override
	public void method_3569(UltraEntrancePortalBlockEntity blockEntity, float partialTick, class_4587 poseStack,
			class_4597 buffer, int packedLight, int packedOverlay) {
		class_2680 state = blockEntity.method_11010();
		// Skips drawing when the block here is no longer an UltraEntrancePortalBlock or the entity
		// has no level, because the property reads and light lookups below need both.
		if (!(state.method_26204() instanceof UltraEntrancePortalBlock) || blockEntity.method_10997() == null) {
			return;
		}

		class_2350 right = UltraEntrancePortalBlock.rightOf(state.method_11654(UltraEntrancePortalBlock.field_11177));
		class_776 dispatcher = class_310.method_1551().method_1541();
		class_2680 upper = state.method_11657(class_2741.field_12533, class_2756.field_12609);
		class_2338 pos = blockEntity.method_11016();

		// Lower and upper halves, shifted half a block sideways
		poseStack.method_22903();
		// Half of right's x and z steps: a side with an x step of 1 and a z step of 0 shifts by
		// (0.5, 0, 0).
		poseStack.method_22904(right.method_10148() * 0.5, 0.0, right.method_10165() * 0.5);
		renderCell(dispatcher, poseStack, buffer, state,
				class_761.method_23794(blockEntity.method_10997(), pos), packedOverlay);
		// Translations stack, so the upper cell keeps the sideways shift; the push before and the
		// pop after keep both moves out of the caller's pose.
		poseStack.method_22904(0.0, 1.0, 0.0);
		renderCell(dispatcher, poseStack, buffer, upper,
				class_761.method_23794(blockEntity.method_10997(), pos.method_10084()), packedOverlay);
		poseStack.method_22909();
	}

	/**
	 * Draws one state's block model with method_3367 into the method_23583 buffer, untinted (1, 1,
	 * 1), with the given light and overlay.
	 */
	private static void renderCell(class_776 dispatcher, class_4587 poseStack,
			class_4597 buffer, class_2680 state, int light, int overlay) {
		dispatcher.method_3350().method_3367(poseStack.method_23760(), buffer.getBuffer(class_1921.method_23583()), state,
				dispatcher.method_3349(state), 1.0f, 1.0f, 1.0f, light, overlay);
	}

	@Override
	public boolean method_3563(UltraEntrancePortalBlockEntity blockEntity) {
		return true;
	}
}
