/*
 * A block with an attached block entity that spawns a lightning entity at its own position on a
 * repeating random timer. When it is added to a level where method_8608() is false and the old
 * block differs, it queues a first callback after a shorter delay. Each callback spawns a bolt
 * only if method_18458 finds a player within TRIGGER_RADIUS of the block centre. scheduleNext then
 * queues the next callback after a longer delay, so the chain keeps itself going. Its shape from
 * method_9530 is empty except for a player whose method_7337 is true and who holds the block item.
 */
package teltero.cobblesafari.block.misc;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_3727;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class LightningSpotBlock extends class_2237 {
	@SuppressWarnings("null")
	public static final MapCodec<LightningSpotBlock> CODEC = method_54094(LightningSpotBlock::new);
	/**
	 * The delay between callbacks is MIN_DELAY_TICKS plus a random draw bounded by
	 * DELAY_SPREAD_TICKS. For example, a draw of 300 gives 900 ticks.
	 */
	private static final int MIN_DELAY_TICKS = 600;
	private static final int DELAY_SPREAD_TICKS = 600;
	/**
	 * Only the first callback after placement uses this shorter window. For example, 200 plus a
	 * draw of 100 gives 300 ticks.
	 */
	private static final int FIRST_MIN_DELAY_TICKS = 200;
	private static final int FIRST_DELAY_SPREAD_TICKS = 400;
	/**
	 * This radius is measured from the block centre, not its corner.
	 */
	private static final double TRIGGER_RADIUS = 32.0;

	public LightningSpotBlock(class_4970.class_2251 properties) {
		super(properties);
	}

	@Override
	protected MapCodec<? extends class_2237> method_53969() {
		return CODEC;
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		// Each placed block gets its own entity, which stores nothing.
		return new LightningSpotBlockEntity(pos, state);
	}

	@Override
	protected class_2464 method_9604(class_2680 state) {
		return class_2464.field_11455;
	}

	@Override
	protected void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState,
			boolean movedByPiston) {
		// Both guards are needed so that re-setting the same block does not start a second,
		// overlapping chain of callbacks.
		if (!level.method_8608() && !state.method_27852(oldState.method_26204())) {
			level.method_39279(pos, this, FIRST_MIN_DELAY_TICKS
					+ level.method_8409().method_43048(FIRST_DELAY_SPREAD_TICKS));
		}
	}

	// Strikes lightning on the block when a player is nearby, then reschedules itself
	protected void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
		// The test point is pos plus 0.5 on each axis. For example, pos (10, 64, -3) is checked
		// around (10.5, 64.5, -2.5).
		if (level.method_18458(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
				TRIGGER_RADIUS)) {
			var bolt = class_1299.field_6112.method_5883(level);
			// If method_5883 returns null, nothing is spawned, but the reschedule below still
			// runs.
			if (bolt != null) {
				bolt.method_29495(class_243.method_24955(pos));
				level.method_8649(bolt);
			}
		}
		// This runs whether or not a bolt spawned, so the block keeps ticking with no players
		// near. Without it, the chain would stop after one callback.
		scheduleNext(level, pos);
	}

	private void scheduleNext(class_1936 level, class_2338 pos) {
		level.method_39279(pos, this, MIN_DELAY_TICKS + level.method_8409().method_43048(DELAY_SPREAD_TICKS));
	}

	// Only solid for creative players holding the block item
	@Override
	protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		// Any context that is not an entity context, or whose entity is not a player, falls
		// through to the empty shape.
		if (context instanceof class_3727 entityContext && entityContext.method_32480() instanceof class_1657 player) {
			if (player.method_7337() && this.isHolding(player)) {
				return class_259.method_1077();
			}
		}
		return class_259.method_1073();
	}

	public boolean isHolding(class_1657 player) {
		// Either hand counts. The match is on this block's own item, so a different block item
		// does not qualify.
		return player.method_6047().method_31574(this.method_8389())
				|| player.method_6079().method_31574(this.method_8389());
	}

	@Override
	protected boolean method_9579(class_2680 state, class_1922 level, class_2338 pos) {
		return true;
	}

	@Override
	protected int method_9505(class_2680 state, class_1922 level, class_2338 pos) {
		return 0;
	}
}
