/*
 * Applies a statue configuration sent by a player after three checks: the player is near the
 * block, the player may edit that kind of statue, and a statue block entity is there. handleSave
 * runs the distance test, then allowed on the block state, then the block entity type test. It
 * returns silently at the first failure, so a rejected save leaves the statue unchanged and sends
 * nothing back.
 */
package teltero.cobblesafari.network;

import teltero.cobblesafari.block.pokestatue.AbstractPokeStatueBlockEntity;
import teltero.cobblesafari.block.pokestatue.CreativeStatueBlock;
import teltero.cobblesafari.block.pokestatue.PokeStatueBlock;
import teltero.cobblesafari.init.ModItems;
import teltero.cobblesafari.manager.BannedItemsManager;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2756;
import net.minecraft.class_3222;

public final class PokeStatueConfigServerHandler {

    /**
     * Saves for positions farther than this from the player's block position are ignored.
     */
    private static final double MAX_DISTANCE = 8.0;

    private PokeStatueConfigServerHandler() {
    }

    public static void handleSave(class_3222 player, SavePokeStatueConfigPayload payload) {
        class_2338 pos = payload.pos();
        if (!player.method_24515().method_19771(pos, MAX_DISTANCE)) {
            return;
        }

        class_1937 level = player.method_37908();
        class_2680 state = level.method_8320(pos);

        if (!allowed(player, level, state)) {
            return;
        }

        // The block entity is checked after the block state, so a permitted block without a statue
        // block entity is also skipped.
        if (!(level.method_8321(pos) instanceof AbstractPokeStatueBlockEntity be)) {
            return;
        }

        // Species, mode, scale, color, animation, progress, fixed, speed, showDummy and particles
        // are passed on as received; this handler does no range checks on them.
        be.configure(payload.species(), payload.mode(), payload.scale(), payload.color(),
                payload.animation(), payload.progress(), payload.fixed(),
                payload.speed(), payload.showDummy(), payload.particles());
    }

    // Creative statues need creative mode; regular statues must be on the floor, unglazed,
    // and edited with a Tinkhammer where block breaking is allowed (unless in creative).
    private static boolean allowed(class_3222 player, class_1937 level, class_2680 state) {
        class_2248 block = state.method_26204();
        // Creative statues are tested first, so they never fall through to the regular-statue
        // rules below.
        if (block instanceof CreativeStatueBlock) {
            return player.method_7337();
        }
        if (block instanceof PokeStatueBlock) {
            if (state.method_11654(class_2741.field_12533) != class_2756.field_12607) {
                return false;
            }
            if (state.method_11654(PokeStatueBlock.GLAZED)) {
                return false;
            }
            // Outside creative the Tinkhammer may be in either hand.
            if (!player.method_7337() && !player.method_6047().method_31574(ModItems.TINKHAMMER)
                    && !player.method_6079().method_31574(ModItems.TINKHAMMER)) {
                return false;
            }
            // Creative players skip the block-breaking check; other players need block breaking
            // allowed in the current level's dimension.
            return player.method_7337() || BannedItemsManager.isBlockBreakingAllowed(level.method_27983());
        }
        // Any other block is refused.
        return false;
    }
}
