package teltero.cobblesafari.block.base;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2482;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2771;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/**
 * A slab whose outline is one pixel lower than vanilla's: bottom 0..7 px,
 * top 7..15 px, double 0..15 px. Behaviour is otherwise vanilla's slab.
 */
public class RoadSlabBlock extends class_2482 {

	public static final MapCodec<RoadSlabBlock> CODEC = method_54094(RoadSlabBlock::new);

	/**
	 * Each shape is one pixel lower than the vanilla slab (8 → 7, 16 → 15). For example, a top
	 * slab spans 7..15 and leaves a 1 px gap under the block above.
	 */
	private static final class_265 BOTTOM = class_2248.method_9541(0, 0, 0, 16, 7, 16);
	private static final class_265 TOP = class_2248.method_9541(0, 7, 0, 16, 15, 16);
	private static final class_265 DOUBLE = class_2248.method_9541(0, 0, 0, 16, 15, 16);

	public RoadSlabBlock(class_4970.class_2251 properties) {
		// Both predicates share isDouble and are set on the properties before super, replacing any
		// earlier value for these two settings.
		super(properties.method_26243(RoadSlabBlock::isDouble).method_26245(RoadSlabBlock::isDouble));
	}

	/** Only a DOUBLE slab counts as solid and view-blocking. */
	private static boolean isDouble(class_2680 state, class_1922 level, class_2338 pos) {
		return state.method_11654(class_2482.field_11501) == class_2771.field_12682;
	}

	@Override
	public MapCodec<? extends class_2482> method_53969() {
		return CODEC;
	}

	@Override
	protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		// This switch covers all three slab types, so every state gets a shape.
		return switch (state.method_11654(class_2482.field_11501)) {
			case field_12681 -> BOTTOM;
			case field_12679 -> TOP;
			case field_12682 -> DOUBLE;
		};
	}

	/** Blocks on top rest on the vanilla slab shape. */
	@Override
	protected class_265 method_25959(class_2680 state, class_1922 level, class_2338 pos) {
		// No entity is involved, so the empty shape context is passed.
		return super.method_9530(state, level, pos, class_3726.method_16194());
	}
}
