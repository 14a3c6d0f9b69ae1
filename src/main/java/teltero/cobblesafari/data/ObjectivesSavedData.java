/*
 * Persists objective assignments per player and the epoch day of the last daily reset, and reads
 * and writes them as NBT. Assignments sit in a per-player LinkedHashMap under their own key(), so
 * putting one with an existing key replaces it. Read methods hand out copies, so callers can
 * change the data while walking the result. Mutators call method_80 only after a real change.
 */
package teltero.cobblesafari.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import teltero.cobblesafari.objectives.ObjectiveAssignment;
import teltero.cobblesafari.objectives.ObjectiveTask;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_26;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Every player's objective assignments by key, and the day of the last daily reset (below 0: none
 * yet).
 */
public class ObjectivesSavedData extends class_18 {

    private static final String DATA_NAME = "cobblesafari_objectives";

    /** An assignment with the player it belongs to. */
    public record PlayerAssignment(UUID player, ObjectiveAssignment assignment) {}

    /**
     * Outer map by player id; each inner map keeps insertion order, which is the order
     * getForPlayer returns and method_75 writes.
     */
    private final Map<UUID, Map<String, ObjectiveAssignment>> byPlayer = new HashMap<>();
    /**
     * -1 means no reset has happened yet; it is saved as is, and it is also the value read back
     * when the tag is absent.
     */
    private long lastDailyResetEpochDay = -1L;

    public static ObjectivesSavedData get(MinecraftServer server) {
        class_26 storage = server.method_3847(class_1937.field_25179).method_17983();
        return storage.method_17924(
                new class_18.class_8645<>(ObjectivesSavedData::new, ObjectivesSavedData::load, null), DATA_NAME);
    }

    @Nullable
    public ObjectiveAssignment get(UUID player, String key) {
        Map<String, ObjectiveAssignment> assignments = byPlayer.get(player);
        // Returns null both for an unknown player and for an unknown key.
        return assignments == null ? null : assignments.get(key);
    }

    public void put(UUID player, ObjectiveAssignment assignment) {
        byPlayer.computeIfAbsent(player, id -> new LinkedHashMap<>()).put(assignment.key(), assignment);
        method_80();
    }

    public void remove(UUID player, String key) {
        Map<String, ObjectiveAssignment> assignments = byPlayer.get(player);
        if (assignments != null && assignments.remove(key) != null) {
            method_80();
        }
    }

    public Iterable<ObjectiveAssignment> getForPlayer(UUID player) {
        // Returns an immutable copy; a player with no assignments yields an empty list.
        return List.copyOf(byPlayer.getOrDefault(player, Map.of()).values());
    }

    /** A snapshot, so callers may remove while they go through it. */
    public List<PlayerAssignment> getNonInstancedAssignments() {
        List<PlayerAssignment> out = new ArrayList<>();
        // Keeps only the assignments whose instanceId is null.
        byPlayer.forEach((player, assignments) -> assignments.values().stream()
                .filter(a -> a.instanceId() == null)
                .forEach(a -> out.add(new PlayerAssignment(player, a))));
        return out;
    }

    public void removeKeyForAll(String key) {
        for (Map<String, ObjectiveAssignment> assignments : byPlayer.values()) {
            // method_80 may run once for each player that had the key, and a player's map that
            // becomes empty stays in place.
            if (assignments.remove(key) != null) {
                method_80();
            }
        }
    }

    public long getLastDailyResetEpochDay() {
        return lastDailyResetEpochDay;
    }

    public void setLastDailyResetEpochDay(long epochDay) {
        // The day is stored without comparing it to the current value.
        this.lastDailyResetEpochDay = epochDay;
        method_80();
    }

    public static ObjectivesSavedData load(class_2487 tag, class_7225.class_7874 registries) {
        ObjectivesSavedData data = new ObjectivesSavedData();
        // method_10545 guards the read, so a missing tag gives -1 and not the value method_10537
        // returns for an absent key.
        data.lastDailyResetEpochDay = tag.method_10545("LastDailyReset") ? tag.method_10537("LastDailyReset") : -1L;
        class_2499 list = tag.method_10554("Assignments", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            List<ObjectiveTask> tasks = new ArrayList<>();
            class_2499 taskList = entry.method_10554("Tasks", 10);
            for (int j = 0; j < taskList.size(); j++) {
                tasks.add(ObjectiveTask.load(taskList.method_10602(j)));
            }
            // The assignment is rebuilt from its dimension, optional instance and tasks. Its map
            // key is not stored in the tag; key() recomputes it from the rebuilt assignment.
            ObjectiveAssignment assignment = new ObjectiveAssignment(entry.method_10558("Dimension"),
                    entry.method_25928("Instance") ? entry.method_25926("Instance") : null, tasks);
            // The reward flag is restored afterwards through markFinalRewardGiven, because the
            // constructor takes no flag.
            if (entry.method_10577("FinalRewardGiven")) {
                assignment.markFinalRewardGiven();
            }
            data.byPlayer.computeIfAbsent(entry.method_25926("Player"), id -> new LinkedHashMap<>()).put(assignment.key(), assignment);
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
        tag.method_10544("LastDailyReset", lastDailyResetEpochDay);
        class_2499 list = new class_2499();
        // Each assignment becomes a flat entry carrying its player id, so a player without
        // assignments leaves nothing in the tag.
        byPlayer.forEach((player, assignments) -> assignments.values().forEach(assignment -> {
            class_2487 entry = new class_2487();
            entry.method_25927("Player", player);
            entry.method_10582("Dimension", assignment.dimensionId());
            // Instance is written only when present, and load checks for it with method_25928.
            if (assignment.instanceId() != null) {
                entry.method_25927("Instance", assignment.instanceId());
            }
            entry.method_10556("FinalRewardGiven", assignment.isFinalRewardGiven());
            class_2499 tasks = new class_2499();
            assignment.tasks().forEach(task -> tasks.add(task.save()));
            entry.method_10566("Tasks", tasks);
            list.add(entry);
        }));
        tag.method_10566("Assignments", list);
        return tag;
    }
}
