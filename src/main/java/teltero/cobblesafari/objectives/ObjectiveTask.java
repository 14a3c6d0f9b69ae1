/*
 * Tracks one rolled objective until completion and across saves. Progress moves only through
 * addProgress, which caps it at the target and reports the single moment of completion;
 * markBinaryComplete and recordUniqueSpecies are built on it. A separate game time marks a pending
 * spawn guarantee, set by armSpawnGuarantee and cleared by consumeSpawnGuarantee. save and load
 * write and read every field, including the species already counted, to an NBT compound.
 */
package teltero.cobblesafari.objectives;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;

import org.jetbrains.annotations.Nullable;

/**
 * One rolled objective: its task, target and progress, the species or type it names, the reward
 * given on completion, the species already counted (unique tasks) and a pending spawn guarantee.
 */
public final class ObjectiveTask {

    /** Time after the roll before a capture-tool task guarantees its next wild spawn. */
    private static final long SPAWN_GUARANTEE_DELAY_TICKS = 6000L;

    private final String taskId;
    private final int targetCount;
    private final String speciesId;
    private final int typeIndex;
    private final String reward;
    private int progress;
    private boolean complete;
    /**
     * Insertion order is kept, so species are saved in the order they were first counted.
     */
    private final Set<String> seenSpecies = new LinkedHashSet<>();
    /**
     * -1 means no guarantee is armed, and any value of 0 or more is the game time at which it
     * fires.
     */
    private long spawnGuaranteeAt = -1L;

    public ObjectiveTask(String taskId, int targetCount, String speciesId, int typeIndex, String reward) {
        this.taskId = taskId;
        // A target below 1 is raised to 1, so a count of 0 or a negative count still needs one
        // event.
        this.targetCount = Math.max(1, targetCount);
        this.speciesId = speciesId;
        this.typeIndex = typeIndex;
        this.reward = reward;
    }

    @Nullable
    public TaskType type() {
        return TaskType.byId(taskId);
    }

    public String taskId() {
        return taskId;
    }

    public int targetCount() {
        return targetCount;
    }

    public int progress() {
        return progress;
    }

    public boolean isComplete() {
        return complete;
    }

    public String speciesId() {
        return speciesId;
    }

    public int typeIndex() {
        return typeIndex;
    }

    /** The loot table given when the task completes; empty for none. */
    public String reward() {
        return reward;
    }

    /** Adds progress; true when this completes the task. */
    public boolean addProgress(int amount) {
        // Once the task is complete, further calls return false, so only the call that reaches the
        // target reports completion. Zero or negative amounts change nothing.
        if (complete || amount <= 0) {
            return false;
        }
        // With target 5 and progress 3, adding 4 leaves progress at 5 and returns true.
        progress = Math.min(targetCount, progress + amount);
        complete = progress >= targetCount;
        return complete;
    }

    public boolean markBinaryComplete() {
        return addProgress(targetCount);
    }

    public boolean hasSeenSpecies(String species) {
        return seenSpecies.contains(species);
    }

    /** Counts a species not counted before; true when this completes the task. */
    public boolean recordUniqueSpecies(String species) {
        // A species seen before fails the add, and by short-circuit no progress is added. A new
        // species is recorded even when the task is already complete.
        return seenSpecies.add(species) && addProgress(1);
    }

    public void armSpawnGuarantee(long gameTime) {
        // A guarantee armed at game time 10000 fires at 16000, 6000 ticks later.
        spawnGuaranteeAt = gameTime + SPAWN_GUARANTEE_DELAY_TICKS;
    }

    public boolean isSpawnGuaranteePending() {
        return spawnGuaranteeAt >= 0L;
    }

    public long spawnGuaranteeTriggerGameTime() {
        return spawnGuaranteeAt;
    }

    public void consumeSpawnGuarantee() {
        spawnGuaranteeAt = -1L;
    }

    /**
     * These keys must match the ones read in load. GuaranteeAt is written even when it is -1, so
     * an unarmed state survives a reload.
     */
    public class_2487 save() {
        class_2487 tag = new class_2487();
        tag.method_10582("Task", taskId);
        tag.method_10569("Target", targetCount);
        tag.method_10582("Species", speciesId);
        tag.method_10569("Type", typeIndex);
        tag.method_10582("Reward", reward);
        tag.method_10569("Progress", progress);
        tag.method_10556("Complete", complete);
        tag.method_10544("GuaranteeAt", spawnGuaranteeAt);
        class_2499 seen = new class_2499();
        for (String species : seenSpecies) {
            seen.add(class_2519.method_23256(species));
        }
        tag.method_10566("Seen", seen);
        return tag;
    }

    public static ObjectiveTask load(class_2487 tag) {
        // Going through the constructor applies the same minimum target of 1 to saved data.
        ObjectiveTask task = new ObjectiveTask(tag.method_10558("Task"), tag.method_10550("Target"),
                tag.method_10558("Species"), tag.method_10550("Type"), tag.method_10558("Reward"));
        // Progress and completion are set directly rather than through addProgress, so the saved
        // state comes back as it was and completion is not reported again.
        task.progress = tag.method_10550("Progress");
        task.complete = tag.method_10577("Complete");
        task.spawnGuaranteeAt = tag.method_10537("GuaranteeAt");
        // 8 is the NBT string tag type, so only string entries of Seen are read back.
        class_2499 seen = tag.method_10554("Seen", 8);
        for (int i = 0; i < seen.size(); i++) {
            task.seenSpecies.add(seen.method_10608(i));
        }
        return task;
    }
}
