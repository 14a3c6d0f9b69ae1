package teltero.cobblesafari.block.base;

import teltero.cobblesafari.init.ModBlockTags;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

/**
 * Test for blocks tagged {@code lowered_supports} whose outline top sits about
 * one pixel below a full block.
 */
public final class LoweredSupport {

	/** One block pixel. */
	private static final double PX = 1.0 / 16.0;

	/**
	 * Bounds are 14.5/16 and 15.5/16, a 15 px top with half a pixel of slack.
	 * LoweredPathBlock.SHAPE (top 0.9375) passes; a full cube (top 1.0) does not.
	 */
	private static final double TOP_MIN = 0.90625;
	private static final double TOP_MAX = 0.96875;

	private LoweredSupport() {
	}

	/** True when {@code state} is in the lowered-supports tag and its outline top lies between 14.5 and 15.5 px. */
	public static boolean test(class_2680 state, class_1922 level, class_2338 pos) {
		// The tag test runs first, so the outline is only computed for tagged blocks.
		if (!state.method_26164(ModBlockTags.LOWERED_SUPPORTS)) {
			return false;
		}
		double top = state.method_26218(level, pos).method_1105(class_2350.class_2351.field_11052);
		return top >= TOP_MIN && top <= TOP_MAX;
	}
}
