package teltero.cobblesafari.warpride.logic;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_5819;

/**
 * The tuning of a Warp Ride race: the odds that drive it, per distance band, and
 * its rewards. Pure data plus pure maths.
 *
 * <p>A {@link Band} is a milestone: it holds the values at its distance, and
 * an animated band interpolates linearly towards its {@code *To} values until
 * the next milestone.
 */
public final class WarpRideDifficulty {

    /** Number of ranks. */
    public static final int RANK_COUNT = 4;

    /** One distance band. */
    public static final class Band {
        /** This milestone's distance. */
        public final int fromDistance;
        /** Weights for ranks 1..{@link #RANK_COUNT}; only the ratio matters. */
        public final double[] rankWeights;
        /** Chance of a portal in this band. */
        public final double portalChance;
        /** Bonus chance at the start of the band. */
        public final double bonusChance;
        /**
         * The bonus chance the interpolation walks towards, at the band's end.
         * Equal to {@link #bonusChance} for a fixed band.
         */
        public final double bonusChanceTo;
        /**
         * Distribution of the number of negatives, as a weighted list indexed by
         * the count.
         */
        public final double[] negativeWeights;
        /**
         * The weights the interpolation walks towards, at the band's end -
         * {@link #negativeWeights} for a fixed band.
         */
        public final double[] negativeWeightsTo;

        /** A fixed band: the values hold for the whole band. */
        public Band(int fromDistance, double[] rankWeights, double portalChance, double bonusChance, double[] negativeWeights) {
            // The same array is passed twice, so the identity check in rollNegativeCount takes the
            // fast path for fixed bands.
            this(fromDistance, rankWeights, portalChance, bonusChance, bonusChance, negativeWeights, negativeWeights);
        }

        /** An animated band: the values interpolate towards {@code *To} across the band. */
        public Band(
                int fromDistance,
                double[] rankWeights,
                double portalChance,
                double bonusChance,
                double bonusChanceTo,
                double[] negativeWeights,
                double[] negativeWeightsTo
        ) {
            this.fromDistance = fromDistance;
            this.rankWeights = rankWeights;
            this.portalChance = portalChance;
            this.bonusChance = bonusChance;
            this.bonusChanceTo = bonusChanceTo;
            this.negativeWeights = negativeWeights;
            this.negativeWeightsTo = negativeWeightsTo;
        }

        /** One weighted roll over {@link #rankWeights}. */
        public int rollRank(class_5819 random) {
            // Returns a 0-based index: 0 is rank 1.
            return rollIndex(random, rankWeights);
        }

        /** Bonus chance after interpolation: {@code t} in [0,1] is progress across the band. */
        public double bonusChanceAt(double t) {
            // Example: bonusChance 0.8 towards 0.4 at t=0.5 gives 0.6.
            return bonusChance + (bonusChanceTo - bonusChance) * t;
        }

        /**
         * Index rolled from the interpolated distribution. A fixed band, or
         * progress 0, skips the interpolation.
         */
        public int rollNegativeCount(class_5819 random, double t) {
            // This is a reference comparison. Equal but distinct arrays still go through the
            // interpolation, which gives the same values.
            if (negativeWeightsTo == negativeWeights || t <= 0.0) {
                return rollIndex(random, negativeWeights);
            }
            // negativeWeightsTo must be at least as long as negativeWeights.
            double[] mixed = new double[negativeWeights.length];
            for (int i = 0; i < mixed.length; i++) {
                // Example: single(0.25) towards single(0.3) at t=0.5 gives [0.725, 0.275, 0, 0].
                mixed[i] = negativeWeights[i] + (negativeWeightsTo[i] - negativeWeights[i]) * t;
            }
            return rollIndex(random, mixed);
        }

        private static int rollIndex(class_5819 random, double[] weights) {
            double total = 0.0;
            for (double w : weights) {
                total += w;
            }
            // An all-zero or negative total rolls index 0.
            if (total <= 0.0) {
                return 0;
            }
            double roll = random.method_43058() * total;
            double acc = 0.0;
            for (int i = 0; i < weights.length; i++) {
                acc += weights[i];
                if (roll < acc) {
                    return i;
                }
            }
            // Guard for a roll not below the summed weights. It returns the last index even if its
            // weight is 0.
            return weights.length - 1;
        }
    }

    /** Most negatives a single wave may hold. */
    public static final int MAX_NEGATIVES_PER_WAVE = 3;

    private final int noBonusDistance;
    private final List<Band> bands;
    private final WarpRideRewards rewards;

    public WarpRideDifficulty(int noBonusDistance, List<Band> bands, WarpRideRewards rewards) {
        this.noBonusDistance = noBonusDistance;
        // This is a copy, so later edits to the caller's list have no effect. Bands must be
        // non-empty and sorted ascending by fromDistance for indexFor and progressIn.
        this.bands = List.copyOf(bands);
        // A null rewards falls back to the defaults.
        this.rewards = rewards != null ? rewards : WarpRideRewards.defaults();
    }

    public int noBonusDistance() {
        return noBonusDistance;
    }

    public List<Band> bands() {
        return bands;
    }

    public WarpRideRewards rewards() {
        return rewards;
    }

    /**
     * The band for {@code distance}: the last milestone at or below it (the
     * first one for smaller distances). Distances above the top milestone stay
     * on it.
     */
    public Band bandFor(double distance) {
        return bands.get(indexFor(distance));
    }

    private int indexFor(double distance) {
        int chosen = 0;
        // Stops at the first milestone above distance. Example: distance 2050 picks the 2000 band,
        // index 5.
        for (int i = 0; i < bands.size() && distance >= bands.get(i).fromDistance; i++) {
            chosen = i;
        }
        return chosen;
    }

    /**
     * Progress across the band that {@code distance} sits in, in [0,1]. The top
     * milestone always reads 0: there is no next milestone to ramp towards.
     */
    private double progressIn(int index, double distance) {
        // The top band's *To values are never reached, because its progress stays 0.
        if (index + 1 >= bands.size()) {
            return 0.0;
        }
        double from = bands.get(index).fromDistance;
        double to = bands.get(index + 1).fromDistance;
        // Math.max(1.0, ...) prevents division by zero when two milestones share a distance.
        // Example: distance 450 between 300 and 600 gives t=0.5.
        return Math.max(0.0, Math.min(1.0, (distance - from) / Math.max(1.0, to - from)));
    }

    /** Bonus chance at {@code distance}, interpolated across its band. */
    public double bonusChanceAt(double distance) {
        int index = indexFor(distance);
        return bands.get(index).bonusChanceAt(progressIn(index, distance));
    }

    /** Rolled count of negatives at {@code distance}, interpolated across its band. */
    public int rollNegativeCount(class_5819 random, double distance) {
        int index = indexFor(distance);
        return bands.get(index).rollNegativeCount(random, progressIn(index, distance));
    }

    /** The shipped tuning. */
    public static WarpRideDifficulty defaults() {
        // Each row sums to 1.0, e.g. 0.33+0.50+0.16+0.01, though only the ratio is used.
        double[] r0 = {1.0, 0.0, 0.0, 0.0};
        double[] r1000 = {0.78, 0.20, 0.02, 0.0};
        double[] r1500 = {0.66, 0.30, 0.04, 0.0};
        double[] r2000 = {0.52, 0.40, 0.08, 0.0};
        double[] r2500 = {0.33, 0.50, 0.16, 0.01};
        double[] r3000 = {0.32, 0.50, 0.16, 0.02};
        double[] r3500 = {0.31, 0.50, 0.16, 0.03};
        double[] r4000 = {0.30, 0.50, 0.16, 0.04};
        double[] r4500 = {0.29, 0.50, 0.16, 0.05};
        // Always exactly two negatives.
        double[] wall = {0.0, 0.0, 1.0, 0.0};

        List<Band> b = new ArrayList<>();
        // single(0.0) means never a negative in the first 300 blocks.
        b.add(new Band(0, r0, 0.06, 0.8, single(0.0)));
        // Distinct but equal negative arrays, so this band interpolates with no change. Only the
        // bonus falls, from 0.8 to 0.4 over 300..600.
        b.add(new Band(300, r0, 0.06, 0.8, 0.4, single(0.2), single(0.2)));
        // Over 600..1000, the bonus goes from 0.4 to 0.3 and the negative chance from 0.25 to 0.3.
        b.add(new Band(600, r0, 0.06, 0.4, 0.3, single(0.25), single(0.3)));
        b.add(new Band(1000, r1000, 0.07, 0.3, single(0.35)));
        b.add(new Band(1500, r1500, 0.07, 0.25, single(0.40)));
        // From 2000 on, each step opens with a short two-negative wall band.
        b.add(new Band(2000, r2000, 0.08, 0.2, wall));
        b.add(new Band(2100, r2000, 0.08, 0.2, single(0.45)));
        b.add(new Band(2500, r2500, 0.08, 0.2, wall));
        b.add(new Band(2600, r2500, 0.08, 0.15, single(0.50)));
        b.add(new Band(3000, r3000, 0.09, 0.12, wall));
        b.add(new Band(3100, r3000, 0.09, 0.12, single(0.55)));
        b.add(new Band(3500, r3500, 0.09, 0.10, wall));
        b.add(new Band(3600, r3500, 0.09, 0.10, single(0.60)));
        b.add(new Band(4000, r4000, 0.10, 0.08, wall));
        b.add(new Band(4100, r4000, 0.10, 0.08, single(0.65)));
        b.add(new Band(4500, r4500, 0.10, 0.05, wall));
        b.add(new Band(4600, r4500, 0.10, 0.05, single(0.70)));
        b.add(new Band(5000, r4500, 0.10, 0.05, wall));
        // Top milestone: zero bonus from here on, matching noBonusDistance below.
        b.add(new Band(5100, r4500, 0.10, 0.0, single(0.75)));

        // 5100 matches the fromDistance of the last band, the one with bonus 0.
        return new WarpRideDifficulty(5100, b, WarpRideRewards.defaults());
    }

    /** At most one negative: [0]=1-p, [1]=p. */
    private static double[] single(double p) {
        // Length 4 covers counts 0 to MAX_NEGATIVES_PER_WAVE. Example: single(0.35) gives [0.65,
        // 0.35, 0, 0].
        return new double[]{1.0 - p, p, 0.0, 0.0};
    }
}
