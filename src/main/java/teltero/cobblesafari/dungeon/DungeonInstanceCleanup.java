/*
 * Tears down a dungeon instance recorded in DungeonPositionSavedData. maybeReleaseInstance first
 * checks that no online player stands inside the record's bounds in its dimension, then hands off
 * to forceReleaseInstance. That method marks the record pending deletion before doing anything
 * else, so a repeated call returns early. It then purges objectives, sky map and zone data, clears
 * and regenerates the chunks when the dimension's level is available, and finally frees the slot
 * and drops the record.
 */
package teltero.cobblesafari.dungeon;

import java.util.UUID;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.data.DungeonInstanceRecord;
import teltero.cobblesafari.data.DungeonPositionSavedData;
import teltero.cobblesafari.data.HyperspaceZoneSavedData;
import teltero.cobblesafari.dungeon.hyperspace.HyperspaceSkyMapService;
import teltero.cobblesafari.objectives.ObjectivesManager;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Releases dungeon instances: the region is cleared and its terrain generated again, the objectives,
 * sky map and hyperspace zone kept for it are dropped, its slot is freed and the record removed.
 */
public final class DungeonInstanceCleanup {

    private DungeonInstanceCleanup() {}

    /** Releases the instance unless a player is still inside it. */
    public static void maybeReleaseInstance(MinecraftServer server, UUID instanceId) {
        DungeonInstanceRecord record = DungeonPositionSavedData.get(server).getInstance(instanceId);
        // A record already pending deletion is being torn down, so it is skipped here as well.
        if (record == null || record.pendingDeletion()) {
            return;
        }
        // Only players currently on the server are checked, so a player who logged out inside the
        // region does not keep it alive.
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_37908().method_27983().method_29177().toString().equals(record.dimensionId())
                    && record.contains(player.method_24515())) {
                return;
            }
        }
        forceReleaseInstance(server, instanceId);
    }

    /** Releases the instance whoever is inside. */
    public static void forceReleaseInstance(MinecraftServer server, UUID instanceId) {
        DungeonPositionSavedData positions = DungeonPositionSavedData.get(server);
        DungeonInstanceRecord record = positions.getInstance(instanceId);
        if (record == null || record.pendingDeletion()) {
            return;
        }
        // Marking the record first means any call that reaches this record while the steps below
        // run sees pendingDeletion and returns.
        positions.updateInstance(record.withPendingDeletion());
        ObjectivesManager.purgeInstance(server, record.dimensionId(), instanceId);
        HyperspaceSkyMapService.purgeInstance(server, instanceId);
        HyperspaceZoneSavedData.get(server).remove(instanceId);
        DungeonConfig config = DungeonDimensions.getDungeonByDimensionId(record.dimensionId());
        // When the config is unknown or its level is not loaded, the blocks are left as they are,
        // but the slot and record are still released below.
        class_3218 level = config == null ? null : server.method_3847(config.getDimensionKey());
        if (level != null) {
            clearRegion(level, record);
        }
        positions.freeSlot(record.dimensionId(), record.slot());
        positions.removeInstance(instanceId);
        CobbleSafari.LOGGER.info("[Dungeon] released instance {} in {}", instanceId, record.dimensionId());
    }

    /** Empties the sections around the anchor over the footprint, then regenerates each chunk. */
    private static void clearRegion(class_3218 level, DungeonInstanceRecord record) {
        // The anchor's section index is its y divided by 16, rounded down (>> 4 also rounds
        // negatives down). For example, anchor y 70 gives section 4; with 1 section below and 2
        // above, the cleared band is (3 << 4) = 48 to ((7 << 4) - 1) = 111, then clamped to
        // method_31607 and method_31600 - 1.
        int anchorSection = record.anchor().method_10264() >> 4;
        int minY = Math.max(level.method_31607(), (anchorSection - record.clearSectionsBelow()) << 4);
        int maxY = Math.min(level.method_31600() - 1, ((anchorSection + record.clearSectionsAbove() + 1) << 4) - 1);
        class_2680 air = class_2246.field_10124.method_9564();
        class_2338.class_2339 cursor = new class_2338.class_2339();
        // The chunk range is inclusive at both ends, and each chunk's full 16 by 16 columns are
        // cleared before that chunk is handed on.
        for (int cx = record.chunkMinX(); cx <= record.chunkMaxX(); cx++) {
            for (int cz = record.chunkMinZ(); cz <= record.chunkMaxZ(); cz++) {
                for (int x = cx << 4; x < (cx << 4) + 16; x++) {
                    for (int z = cz << 4; z < (cz << 4) + 16; z++) {
                        for (int y = minY; y <= maxY; y++) {
                            cursor.method_10103(x, y, z);
                            // Only positions where method_26215 is false are rewritten; the others
                            // are left untouched.
                            if (!level.method_8320(cursor).method_26215()) {
                                level.method_8652(cursor, air, 2 | 16);
                            }
                        }
                    }
                }
                // Runs after the chunk's whole band has been emptied, so restoration starts from a
                // cleared chunk and not from a partly cleared one.
                DungeonWorldgenRestorer.restoreChunk(level, new class_1923(cx, cz));
            }
        }
    }
}
