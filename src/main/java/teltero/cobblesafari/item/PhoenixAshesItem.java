/*
 * Acts as a stronger bone meal. Used on a block, it fully grows every fertilizable block in the
 * 3x3 square at the clicked height. If there is none, it tries vanilla underwater bone-meal growth
 * in front of the clicked face. hasAnyTarget runs on both sides to choose the branch, so client
 * and server return the same result. Only the server grows blocks, plays particles and records use
 * through finish.
 */
package teltero.cobblesafari.item;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1752;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2256;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3468;
import net.minecraft.class_5712;

public class PhoenixAshesItem extends class_1792 {

    /**
     * A radius of 1 gives offsets -1 to 1 on x and z: nine positions, all at the clicked y.
     */
    private static final int RADIUS = 1;
    /**
     * This caps repeated growth per block, so a block whose state keeps changing cannot loop
     * forever.
     */
    private static final int MAX_PASSES = 16;
    private static final int GROWTH_PARTICLES_EVENT = 1505;
    private static final int GROWTH_PARTICLES_COUNT = 15;

    public PhoenixAshesItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 level = context.method_8045();
        class_2338 clicked = context.method_8037();
        if (hasAnyTarget(level, clicked)) {
            if (level instanceof class_3218 serverLevel) {
                for (class_2338 cursor : class_2338.method_10097(
                        clicked.method_10069(-RADIUS, 0, -RADIUS),
                        clicked.method_10069(RADIUS, 0, RADIUS))) {
                    // The iterator reuses one mutable position, so it is copied before being
                    // handed to the level.
                    class_2338 target = cursor.method_10062();
                    if (maxGrow(serverLevel, target)) {
                        level.method_20290(GROWTH_PARTICLES_EVENT, target, GROWTH_PARTICLES_COUNT);
                    }
                }
                // One item is used per click, however many of the nine blocks grew.
                context.method_8041().method_7934(1);
                finish(context);
            }
            return class_1269.method_29236(level.method_8608());
        }
        class_2338 front = clicked.method_10093(context.method_8038());
        class_2680 clickedState = level.method_8320(clicked);
        // The fallback needs the clicked face to be a full solid side. The bone meal helper then
        // checks and grows at the position in front.
        if (clickedState.method_26206(level, clicked, context.method_8038())
                && class_1752.method_7719(context.method_8041(), level, front, context.method_8038())) {
            if (!level.method_8608()) {
                level.method_20290(GROWTH_PARTICLES_EVENT, front, GROWTH_PARTICLES_COUNT);
                finish(context);
            }
            return class_1269.method_29236(level.method_8608());
        }
        // Returning pass leaves the click to other handlers when neither branch applies.
        return class_1269.field_5811;
    }

    /**
     * Takes the generic level so the client can run the same check as the server.
     */
    private static boolean hasAnyTarget(class_1937 level, class_2338 clicked) {
        for (class_2338 cursor : class_2338.method_10097(
                clicked.method_10069(-RADIUS, 0, -RADIUS),
                clicked.method_10069(RADIUS, 0, RADIUS))) {
            class_2680 state = level.method_8320(cursor);
            if (state.method_26204() instanceof class_2256 bonemealable && bonemealable.method_9651(level, cursor, state)) {
                return true;
            }
        }
        return false;
    }

    private static boolean maxGrow(class_3218 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        if (state.method_26204() instanceof class_2256 bonemealable && bonemealable.method_9651(level, pos, state)) {
            // Blocks of this fertilizer type get a single grow call; all others are grown
            // repeatedly.
            if (bonemealable.method_55770() == class_2256.class_9077.field_47834) {
                bonemealable.method_9652(level, level.field_9229, pos, state);
            } else {
                // Keep growing until the block stops changing or can no longer be fertilized
                for (int pass = 0; pass < MAX_PASSES; pass++) {
                    bonemealable.method_9652(level, level.field_9229, pos, state);
                    class_2680 next = level.method_8320(pos);
                    // Block states are shared instances, so reference equality shows that a grow
                    // call changed nothing. For example, a crop that rises one stage per call
                    // stops once the state stays the same, it is no longer fertilizable, or 16
                    // passes have run.
                    if (next == state) {
                        break;
                    }
                    state = next;
                    if (!(state.method_26204() instanceof class_2256 grown) || !grown.method_9651(level, pos, state)) {
                        break;
                    }
                    // The block at the position may have changed, so the next pass uses the new
                    // block's grow logic.
                    bonemealable = grown;
                }
            }
            // True means the block was fertilizable when reached, even if growing changed nothing,
            // and it triggers the particles.
            return true;
        }
        return false;
    }

    private void finish(class_1838 context) {
        class_1657 player = context.method_8036();
        // The context may carry no player; the game event and use statistic are then skipped.
        if (player != null) {
            player.method_32876(class_5712.field_28146);
            player.method_7259(class_3468.field_15372.method_14956(this));
        }
    }
}
