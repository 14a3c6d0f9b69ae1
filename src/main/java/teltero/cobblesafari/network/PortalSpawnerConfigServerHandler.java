/*
 * Applies portal spawner settings sent by a player. It acts only for a creative player on a server
 * level who stands within MAX_DISTANCE of a portal spawner block that has its block entity, and
 * each failed check returns without changes. The destination is normalised and validated before
 * the settings are applied. An invalid destination keeps the spawner's current one, while the
 * other settings still apply.
 */
package teltero.cobblesafari.network;

import teltero.cobblesafari.block.dungeon.PortalSpawnerBlockEntity;
import teltero.cobblesafari.block.dungeon.PortalSpawnerMode;
import teltero.cobblesafari.dungeon.DungeonConfig;
import teltero.cobblesafari.dungeon.DungeonDimensions;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PortalSpawnerConfigServerHandler {

    private static final double MAX_DISTANCE = 8.0;

    private PortalSpawnerConfigServerHandler() {
    }

    public static void handleSave(class_3222 player, SavePortalSpawnerConfigPayload payload) {
        if (!player.method_7337()) {
            return;
        }
        if (!(player.method_37908() instanceof class_3218 level)) {
            return;
        }
        if (!player.method_24515().method_19771(payload.pos(), MAX_DISTANCE)) {
            return;
        }
        if (!(level.method_8320(payload.pos()).method_27852(ModBlocks.PORTAL_SPAWNER))) {
            return;
        }
        if (!(level.method_8321(payload.pos()) instanceof PortalSpawnerBlockEntity be)) {
            return;
        }
        // Null becomes empty and surrounding whitespace is trimmed, so "  x " is validated as "x".
        String destination = payload.destination() == null ? "" : payload.destination().trim();
        if (!isValidDestination(destination)) {
            // Falling back to the current destination lets the rest of the save go through instead
            // of rejecting it.
            destination = be.getDestination();
        }
        // The mode arrives as an int and is turned into a PortalSpawnerMode by ordinal.
        be.applySettings(level, new PortalSpawnerBlockEntity.Settings(
                payload.enabled(),
                destination,
                payload.lifespanSeconds(),
                PortalSpawnerMode.byOrdinal(payload.mode()),
                payload.intervalSeconds(),
                payload.minIntervalSeconds(),
                payload.maxIntervalSeconds(),
                payload.minSignal()
        ));
    }

    // An empty id clears the destination; sub-dungeons cannot be chosen directly.
    private static boolean isValidDestination(String id) {
        if (id.isEmpty()) {
            return true;
        }
        // Unknown ids give no config and are refused.
        DungeonConfig config = DungeonDimensions.getDungeonById(id);
        return config != null && !config.isSubDungeon();
    }
}
