/*
 * Applies a Mimic config save sent by a client. handleSave checks the sender and the target block
 * entity, then stores the two block ids after each passes through validId. It switches the block
 * state to the requested mode when that changes it, and then calls CsBossMimicBlock.refresh with
 * the resulting state. Any failed check returns before anything is changed.
 */
package teltero.cobblesafari.network;

import teltero.cobblesafari.block.csboss.CsBossMimicBlock;
import teltero.cobblesafari.block.csboss.CsBossMimicBlockEntity;

import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/** Server-side: a creative-mode player retuning a Mimic. */
public final class CsBossMimicConfigServerHandler {
	private static final double MAX_DISTANCE = 8.0;

	private CsBossMimicConfigServerHandler() {
	}

	public static void handleSave(class_3222 player, SaveCsBossMimicConfigPayload payload) {
		if (!player.method_7337()) {
			return;
		}
		// Distance is measured from the player's block position, and a save for a position more
		// than MAX_DISTANCE away is dropped without a message.
		if (!player.method_24515().method_19771(payload.pos(), MAX_DISTANCE)) {
			return;
		}
		if (!(player.method_37908().method_8321(payload.pos()) instanceof CsBossMimicBlockEntity be)) {
			return;
		}
		be.setMimicBlockId(validId(player, payload.mimicBlockId()));
		be.setBattleMimicBlockId(validId(player, payload.battleMimicBlockId()));

		class_2680 state = player.method_37908().method_8320(payload.pos());
		if (state.method_26204() instanceof CsBossMimicBlock) {
			class_2680 next = CsBossMimicBlock.Mode.byIndex(payload.mode()).apply(state);
			// The state is written only when the mode actually changes it. Refresh still runs
			// either way, with the state that was read or the one just set.
			if (next != state) {
				state = next;
				player.method_37908().method_8652(payload.pos(), state, 3);
			}
		}
		CsBossMimicBlock.refresh(player.method_37908(), payload.pos(), state, true);
	}

	/** Blank stays blank. Otherwise an exact, registered block id; anything else is reported and cleared. */
	private static String validId(class_3222 player, String raw) {
		String id = raw.trim();
		if (id.isEmpty()) {
			return "";
		}
		class_2960 loc = class_2960.method_12829(id);
		if (loc != null && class_7923.field_41175.method_10250(loc)) {
			return id;
		}
		player.method_43496(class_2561.method_43471("cobblesafari.csboss.mimic.bad_block"));
		return "";
	}
}
