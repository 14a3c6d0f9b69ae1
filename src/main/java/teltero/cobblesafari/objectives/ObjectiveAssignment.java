/*
 * Groups the tasks rolled for one player in one dimension or instance and derives its storage key
 * from the dimension and instance. It also holds a flag recording that the final rewards were
 * given, which starts false.
 */
package teltero.cobblesafari.objectives;

import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * A player's rolled objectives for one dimension, or one instance of an instanced dimension; keyed
 * {@code <dimension>} or {@code <dimension>@<instance>}.
 */
public final class ObjectiveAssignment {

    private final String dimensionId;
    @Nullable
    private final UUID instanceId;
    private final List<ObjectiveTask> tasks;
    private boolean finalRewardGiven;

    public ObjectiveAssignment(String dimensionId, @Nullable UUID instanceId, List<ObjectiveTask> tasks) {
        this.dimensionId = dimensionId;
        this.instanceId = instanceId;
        // The list is copied, so later changes to the caller's list leave the assignment alone.
        // The task objects themselves are shared and keep their own progress.
        this.tasks = List.copyOf(tasks);
    }

    /**
     * A null instance gives the bare dimension id; for dimension a:b and instance u the key is
     * a:b@u.
     */
    public static String keyOf(String dimensionId, @Nullable UUID instanceId) {
        return instanceId == null ? dimensionId : dimensionId + "@" + instanceId;
    }

    public String dimensionId() {
        return dimensionId;
    }

    @Nullable
    public UUID instanceId() {
        return instanceId;
    }

    public List<ObjectiveTask> tasks() {
        return tasks;
    }

    public String key() {
        return keyOf(dimensionId, instanceId);
    }

    /**
     * An assignment with no tasks counts as complete, since allMatch on an empty stream is true.
     */
    public boolean allComplete() {
        return tasks.stream().allMatch(ObjectiveTask::isComplete);
    }

    public boolean isFinalRewardGiven() {
        return finalRewardGiven;
    }

    public void markFinalRewardGiven() {
        this.finalRewardGiven = true;
    }
}
