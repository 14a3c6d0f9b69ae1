/*
 * Holds one destination's settings and derives three values from them. The hosting dungeon's id
 * comes from the dungeon dimension lookup. The biome to stamp depends on whether a dimension is
 * set. The reward-pool share for a rank falls back to the shared rewards table when the
 * destination has no percentages of its own.
 */
package teltero.cobblesafari.warpride.logic;

import teltero.cobblesafari.dungeon.DungeonConfig;
import teltero.cobblesafari.dungeon.DungeonDimensions;

import org.jetbrains.annotations.Nullable;

/**
 * One data-driven warp destination (file name = {@code destinationId}). {@code dimension} names the
 * sub-dungeon that hosts it (null: the shared one); {@code biome} applies only without a dimension.
 */
public record WarpRideDestination(String destinationId, int typeId, int weight, String structurePool, int tint,
                                  @Nullable String dimension, @Nullable String biome,
                                  WarpRideEncounterPool normalPool, WarpRideEncounterPool rewardPool,
                                  @Nullable double[] rewardPoolPercent) {

    /** The hosting dungeon's id, or null to let generation use the shared sub-dungeon. */
    @Nullable
    public String dungeonId() {
        // A dimension that no dungeon config claims also yields null, the same as having no
        // dimension at all.
        DungeonConfig config = dimension == null ? null : DungeonDimensions.getDungeonByDimensionId(dimension);
        return config == null ? null : config.getId();
    }

    /** The biome stamped over the structure: a dimension supplies its own, so then none. */
    @Nullable
    public String effectiveBiome() {
        return dimension == null ? biome : null;
    }

    /** This destination's reward-pool share for the rank, else the difficulty table's. */
    public double rewardPoolPercent(int rank, WarpRideRewards rewards) {
        if (rewardPoolPercent == null) {
            return rewards.rewardPoolPercent(rank);
        }
        // Ranks outside the array are clamped to its ends. With three entries, rank 5 reads index
        // 2 and rank -1 reads index 0.
        return rewardPoolPercent[Math.clamp(rank, 0, rewardPoolPercent.length - 1)];
    }
}
