/*
 * Holds one dimension's objective data as the loader parsed it: the instancing flag, the weighted
 * task pool and the final loot tables. Each pool entry describes how one task may be rolled.
 */
package teltero.cobblesafari.objectives;

import java.util.List;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/**
 * The objectives of one dimension: whether each instance rolls its own, the weighted task pool and
 * the loot tables given once every objective is done.
 */
public record DimensionalObjectivesDefinition(boolean isInstanciated, List<TaskPoolEntry> tasks, List<class_2960> finalRewards) {

    /**
     * One pool entry: the task, its weight, the count range, the species ({@code instance} = one of
     * the instance's targets, {@code random} = any implemented) or types to pick from, and the loot
     * table given on completion.
     */
    public record TaskPoolEntry(@Nullable TaskType type, int weight, int countMin, int countMax, List<String> allowedSpecies,
                                List<Integer> allowedTypes, boolean typesFromInstance, @Nullable class_2960 taskReward) {

        /** Whether rolling this entry needs an instance's zone (its species or types). */
        public boolean needsInstanceContext() {
            // The match ignores case, so "Instance" in allowedSpecies also asks for the instance's
            // targets. Either condition alone is enough.
            return typesFromInstance || allowedSpecies.stream().anyMatch("instance"::equalsIgnoreCase);
        }
    }
}
