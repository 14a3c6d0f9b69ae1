/*
 * Handles a block-use event: when the player holds one specific item and targets a cauldron whose
 * level property is above zero, the item is consumed unless the player's abilities flag is set,
 * the level drops by one, a sound and a game event are emitted, and sixteen mud balls are given to
 * the player.
 */
package teltero.cobblesafari.safari;

import teltero.cobblesafari.init.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_3965;
import net.minecraft.class_5556;
import net.minecraft.class_5712;

public class MudBallCauldronHandler {

    private MudBallCauldronHandler() {
    }

    public static class_1269 onUseBlock(class_1657 player,
                                        class_1937 level,
                                        class_1268 hand,
                                        class_3965 hitResult) {
        class_1799 heldStack = player.method_5998(hand);
        // Any other held item leaves at once with the same result as a non-matching block.
        if (!heldStack.method_31574(class_1802.field_8831)) {
            return class_1269.field_5811;
        }

        class_2338 pos = hitResult.method_17777();
        class_2680 state = level.method_8320(pos);

        if (state.method_27852(class_2246.field_27097) && state.method_11654(class_5556.field_27206) > 0) {
            // The changes run only when method_8608 is false, and the return below passes that
            // same flag to method_29236, so both sides answer the click while only one applies it.
            if (!level.method_8608()) {
                if (!player.method_31549().field_7477) {
                    heldStack.method_7934(1);
                }

                // Each use drains one water level; the last level leaves an empty cauldron
                int waterLevel = state.method_11654(class_5556.field_27206);
                // Example: level 3 becomes 2, while level 1 replaces the whole block instead of
                // writing level 0.
                if (waterLevel == 1) {
                    level.method_8501(pos, class_2246.field_10593.method_9564());
                } else {
                    level.method_8501(pos, state.method_11657(class_5556.field_27206, waterLevel - 1));
                }

                level.method_8396(null, pos, class_3417.field_14779, class_3419.field_15245, 1.0F, 1.0F);
                level.method_33596(null, class_5712.field_28167, pos);

                class_1799 mudBalls = new class_1799(ModItems.MUD_BALL, 16);
                // If the insert reports false, whatever is left in the stack is dropped at the
                // player so the balls are not lost.
                if (!player.method_31548().method_7394(mudBalls)) {
                    player.method_7328(mudBalls, false);
                }

                player.method_7259(class_3468.field_15372.method_14956(class_1802.field_8831));
            }

            return class_1269.method_29236(level.method_8608());
        }

        return class_1269.field_5811;
    }
}
