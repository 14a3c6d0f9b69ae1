/*
 * Toggles a bulb's ALT variant when a hoe is used on it. The first check is whether the player may
 * modify blocks; outside creative, the dimension's block-breaking ban from BannedItemsManager also
 * applies. The state change, the sound and the hoe wear all happen on the server, and the client
 * only reports the result. Any item other than a hoe falls through to the block's default
 * interaction.
 */
package teltero.cobblesafari.block.ultraspace;

import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.block.base.GroundedModelBlock;
import teltero.cobblesafari.block.base.Waterlogged;
import teltero.cobblesafari.manager.BannedItemsManager;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

/**
 * Bulb whose ALT variant is toggled with a hoe by players allowed to modify blocks.
 */
public class UltraspaceBulbBlock extends GroundedModelBlock {
    public static final class_2746 ALT = class_2746.method_11825("alt");
    private final class_265 shape;

    public UltraspaceBulbBlock(class_4970.class_2251 properties, class_265 shape) {
        super(properties, shape, GroundedModelBlock.Support.NONE);
        this.shape = shape;
        // Both properties start false, so a new bulb is dry and not in its alt variant.
        method_9590(field_10647.method_11664()
                .method_11657(Waterlogged.WATERLOGGED, false)
                .method_11657(ALT, false));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return method_54094(props -> new UltraspaceBulbBlock(props, shape));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        builder.method_11667(ALT);
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
                                      class_1268 hand, class_3965 hit) {
        if (!(stack.method_7909() instanceof class_1743)) {
            return class_9062.field_47731;
        }
        // A null player, or one who cannot modify blocks, gets the same result as a ban but no
        // message.
        if (player != null && player.method_7294()) {
            // Outside creative, block breaking may be banned in this dimension.
            if (!player.method_7337() && !BannedItemsManager.isBlockBreakingAllowed(level.method_27983())) {
                // The message goes out only on the server and only to a server player.
                if (!level.method_8608() && player instanceof class_3222 serverPlayer) {
                    serverPlayer.method_43496(class_2561.method_43471("cobblesafari.ban.block_breaking_banned"));
                }
                return class_9062.field_47733;
            }
            if (!level.method_8608()) {
                // Cycling flips the boolean, so each use alternates between the two variants.
                level.method_8652(pos, state.method_28493(ALT), 3);
                level.method_8396(null, pos, class_3417.field_14675, class_3419.field_15245, 1.0F, 1.0F);
                // Costs the hoe in the hand that was used one point of durability.
                stack.method_7970(1, player, class_1309.method_56079(hand));
            }
            // Gives success on the client and consume on the server.
            return class_9062.method_55644(level.method_8608());
        }
        return class_9062.field_47733;
    }
}
