package teltero.cobblesafari.block.base;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2756;

/**
 * Helpers for two-high blocks with a DOUBLE_BLOCK_HALF property, where breaking
 * one half has to remove the other half too.
 */
public final class MultiCellBreak {

	private MultiCellBreak() {
	}

	/**
	 * Removes the other half of a two-high block. When the upper half is broken
	 * by a non-creative player, the lower half is destroyed with drops; otherwise
	 * it is replaced by air without drops. The other half is only touched when it
	 * is the same block.
	 */
	public static void breakOtherHalf(class_1937 level, class_2338 pos, class_2680 state, class_1657 player, class_2248 self) {
		// Removal happens only on the server side.
		if (level.method_8608()) {
			return;
		}
		class_2756 half = state.method_11654(class_2741.field_12533);
		class_2338 other = half == class_2756.field_12607 ? pos.method_10084() : pos.method_10074();
		// If the other cell already holds a different block, it is left untouched.
		if (!level.method_8320(other).method_27852(self)) {
			return;
		}
		// Breaking the upper half in survival destroys the lower half with drops. Every other case
		// just clears the other half.
		if (half == class_2756.field_12609 && !player.method_7337()) {
			level.method_8651(other, true, player);
		} else {
			// The flag value 35 is 1 + 2 + 32.
			level.method_8652(other, class_2246.field_10124.method_9564(), 35);
		}
	}
}
