/*
 * Acts as a fixed-delay relay. Neighbour updates call refreshInput, which stores the live input in
 * POWERED and queues a tick; the scheduled tick then moves EMITTING toward it and notifies the
 * front. Both properties change only on the server. Strong and weak output are equal, so a solid
 * block in front is strongly powered and relays the signal, which is why updateFront also wakes
 * that block's other neighbours.
 */
package teltero.cobblesafari.block.ultraspace;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * Horizontal redstone relay: input changes reach the emitted signal after a delay, and
 * it emits a full signal out of its front while EMITTING.
 */
public class MegapolisLightSpotBlock extends class_2383 {
    public static final MapCodec<MegapolisLightSpotBlock> CODEC = method_54094(MegapolisLightSpotBlock::new);
    public static final class_2746 POWERED = class_2741.field_12484;
    public static final class_2746 EMITTING = class_2746.method_11825("emitting");

    /** Delay between an input change and the emitted signal following it. */
    public static final int DELAY_TICKS = 8;

    private static final int FULL_SIGNAL = 15;

    public MegapolisLightSpotBlock(class_4970.class_2251 properties) {
        super(properties);
        method_9590(field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11043)
                .method_11657(POWERED, false)
                .method_11657(EMITTING, false));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177, POWERED, EMITTING);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // The block faces the player's horizontal look direction, so its front, where it emits,
        // points away from the player.
        class_2350 facing = context.method_8042();
        return method_9564()
                .method_11657(field_11177, facing)
                .method_11657(POWERED, hasInput(context.method_8045(), context.method_8037(), facing));
    }

    /**
     * Input comes from the back and both sides, or from the block in front unless that
     * block is redstone wire.
     */
    private static boolean hasInput(class_1937 level, class_2338 pos, class_2350 facing) {
        for (class_2350 side : new class_2350[]{facing.method_10153(), facing.method_10170(), facing.method_10160()}) {
            // Asks each neighbour for power aimed at this block; for example, when facing north
            // the back is south and the sides are east and west.
            if (level.method_49808(pos.method_10093(side), side) > 0) {
                return true;
            }
        }
        class_2338 frontPos = pos.method_10093(facing);
        class_2680 front = level.method_8320(frontPos);
        // Redstone wire in front never counts; any other front block counts if it sends weak power
        // toward this block.
        return !front.method_27852(class_2246.field_10091)
                && front.method_26195(level, frontPos, facing) > 0;
    }

    @Override
    protected void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 neighborBlock, class_2338 neighborPos, boolean movedByPiston) {
        if (!level.method_8608()) {
            refreshInput(level, pos, state);
        }
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean movedByPiston) {
        // Runs only when another block was here before, because refreshInput writes this block's
        // own state and each such write would otherwise trigger it again.
        if (!level.method_8608() && !state.method_27852(oldState.method_26204())) {
            refreshInput(level, pos, state);
        }
    }

    private void refreshInput(class_1937 level, class_2338 pos, class_2680 state) {
        boolean input = hasInput(level, pos, state.method_11654(field_11177));
        if (input != state.method_11654(POWERED)) {
            state = state.method_11657(POWERED, input);
            // Flag 2 sends no neighbour updates, so a change to POWERED alone does not disturb the
            // front.
            level.method_8652(pos, state, 2);
        }
        // The isQueued check keeps at most one pending tick, however often the input flips within
        // the delay.
        if (input != state.method_11654(EMITTING) && !level.method_8397().method_8674(pos, this)) {
            // The emitted state follows the input only after the delay.
            level.method_39279(pos, this, DELAY_TICKS);
        }
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        boolean input = state.method_11654(POWERED);
        // For example, a 2-tick pulse: its start queues a tick; 8 ticks later EMITTING turns on
        // and, because POWERED is false by then, another tick is queued; 8 ticks after that
        // EMITTING turns off, so the output lasts 8 ticks.
        if (state.method_11654(EMITTING)) {
            if (!input) {
                setEmitting(level, pos, state, false);
            }
        } else {
            setEmitting(level, pos, state, true);
            if (!input) {
                // A pulse that is already over still emits for one more delay.
                level.method_39279(pos, this, DELAY_TICKS);
            }
        }
    }

    private void setEmitting(class_1937 level, class_2338 pos, class_2680 state, boolean emitting) {
        class_2680 updated = state.method_11657(EMITTING, emitting);
        level.method_8652(pos, updated, 2);
        updateFront(level, pos, updated);
    }

    private void updateFront(class_1937 level, class_2338 pos, class_2680 state) {
        class_2350 facing = state.method_11654(field_11177);
        class_2338 frontPos = pos.method_10093(facing);
        // Wakes the front block, then every neighbour of the front except this block, so a block
        // strongly powered by the output passes the change on.
        level.method_8492(frontPos, this, pos);
        level.method_8508(frontPos, this, facing.method_10153());
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
        if (!state.method_27852(newState.method_26204())) {
            super.method_9536(state, level, pos, newState, movedByPiston);
            // When an emitting block is removed, the front is told so it can drop the signal.
            if (state.method_11654(EMITTING)) {
                updateFront(level, pos, state);
            }
        }
    }

    @Override
    protected boolean method_9506(class_2680 state) {
        return true;
    }

    @Override
    protected int method_9524(class_2680 state, class_1922 level, class_2338 pos, class_2350 direction) {
        // A neighbour queries with the direction from itself to this block, which for the block in
        // front is the opposite of facing, so 15 goes only forward and every other side gets 0.
        return state.method_11654(EMITTING) && direction == state.method_11654(field_11177).method_10153() ? FULL_SIGNAL : 0;
    }

    @Override
    protected int method_9603(class_2680 state, class_1922 level, class_2338 pos, class_2350 direction) {
        return method_9524(state, level, pos, direction);
    }
}
