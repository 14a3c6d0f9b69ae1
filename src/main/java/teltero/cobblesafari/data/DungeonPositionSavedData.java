/*
 * Persists the dungeon instance records together with per-dimension slot bookkeeping, and reads
 * and writes both as NBT. A new instance gets its place from allocateSlot, which takes the lowest
 * free slot number, and from getAndIncrementSlotZOffset, which pushes each further use of that
 * slot farther along z. freeSlot releases the number but keeps its use count. Every mutator calls
 * method_80 only after a real change, and load and method_75 must agree on the tag names and on
 * the order of the "Numbers" array.
 */
package teltero.cobblesafari.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_26;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Where the dungeon instances are: every instance record, the slots taken in each dungeon
 * dimension and how often each slot has been reused (a reused slot moves along z, away from
 * whatever the last instance left).
 */
public class DungeonPositionSavedData extends class_18 {

    /**
     * Storage key that get loads and saves this data under.
     */
    private static final String DATA_NAME = "cobblesafari_dungeon_positions";
    /** Slots form rows of this many along x; a reuse moves a slot past every row. */
    private static final int SLOT_ROWS = 100;

    /**
     * Insertion order decides which record findInstanceByPosition returns first when footprints
     * overlap, and it is the order in which records are written.
     */
    private final Map<UUID, DungeonInstanceRecord> instances = new LinkedHashMap<>();
    /**
     * Slot numbers in use per dimension id; a number leaves this set only through freeSlot.
     */
    private final Map<String, Set<Integer>> usedSlots = new HashMap<>();
    /**
     * Use counts keyed "<dimension>#<slot>". They are never reset, so a freed and reallocated slot
     * keeps moving along z.
     */
    private final Map<String, Integer> slotReuses = new HashMap<>();

    /**
     * Reads or creates the data object kept in the storage of the class_1937.field_25179 level
     * under DATA_NAME, with the no-argument constructor and load given as its factories.
     */
    public static DungeonPositionSavedData get(MinecraftServer server) {
        class_26 storage = server.method_3847(class_1937.field_25179).method_17983();
        return storage.method_17924(
                new class_18.class_8645<>(DungeonPositionSavedData::new, DungeonPositionSavedData::load, null), DATA_NAME);
    }

    @Nullable
    public DungeonInstanceRecord getInstance(UUID instanceId) {
        return instances.get(instanceId);
    }

    public void putInstance(DungeonInstanceRecord record) {
        // A record with the same id is replaced.
        instances.put(record.instanceId(), record);
        method_80();
    }

    /** Replaces a known record; an instance removed meanwhile stays removed. */
    public void updateInstance(DungeonInstanceRecord record) {
        // Map.replace acts only on a key that is present, so an update that arrives after a
        // removal cannot bring the instance back, and nothing is marked changed in that case.
        if (instances.replace(record.instanceId(), record) != null) {
            method_80();
        }
    }

    public void removeInstance(UUID instanceId) {
        if (instances.remove(instanceId) != null) {
            method_80();
        }
    }

    public boolean isInstanceLive(UUID instanceId) {
        DungeonInstanceRecord record = instances.get(instanceId);
        // A record flagged pendingDeletion is still in the map but reads as not live.
        return record != null && !record.pendingDeletion();
    }

    public List<DungeonInstanceRecord> getInstancesSnapshot() {
        // Returns a copy, so callers may put or remove instances while iterating it.
        return new ArrayList<>(instances.values());
    }

    /** The live instance of the dimension whose footprint holds the block, or null. */
    @Nullable
    public DungeonInstanceRecord findInstanceByPosition(String dimensionId, class_2338 pos) {
        // Linear scan in insertion order; the first live record of that dimension whose footprint
        // holds the block wins.
        for (DungeonInstanceRecord record : instances.values()) {
            if (!record.pendingDeletion() && record.dimensionId().equals(dimensionId) && record.contains(pos)) {
                return record;
            }
        }
        return null;
    }

    /** The live instance of the dimension whose chunk footprint holds the block, or null. */
    @Nullable
    public DungeonInstanceRecord findInstanceByFootprint(String dimensionId, class_2338 pos) {
        // Uses the same test as findInstanceByPosition, because contains already checks only the
        // chunk footprint.
        return findInstanceByPosition(dimensionId, pos);
    }

    /** Takes the lowest free slot of the dimension. */
    public int allocateSlot(String dimensionId) {
        Set<Integer> used = usedSlots.computeIfAbsent(dimensionId, id -> new HashSet<>());
        int slot = 0;
        // Counts up from 0: with slots {0, 1, 3} in use this returns 2.
        while (used.contains(slot)) {
            slot++;
        }
        used.add(slot);
        method_80();
        return slot;
    }

    public void freeSlot(String dimensionId, int slot) {
        Set<Integer> used = usedSlots.get(dimensionId);
        // Freeing a slot in an unknown dimension, or one not in use, changes nothing. The slot's
        // use count is left untouched.
        if (used != null && used.remove(slot)) {
            method_80();
        }
    }

    /** The z offset of this use of the slot (0 the first time), counting the use. */
    public int getAndIncrementSlotZOffset(String dimensionId, int slot, int zoneSize) {
        // merge stores 1 on the first use and adds 1 on each later one, so subtracting 1 gives the
        // number of earlier uses. With zoneSize 64, the first use returns 0, the second 1 * 100 *
        // 64 = 6400 and the third 12800.
        int reuses = slotReuses.merge(dimensionId + "#" + slot, 1, Integer::sum) - 1;
        method_80();
        return reuses * SLOT_ROWS * zoneSize;
    }

    public static DungeonPositionSavedData load(class_2487 tag, class_7225.class_7874 registries) {
        DungeonPositionSavedData data = new DungeonPositionSavedData();
        // readRecord rebuilds each entry, and a repeated id replaces the earlier record.
        class_2499 list = tag.method_10554("Instances", 10);
        for (int i = 0; i < list.size(); i++) {
            DungeonInstanceRecord record = readRecord(list.method_10602(i));
            data.instances.put(record.instanceId(), record);
        }
        class_2487 slots = tag.method_10562("Slots");
        for (String dimension : slots.method_10541()) {
            Set<Integer> used = new HashSet<>();
            // Rebuilds each dimension's set from the int array that method_75 writes.
            for (int slot : slots.method_10561(dimension)) {
                used.add(slot);
            }
            data.usedSlots.put(dimension, used);
        }
        class_2487 reuses = tag.method_10562("Reuses");
        for (String key : reuses.method_10541()) {
            data.slotReuses.put(key, reuses.method_10550(key));
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (DungeonInstanceRecord record : instances.values()) {
            list.add(writeRecord(record));
        }
        tag.method_10566("Instances", list);
        class_2487 slots = new class_2487();
        // Each set is written as an int array in its iteration order, and that order carries no
        // meaning.
        usedSlots.forEach((dimension, used) -> slots.method_10539(dimension, used.stream().mapToInt(Integer::intValue).toArray()));
        tag.method_10566("Slots", slots);
        class_2487 reuses = new class_2487();
        // Keys keep their "<dimension>#<slot>" form so load can put them back unchanged.
        slotReuses.forEach(reuses::method_10569);
        tag.method_10566("Reuses", reuses);
        return tag;
    }

    private static class_2487 writeRecord(DungeonInstanceRecord r) {
        class_2487 tag = new class_2487();
        tag.method_25927("Id", r.instanceId());
        tag.method_10582("Dimension", r.dimensionId());
        // This index order is the contract with readRecord: slot, the four chunk bounds, clear
        // below, clear above, zoneSize, grantedTicks, typeId, tier, distance. A new field has to
        // be added here and read at the matching index there.
        tag.method_10539("Numbers", new int[]{r.slot(), r.chunkMinX(), r.chunkMinZ(), r.chunkMaxX(), r.chunkMaxZ(),
                r.clearSectionsBelow(), r.clearSectionsAbove(), r.zoneSize(), r.grantedTicks(), r.typeId(), r.tier(), r.distance()});
        tag.method_10544("Anchor", r.anchor().method_10063());
        // Parent and owner are left out when null, and readRecord checks for them before reading.
        if (r.parentInstanceId() != null) {
            tag.method_25927("Parent", r.parentInstanceId());
        }
        if (r.ownerId() != null) {
            tag.method_25927("Owner", r.ownerId());
        }
        tag.method_10556("Sub", r.isSubInstance());
        tag.method_10556("PendingDeletion", r.pendingDeletion());
        class_2499 spent = new class_2499();
        r.spentSubEntries().forEach((player, devices) -> {
            class_2487 entry = new class_2487();
            entry.method_25927("Player", player);
            // Each spent device is split from its long by method_10092 into three ints, so the
            // array holds three entries per device.
            int[] positions = new int[devices.size() * 3];
            int i = 0;
            for (long device : devices) {
                class_2338 pos = class_2338.method_10092(device);
                positions[i++] = pos.method_10263();
                positions[i++] = pos.method_10264();
                positions[i++] = pos.method_10260();
            }
            entry.method_10539("Devices", positions);
            spent.add(entry);
        });
        tag.method_10566("Spent", spent);
        return tag;
    }

    private static DungeonInstanceRecord readRecord(class_2487 tag) {
        int[] n = tag.method_10561("Numbers");
        Map<UUID, Set<Long>> spent = new HashMap<>();
        class_2499 list = tag.method_10554("Spent", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            Set<Long> devices = new HashSet<>();
            int[] positions = entry.method_10561("Devices");
            // Reads whole triples only: j + 2 < length drops an incomplete trailing group, so an
            // array of 7 ints yields two devices.
            for (int j = 0; j + 2 < positions.length; j += 3) {
                devices.add(new class_2338(positions[j], positions[j + 1], positions[j + 2]).method_10063());
            }
            spent.put(entry.method_25926("Player"), devices);
        }
        // The indices mirror the "Numbers" order in writeRecord; an array with fewer than 12
        // entries throws ArrayIndexOutOfBoundsException here.
        return new DungeonInstanceRecord(tag.method_25926("Id"), tag.method_10558("Dimension"), n[0],
                class_2338.method_10092(tag.method_10537("Anchor")), n[1], n[2], n[3], n[4], n[5], n[6], n[7],
                tag.method_25928("Parent") ? tag.method_25926("Parent") : null,
                tag.method_25928("Owner") ? tag.method_25926("Owner") : null,
                n[8], n[9], n[10], n[11], tag.method_10577("Sub"), tag.method_10577("PendingDeletion"), spent);
    }
}
