/*
 * A block with a WATERLOGGED property that can hold water while having an empty shape for most
 * contexts. At placement, method_9605 reads the fluid already at the position to set WATERLOGGED.
 * method_10310 and method_10311 accept only water, and only into a dry block, and method_10311
 * switches the state to waterlogged. method_9545 then reports a water fluid state for it.
 * method_9530 gives a full cube only to players holding its item, method_9549 is always empty, and
 * method_9616 decides which held stacks may replace the block.
 */
package teltero.cobblesafari.block.misc;

import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2213;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2769;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3727;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class LiquidBarrierBlock extends class_2213 {
	public static final class_2746 WATERLOGGED = class_2741.field_12508;
	/**
	 * This full cube is shared and returned by method_9530.
	 */
	private static final class_265 FULL_SHAPE = class_259.method_1077();

	public LiquidBarrierBlock(class_4970.class_2251 properties) {
		super(properties);
		// The default state starts dry. Placement over water and method_10311 are the paths here
		// that set it to true.
		this.method_9590(this.field_10647
				.method_11664()
				.method_11657(WATERLOGGED, false));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		// WATERLOGGED must be registered here, or reading and setting it on this block's states
		// would not work.
		builder.method_11667(new class_2769[] { WATERLOGGED });
	}

	@Nullable
	@Override
	public class_2680 method_9605(class_1750 context) {
		class_3610 fluidState = context.method_8045().method_8316(context.method_8037());
		// Only the fluid type is compared. Water gives true, and any other fluid or none gives
		// false.
		return this.method_9564().method_11657(WATERLOGGED,
				fluidState.method_15772() == class_3612.field_15910);
	}

	@Override
	public boolean method_9616(class_2680 state, class_1750 context) {
		class_1799 stack = context.method_8041();
		// The first case lets field_8705 replace only a dry block. The second lets a stack other
		// than field_8077 or this block's item replace it only for a player whose method_7337 is
		// true, and never when there is no player. The last case means field_8077 and this block's
		// own item never replace it.
		if (stack.method_31574(class_1802.field_8705)) {
			return !state.method_11654(WATERLOGGED);
		} else if (!stack.method_31574(class_1802.field_8077) && !stack.method_31574(this.method_8389())) {
			return context.method_8036() != null && context.method_8036().method_7337();
		} else {
			return false;
		}
	}

	// Only solid for players holding the block item
	@Override
	protected class_265 method_9530(class_2680 state, class_1922 level,
			class_2338 pos, class_3726 context) {
		if (context instanceof class_3727 entityContext && entityContext.method_32480() instanceof class_1657 player) {
			// Unlike LightningSpotBlock, there is no method_7337 check, so any player holding the
			// item gets the full cube.
			if (player.method_6047().method_31574(this.method_8389())
					|| player.method_6079().method_31574(this.method_8389())) {
				return FULL_SHAPE;
			}
		}
		return class_259.method_1073();
	}

	@Override
	public class_3610 method_9545(class_2680 state) {
		// Using Boolean.TRUE.equals avoids unboxing the property value. A dry state defers to the
		// parent.
		return Boolean.TRUE.equals(state.method_11654(WATERLOGGED)) ? class_3612.field_15910.method_15729(false)
				: super.method_9545(state);
	}

	@Override
	protected class_2680 method_9559(class_2680 state,
			class_2350 direction,
			class_2680 neighborState, class_1936 level, class_2338 pos,
			class_2338 neighborPos) {
		// The state is returned unchanged for every neighbour update, so a neighbour change never
		// alters this block.
		return state;
	}

	public boolean method_10310(@Nullable class_1657 player, class_1922 level, class_2338 pos,
			class_2680 state, class_3611 fluid) {
		// This mirrors the check in method_10311, so both agree on when water is accepted.
		return Boolean.FALSE.equals(state.method_11654(WATERLOGGED)) && fluid == class_3612.field_15910;
	}

	public boolean method_10311(class_1936 level, class_2338 pos,
			class_2680 state, class_3610 fluidState) {
		if (Boolean.FALSE.equals(state.method_11654(WATERLOGGED)) && fluidState.method_15772() == class_3612.field_15910) {
			// The state is written only when method_8608() is false, but true is returned on both
			// sides.
			if (!level.method_8608()) {
				level.method_8652(pos, state.method_11657(WATERLOGGED, true), 3);
			}

			return true;
		} else {
			return false;
		}
	}

	@Override
	public class_265 method_9549(class_2680 state, class_1922 level,
			class_2338 pos, class_3726 context) {
		// This shape is empty for every context, whatever the player holds, unlike method_9530.
		return class_259.method_1073();
	}
}
