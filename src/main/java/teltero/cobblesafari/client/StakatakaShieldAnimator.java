package teltero.cobblesafari.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import teltero.cobblesafari.item.ultraloot.StakatakaShieldItem;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_5819;

/**
 * Procedural idle animation for the Stakataka Living Shield.
 *
 * One state machine per holder (player and hand), advanced per tick and bound
 * to the stack currently held, so every render path that looks up the same
 * stack shows the same frame.
 *
 * <ul>
 *   <li>{@code REST} — one fixed pose (frame 0).</li>
 *   <li>{@code WAKE} — turns to look at you, one-time (frames 1->2).</li>
 *   <li>{@code AWAKE} — looks at you: holds frame 3, occasionally fidgets.</li>
 *   <li>{@code FIDGET_A}/{@code FIDGET_B} — short head-shake sequences
 *       (frames 4->6->5 and 7->8->9->8->7) with one long hold each.</li>
 *   <li>{@code SLEEP} — turns back, one-time (frames 2->1) before going back
 *       to {@code REST}.</li>
 * </ul>
 * The machine only wakes the Stakataka after it's been continuously held for
 * {@link #WAKE_DELAY_TICKS}; putting it away resets that and lets it go back
 * to sleep instead. Sequences always play out in full; a fidget is only
 * rolled while {@code AWAKE}.
 */
public final class StakatakaShieldAnimator {
	/**
	 * Ticks each short frame is shown.
	 */
	private static final int SHORT_FRAME = 3;

	private static final int WAKE_DELAY_TICKS = 200;
	private static final int FIDGET_ROLL_INTERVAL = 20;
	/**
	 * A fidget is rolled every 20 ticks with 1-in-15 odds, so one comes roughly every 300 ticks
	 * while awake.
	 */
	private static final int FIDGET_ODDS = 15;

	private enum Anim {
		/**
		 * Looping animations never step, so their durations are unused. Each frames array must
		 * match its durations array in length.
		 */
		REST(new int[]{0}, new int[]{0}),
		WAKE(new int[]{1, 2}, new int[]{SHORT_FRAME, SHORT_FRAME}),
		AWAKE(new int[]{3}, new int[]{0}),
		FIDGET_A(new int[]{4, 6, 5}, new int[]{SHORT_FRAME, 80, SHORT_FRAME}),
		FIDGET_B(new int[]{7, 8, 9, 8, 7}, new int[]{SHORT_FRAME, SHORT_FRAME, 60, SHORT_FRAME, SHORT_FRAME}),
		SLEEP(new int[]{2, 1}, new int[]{SHORT_FRAME, SHORT_FRAME});

		final int[] frames;
		final int[] durations;

		Anim(int[] frames, int[] durations) {
			this.frames = frames;
			this.durations = durations;
		}

		boolean looping() {
			return this == REST || this == AWAKE;
		}
	}

	private static final class State {
		Anim anim = Anim.REST;
		int step;
		int stepTicks;
		/**
		 * In REST this counts unbroken held ticks, and in AWAKE ticks since waking. start() resets
		 * it.
		 */
		int counter;
		boolean held;
		class_1799 boundStack;

		void start(Anim next) {
			this.anim = next;
			this.step = 0;
			this.stepTicks = 0;
			this.counter = 0;
		}

		int frame() {
			return anim.frames[step];
		}
	}

	private static final Map<Long, State> HOLDER_STATES = new HashMap<>();
	/**
	 * Weak keys let a stack that is no longer referenced drop out without an explicit remove.
	 */
	private static final Map<class_1799, State> STACK_STATES = new WeakHashMap<>();
	private static final class_5819 RANDOM = class_5819.method_43047();

	private StakatakaShieldAnimator() {
	}

	/**
	 * The sprite frame to show for this stack (0-9) given the state machine's
	 * current animation; 0 if the stack is not bound to a holder.
	 */
	public static int frame(class_1799 stack) {
		State state = STACK_STATES.get(stack);
		return state == null ? 0 : state.frame();
	}

	public static void onClientTick(class_310 minecraft) {
		// With no world loaded, all states are dropped so none carry into the next world. While
		// method_1493 is true, states are frozen as they are.
		if (minecraft.field_1687 == null) {
			HOLDER_STATES.clear();
			STACK_STATES.clear();
			return;
		}
		if (minecraft.method_1493()) {
			return;
		}

		// Every held flag is cleared first, and only the scan below sets it again. A holder not
		// seen this tick counts as not holding.
		for (State state : HOLDER_STATES.values()) {
			state.held = false;
		}

		for (class_1657 player : minecraft.field_1687.method_18456()) {
			for (class_1268 hand : class_1268.values()) {
				class_1799 stack = player.method_5998(hand);
				if (!(stack.method_7909() instanceof StakatakaShieldItem)) {
					continue;
				}
				State state = HOLDER_STATES.computeIfAbsent(key(player, hand), k -> new State());
				state.held = true;
				bind(state, stack);
			}
		}

		Iterator<State> it = HOLDER_STATES.values().iterator();
		while (it.hasNext()) {
			State state = it.next();
			advance(state);
			// A holder is removed only when it is unheld and back in REST, so a shield that was
			// put away still plays SLEEP. Unbinding its stack makes frame() return 0.
			if (!state.held && state.anim == Anim.REST) {
				STACK_STATES.remove(state.boundStack);
				it.remove();
			}
		}
	}

	private static long key(class_1657 player, class_1268 hand) {
		// The entity id is shifted one bit with the hand ordinal in the low bit. For example, id 5
		// with ordinal 1 gives 11. This only stays unique for ordinals 0 and 1.
		return ((long) player.method_5628() << 1) | hand.ordinal();
	}

	private static void bind(State state, class_1799 stack) {
		// Stacks are compared by identity, so rebinding happens only for a different stack object.
		// The old stack is unbound so it stops showing this holder's frame.
		if (state.boundStack != stack) {
			if (state.boundStack != null) {
				STACK_STATES.remove(state.boundStack);
			}
			state.boundStack = stack;
			STACK_STATES.put(stack, state);
		}
	}

	private static void advance(State state) {
		switch (state.anim) {
			case REST -> {
				// Any tick not held resets the count, so waking needs 200 ticks held without a
				// break.
				state.counter = state.held ? state.counter + 1 : 0;
				if (state.counter >= WAKE_DELAY_TICKS) {
					state.start(Anim.WAKE);
				}
			}
			case AWAKE -> {
				if (!state.held) {
					// Only AWAKE reacts to being put away. WAKE, FIDGET and SLEEP ignore held and
					// play out.
					state.start(Anim.SLEEP);
					return;
				}
				state.counter++;
				if (state.counter % FIDGET_ROLL_INTERVAL == 0 && RANDOM.method_43048(FIDGET_ODDS) == 0) {
					state.start(RANDOM.method_43056() ? Anim.FIDGET_A : Anim.FIDGET_B);
				}
			}
			default -> stepThrough(state);
		}
	}

	private static void stepThrough(State state) {
		if (state.anim.looping()) {
			return;
		}
		state.stepTicks++;
		// A step advances after durations[step] ticks. FIDGET_A, for example, lasts 3 + 80 + 3 =
		// 86 ticks.
		if (state.stepTicks < state.anim.durations[state.step]) {
			return;
		}
		state.stepTicks = 0;
		state.step++;
		if (state.step < state.anim.frames.length) {
			return;
		}
		// Animation finished. Wake lands on looking-at-you; a fidget settles
		// back to it too (AWAKE only re-rolls a fidget on its next interval
		// check, not instantly); sleep drops back to resting in between.
		state.start(state.anim == Anim.SLEEP ? Anim.REST : Anim.AWAKE);
	}
}
