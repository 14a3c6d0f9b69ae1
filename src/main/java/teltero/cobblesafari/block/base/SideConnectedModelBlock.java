/*
 * Sets its four side properties to whether the neighbour on each side, as ApparentState reports
 * it, is the same block, and keeps them right under rotation and mirroring. Subclasses can widen
 * connectsTo, and can use shapeIndex to choose among 16 shapes.
 */
package teltero.cobblesafari.block.base;

import com.mojang.serialization.MapCodec;

import java.util.function.UnaryOperator;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2429;
import net.minecraft.class_2470;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_4970;

/**
 * A model block that joins the like blocks on its four sides, through the game's north, east,
 * south and west side properties.
 */
public class SideConnectedModelBlock extends ConnectedModelBlock {
	/**
	 * This order fixes each side's bit in shapeIndex: north bit 0, east 1, south 2, west 3.
	 */
	private static final class_2350[] SIDES = {class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039};

	public SideConnectedModelBlock(class_4970.class_2251 properties, ConnectedModelBlock.Settings settings) {
		super(properties, settings);
		// The default state starts with every side unjoined, and that default is what placement
		// and apparentStateAt compute from.
		class_2680 state = this.field_10647.method_11664();
		for (class_2350 side : SIDES) {
			state = state.method_11657(class_2429.field_11329.get(side), false);
		}
		method_9590(state);
	}

	@Override
	protected MapCodec<? extends class_2248> method_53969() {
		return method_54094(props -> new SideConnectedModelBlock(props, settings));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		for (class_2350 side : SIDES) {
			builder.method_11667(class_2429.field_11329.get(side));
		}
	}

	@Override
	protected class_2680 computeState(class_2680 state, class_1922 level, class_2338 pos) {
		class_2680 out = state;
		for (class_2350 side : SIDES) {
			// A neighbour is judged by the state it shows, so a block presenting another state
			// joins or refuses by that state.
			class_2680 neighbor = ApparentState.at(level, pos.method_10093(side));
			out = out.method_11657(class_2429.field_11329.get(side), connectsTo(state, neighbor, side));
		}
		return out;
	}

	/** Whether the block joins the neighbour on that side: only the same block joins. */
	protected boolean connectsTo(class_2680 self, class_2680 other, class_2350 direction) {
		return other.method_27852(self.method_26204());
	}

	/** The joined sides as a mask: north 1, east 2, south 4, west 8. */
	protected int shapeIndex(class_2680 state) {
		int index = 0;
		for (int i = 0; i < SIDES.length; i++) {
			if (state.method_11654(class_2429.field_11329.get(SIDES[i]))) {
				// For example, north and south joined gives 1 | 4 = 5, and all four sides give 15.
				index |= 1 << i;
			}
		}
		return index;
	}

	@Override
	public class_2680 method_9598(class_2680 state, class_2470 rotation) {
		return remapSides(state, rotation::method_10503);
	}

	@Override
	public class_2680 method_9569(class_2680 state, class_2415 mirror) {
		return remapSides(state, mirror::method_10343);
	}

	/** Moves each side's connection to the side the turn or mirror takes it to. */
	private static class_2680 remapSides(class_2680 state, UnaryOperator<class_2350> map) {
		class_2680 out = state;
		for (class_2350 side : SIDES) {
			// Reads from the original state and writes into the copy, so no side's value is
			// overwritten before it is moved. For example, a clockwise quarter turn moves north's
			// connection to east.
			out = out.method_11657(class_2429.field_11329.get(map.apply(side)), state.method_11654(class_2429.field_11329.get(side)));
		}
		return out;
	}
}
