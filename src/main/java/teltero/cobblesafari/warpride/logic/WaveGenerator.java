/*
 * Builds one wave of objects for an eight-lane track, using a difficulty band looked up by
 * distance travelled. A portal may be added first, then at most one positive object, then
 * negatives in lanes not yet taken, so no two lane objects share a lane. The difficulty data sets
 * portal chance, rank, bonus chance and negative count; the config sets portal spacing, the forced
 * rank cap and wave spacing. One flag is kept across calls so the clamp warning is logged at most
 * once per generator.
 */
package teltero.cobblesafari.warpride.logic;

import java.util.ArrayList;
import java.util.List;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.config.UltraWarpRideConfig;

import net.minecraft.class_5819;

public final class WaveGenerator {

    /**
     * Lane indices run from 0 to 7; the taken-lane array and every random lane draw are sized by
     * this.
     */
    public static final int LANE_COUNT = 8;

    private final class_5819 random;
    private final UltraWarpRideConfig cfg;
    private boolean clampWarned;

    public WaveGenerator(class_5819 random, UltraWarpRideConfig cfg) {
        this.random = random;
        this.cfg = cfg;
    }

    public Wave generate(int index, double distance, int wavesSinceLastPortal, boolean forcePortal) {
        WarpRideDifficulty difficulty = WarpRideDifficultyLoader.get();
        WarpRideDifficulty.Band band = difficulty.bandFor(distance);

        List<WaveObject> objects = new ArrayList<>(4);

        // With minPortalSpacingWaves 3 and wavesSinceLastPortal 2, no random portal can appear;
        // forcePortal skips both the spacing rule and the chance roll.
        boolean spacingAllows = wavesSinceLastPortal >= cfg.minPortalSpacingWaves;
        boolean placePortal = forcePortal || (spacingAllows && random.method_43058() < band.portalChance);
        if (placePortal) {
            int rank = band.rollRank(random);
            if (forcePortal) {
                // A forced portal keeps its rolled rank unless that is above the cap, e.g. a roll
                // of 5 with forcedPortalMaxRank 3 becomes 3.
                rank = Math.min(rank, cfg.forcedPortalMaxRank);
            }
            int typeId = WarpRideDestinationRegistry.rollTypeId(random);
            // A type id below 1 adds no portal object, so the wave then holds only lane objects.
            if (typeId >= 1) {
                objects.add(WaveObject.portal(rank, typeId));
            } else {
                placePortal = false;
            }
        }

        boolean[] laneTaken = new boolean[LANE_COUNT];

        // The bonus is placed before the negatives so that they skip its lane.
        if (random.method_43058() < difficulty.bonusChanceAt(distance)) {
            int lane = random.method_43048(LANE_COUNT);
            laneTaken[lane] = true;
            objects.add(WaveObject.positive(lane));
        }

        int requested = difficulty.rollNegativeCount(random, distance);
        int negatives = Math.min(requested, WarpRideDifficulty.MAX_NEGATIVES_PER_WAVE);
        if (requested > negatives && !clampWarned) {
            clampWarned = true;
            CobbleSafari.LOGGER.warn("[WarpRide] The difficulty table asked for {} negatives on one wave; clamped to {}. "
                    + "Above that, a wave can block every lane reachable in one input and become unavoidable",
                    requested, WarpRideDifficulty.MAX_NEGATIVES_PER_WAVE);
        }
        int placed = 0;
        int guard = 0;
        // The guard stops after 64 lane draws, so a run of draws on taken lanes leaves the wave
        // with fewer negatives than asked for.
        while (placed < negatives && guard < 64) {
            guard++;
            int lane = random.method_43048(LANE_COUNT);
            if (laneTaken[lane]) {
                continue;
            }
            laneTaken[lane] = true;
            objects.add(WaveObject.negative(lane));
            placed++;
        }

        // Track position is index times spacing, e.g. wave 10 with waveSpacingLy 2.5 sits at 25.0.
        return new Wave(index, index * cfg.waveSpacingLy, objects);
    }
}
