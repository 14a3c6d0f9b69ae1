/*
 * Describes one dungeon instance as an immutable value and tracks which wormhole device positions
 * each player has used up in it. Devices are stored as method_10063 longs in per-player sets. Each
 * with-method copies the map, changes the copy and rebuilds the record through withEntries, so the
 * instance id and every other field carry over unchanged. contains converts a block to chunk
 * coordinates and tests it against the stored footprint, and DungeonPositionSavedData stores these
 * records and writes them as NBT.
 */
package teltero.cobblesafari.data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2338;

import org.jetbrains.annotations.Nullable;

/**
 * One dungeon instance: where it sits in its dimension (slot, anchor, chunk footprint, sections
 * cleared around the anchor), who made it and, for a sub-dungeon, its parent, granted time and
 * warp outcome. Also the wormhole devices each player has spent in it. Immutable: the with-methods
 * return changed copies.
 */
public record DungeonInstanceRecord(UUID instanceId, String dimensionId, int slot, class_2338 anchor,
                                    int chunkMinX, int chunkMinZ, int chunkMaxX, int chunkMaxZ,
                                    int clearSectionsBelow, int clearSectionsAbove, int zoneSize,
                                    @Nullable UUID parentInstanceId, @Nullable UUID ownerId, int grantedTicks,
                                    int typeId, int tier, int distance, boolean isSubInstance, boolean pendingDeletion,
                                    Map<UUID, Set<Long>> spentSubEntries) {

    /**
     * Deep-copies the map into Map.copyOf and Set.copyOf forms, so a record never shares mutable
     * sets with its caller. Those copies reject null keys, values and elements with a
     * NullPointerException.
     */
    public DungeonInstanceRecord {
        Map<UUID, Set<Long>> copy = new HashMap<>();
        spentSubEntries.forEach((player, devices) -> copy.put(player, Set.copyOf(devices)));
        spentSubEntries = Map.copyOf(copy);
    }

    public static DungeonInstanceRecord createSub(String dimensionId, int slot, class_2338 anchor,
                                                  int chunkMinX, int chunkMinZ, int chunkMaxX, int chunkMaxZ,
                                                  int clearSectionsBelow, int clearSectionsAbove, int zoneSize,
                                                  @Nullable UUID parentInstanceId, @Nullable UUID ownerId, int grantedTicks,
                                                  int typeId, int tier, int distance) {
        // Every sub-instance starts with a fresh random id, isSubInstance true, pendingDeletion
        // false and no spent entries.
        return new DungeonInstanceRecord(UUID.randomUUID(), dimensionId, slot, anchor, chunkMinX, chunkMinZ, chunkMaxX, chunkMaxZ,
                clearSectionsBelow, clearSectionsAbove, zoneSize, parentInstanceId, ownerId, grantedTicks, typeId, tier, distance,
                true, false, Map.of());
    }

    public boolean hasSpentSubEntry(UUID playerId, class_2338 devicePos) {
        Set<Long> spent = spentSubEntries.get(playerId);
        // A player with no set and a player with an empty set both read as not spent.
        return spent != null && spent.contains(devicePos.method_10063());
    }

    public DungeonInstanceRecord withSubEntryConsumed(UUID playerId, class_2338 devicePos) {
        Map<UUID, Set<Long>> entries = new HashMap<>(spentSubEntries);
        // The player's set is copied before the change because the stored one is unmodifiable;
        // adding a device that is already spent leaves the set as it was.
        Set<Long> spent = new HashSet<>(entries.getOrDefault(playerId, Set.of()));
        spent.add(devicePos.method_10063());
        entries.put(playerId, spent);
        return withEntries(entries, pendingDeletion);
    }

    public DungeonInstanceRecord withSubEntryRefunded(UUID playerId, class_2338 devicePos) {
        Map<UUID, Set<Long>> entries = new HashMap<>(spentSubEntries);
        Set<Long> spent = new HashSet<>(entries.getOrDefault(playerId, Set.of()));
        // Removing a device that was never spent changes nothing, and the player's entry stays,
        // possibly as an empty set.
        spent.remove(devicePos.method_10063());
        entries.put(playerId, spent);
        return withEntries(entries, pendingDeletion);
    }

    public DungeonInstanceRecord withSubEntriesClearedFor(UUID playerId) {
        Map<UUID, Set<Long>> entries = new HashMap<>(spentSubEntries);
        // Unlike a refund, this drops the player's key entirely.
        entries.remove(playerId);
        return withEntries(entries, pendingDeletion);
    }

    public DungeonInstanceRecord withPendingDeletion() {
        // Only sets the flag, and no method here clears it again; the spent entries are carried
        // over.
        return withEntries(spentSubEntries, true);
    }

    /** Whether the block lies in this instance's chunk footprint (any height). */
    public boolean contains(class_2338 pos) {
        // Shifting right by 4 divides by 16 and rounds down, so a block coordinate of -1 falls in
        // chunk -1 and 16 falls in chunk 1. The bounds are inclusive at both ends.
        int cx = pos.method_10263() >> 4;
        int cz = pos.method_10260() >> 4;
        return cx >= chunkMinX && cx <= chunkMaxX && cz >= chunkMinZ && cz <= chunkMaxZ;
    }

    /**
     * Going through the canonical constructor reruns the deep copy, so the HashMaps built by the
     * with-methods are never kept in the record.
     */
    private DungeonInstanceRecord withEntries(Map<UUID, Set<Long>> entries, boolean pending) {
        return new DungeonInstanceRecord(instanceId, dimensionId, slot, anchor, chunkMinX, chunkMinZ, chunkMaxX, chunkMaxZ,
                clearSectionsBelow, clearSectionsAbove, zoneSize, parentInstanceId, ownerId, grantedTicks, typeId, tier, distance,
                isSubInstance, pending, entries);
    }
}
