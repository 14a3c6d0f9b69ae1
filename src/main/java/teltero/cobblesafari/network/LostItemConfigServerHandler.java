/*
 * Applies a lost item config sent back by a client: handleSave checks the sender, then the block
 * and its block entity, then writes the config, swaps the skin and pushes the result to clients.
 * Any failed check returns silently, so the client gets no reply.
 */
package teltero.cobblesafari.network;

import teltero.cobblesafari.block.misc.LostItemBlock;
import teltero.cobblesafari.block.misc.LostItemBlockEntity;
import teltero.cobblesafari.block.misc.LostItemSkin;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

/**
 * Saves lost item settings sent by a client; only creative players within reach may change them.
 */
public final class LostItemConfigServerHandler {

    private static final double MAX_DISTANCE = 8.0;

    private LostItemConfigServerHandler() {
    }

    public static void handleSave(class_3222 player, SaveLostItemConfigPayload payload) {
        class_2338 pos = payload.pos();
        // Reach is measured from the player's block position, with squared distance compared
        // strictly against 8 squared: a target 7 blocks straight away (49 < 64) passes, one 8 away
        // (64) is rejected.
        if (!player.method_7337() || !player.method_24515().method_19771(pos, MAX_DISTANCE)) {
            return;
        }
        class_1937 level = player.method_37908();
        // Both the block and its block entity must match before anything is applied.
        if (!(level.method_8320(pos).method_26204() instanceof LostItemBlock)
                || !(level.method_8321(pos) instanceof LostItemBlockEntity be)) {
            return;
        }
        // Read before the skin is applied, so the one sync carries the whole new state.
        be.readConfig(payload.config(), level.method_30349());
        // The skin name is taken from the payload's "Skin" string, not read back from the block
        // entity.
        LostItemBlock.applySkin(level, pos, LostItemSkin.byName(payload.config().method_10558("Skin")));
        be.syncConfigToClients();
    }
}
