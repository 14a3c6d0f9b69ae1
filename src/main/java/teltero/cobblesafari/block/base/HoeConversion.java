package teltero.cobblesafari.block.base;

import teltero.cobblesafari.manager.BannedItemsManager;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5712;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

/** Shared logic for hoe-tilling conversions on safari blocks. */
public final class HoeConversion {
    private HoeConversion() {}

    /**
     * Attempt to turn the block at {@code pos} into {@code target} with a hoe.
     * Passes to the default block interaction if the stack isn't a hoe, fails if there is
     * no player, the player may not build, or block breaking/placing is banned in this
     * dimension for a non-creative player. On success the block is replaced server-side,
     * the hoe is damaged and a sided success is returned.
     */
    public static class_9062 tryConvert(class_1799 stack, class_1937 level, class_2338 pos,
                                        @Nullable class_1657 player, class_1268 hand,
                                        class_2248 target) {
        // Non-hoe items pass so the block's normal use handling still runs.
        if (!(stack.method_7909() instanceof class_1794)) {
            return class_9062.field_47731;
        }
        if (player == null || !player.method_7294()) {
            return class_9062.field_47733;
        }
        // Creative players skip the dimension ban. Tilling both removes and places a block, so
        // either ban stops it.
        if (!player.method_7337() && (!BannedItemsManager.isBlockBreakingAllowed(level.method_27983())
                || !BannedItemsManager.isBlockPlacingAllowed(level.method_27983()))) {
            // Only the server sends the message, and only to a server player.
            if (!level.method_8608() && player instanceof class_3222 serverPlayer) {
                serverPlayer.method_43496(class_2561.method_43471("cobblesafari.ban.block_breaking_banned"));
            }
            return class_9062.field_47733;
        }
        if (!level.method_8608()) {
            class_2680 converted = target.method_9564();
            level.method_8652(pos, converted, 3);
            // The game event names the player and the new state so vibration listeners notice the
            // change.
            level.method_43276(class_5712.field_28733, pos, class_5712.class_7397.method_43286(player, converted));
            // With a null player, the sound is played to everyone nearby, the user included.
            level.method_8396(null, pos, class_3417.field_14846, class_3419.field_15245, 1.0F, 1.0F);
            // Costs one durability on the hoe in the slot matching the hand used.
            stack.method_7970(1, player, class_1309.method_56079(hand));
        }
        // Sided success: the client swings the hand, and the server consumes the action.
        return class_9062.method_55644(level.method_8608());
    }
}
