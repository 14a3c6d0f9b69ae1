/*
 * A static helper that strips a hyperspace log when a player uses an axe on it. It returns a pass
 * result for any other item or block, so the caller can go on with other handling. Only the server
 * swaps the block, plays the sound and damages the axe, while both sides return a success result.
 */
package teltero.cobblesafari.block.hyperspace;

import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2318;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5712;

public final class HyperspaceLogStripping {
    private HyperspaceLogStripping() {}

    public static class_1269 tryStrip(class_1657 player, class_1937 level, class_1268 hand, class_2338 pos) {
        class_1799 held = player.method_5998(hand);
        // Any item of the axe class qualifies. The block is checked only after this cheap test.
        if (!(held.method_7909() instanceof class_1743)) {
            return class_1269.field_5811;
        }

        class_2680 state = level.method_8320(pos);
        if (!state.method_27852(ModBlocks.HYPERSPACE_LOG)) {
            return class_1269.field_5811;
        }

        if (!level.field_9236) {
            // The stripped log keeps the original log's axis, so a sideways log stays sideways.
            class_2680 stripped = ModBlocks.HYPERSPACE_LOG_STRIPPED.method_9564()
                    .method_11657(class_2318.field_10927, state.method_11654(class_2318.field_10927));
            // Flag 11 updates neighbours, sends the change to clients and forces a re-render.
            level.method_8652(pos, stripped, 11);
            level.method_43276(class_5712.field_28733, pos, class_5712.class_7397.method_43286(player, stripped));
            level.method_8396(null, pos, class_3417.field_14675, class_3419.field_15245, 1.0F, 1.0F);
            // The held tool loses one durability point. The hand is mapped to its equipment slot
            // so a breaking tool is reported for the right slot.
            held.method_7970(1, player, class_1309.method_56079(hand));
        }

        return class_1269.method_29236(level.field_9236);
    }
}
