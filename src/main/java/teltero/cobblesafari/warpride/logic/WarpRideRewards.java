package teltero.cobblesafari.warpride.logic;

import net.minecraft.class_3532;

/**
 * Reward scale for the Ultra Warp Ride, with one value per rank (0..3).
 *
 * <p>Level offsets and perfect-IV counts are read per rank. Feature chances
 * (shiny, hidden ability, bonus move, second move, alpha) are percentages of
 * {@code base + perStep * performanceFactor}, clamped to {@code 0..100}; the
 * reward pool percentage is read per rank and clamped the same way.
 */
public final class WarpRideRewards {

    /** Cobblemon defines six IV stats; an IV count above this has no meaning. */
    public static final int MAX_PERFECT_IVS = 6;

    private final int stepLy;
    private final int maxSteps;

    private final int[] levelOffset;
    private final int[] ivPerfectCount;
    private final double[] shinyPercentBase;
    private final double[] shinyPercentPerStep;
    private final double[] hiddenAbilityPercentBase;
    private final double[] hiddenAbilityPercentPerStep;
    private final double[] bonusMovePercentBase;
    private final double[] bonusMovePercentPerStep;
    private final double[] secondMovePercentBase;
    private final double[] secondMovePercentPerStep;
    private final double[] alphaPercentBase;
    private final double[] alphaPercentPerStep;
    private final double[] rewardPoolPercent;

    public WarpRideRewards(
            int stepLy,
            int maxSteps,
            int[] levelOffset,
            int[] ivPerfectCount,
            double[] shinyPercentBase,
            double[] shinyPercentPerStep,
            double[] hiddenAbilityPercentBase,
            double[] hiddenAbilityPercentPerStep,
            double[] bonusMovePercentBase,
            double[] bonusMovePercentPerStep,
            double[] secondMovePercentBase,
            double[] secondMovePercentPerStep,
            double[] alphaPercentBase,
            double[] alphaPercentPerStep,
            double[] rewardPoolPercent) {
        // stepLy divides the distance in performanceFactor, so it is kept at 1 or more. maxSteps,
        // the top of that factor's range, is kept at 0 or more.
        this.stepLy = Math.max(1, stepLy);
        this.maxSteps = Math.max(0, maxSteps);
        // The arrays are copied, so the caller cannot change a built scale. Each array needs at
        // least 4 entries. Ranks are clamped to 0..3 and index the arrays directly, so a shorter
        // array throws when read.
        this.levelOffset = levelOffset.clone();
        this.ivPerfectCount = ivPerfectCount.clone();
        this.shinyPercentBase = shinyPercentBase.clone();
        this.shinyPercentPerStep = shinyPercentPerStep.clone();
        this.hiddenAbilityPercentBase = hiddenAbilityPercentBase.clone();
        this.hiddenAbilityPercentPerStep = hiddenAbilityPercentPerStep.clone();
        this.bonusMovePercentBase = bonusMovePercentBase.clone();
        this.bonusMovePercentPerStep = bonusMovePercentPerStep.clone();
        this.secondMovePercentBase = secondMovePercentBase.clone();
        this.secondMovePercentPerStep = secondMovePercentPerStep.clone();
        this.alphaPercentBase = alphaPercentBase.clone();
        this.alphaPercentPerStep = alphaPercentPerStep.clone();
        this.rewardPoolPercent = rewardPoolPercent.clone();
    }

    /**
     * Step count beyond the first step: {@code (distance / stepLy) - 1},
     * clamped to {@code 0 .. maxSteps}.
     */
    public double performanceFactor(int distanceLy) {
        // The result is fractional, not floored. With the defaults (stepLy 500, maxSteps 9): 200
        // ly and 500 ly both give 0, 1250 gives 1.5, and 6000 gives 11, clamped to 9.
        return class_3532.method_15350((double) distanceLy / stepLy - 1.0, 0.0, maxSteps);
    }

    public int stepLy() {
        return stepLy;
    }

    public int maxSteps() {
        return maxSteps;
    }

    public int levelOffset(int perf) {
        return levelOffset[clampRank(perf)];
    }

    public int ivPerfectCount(int perf) {
        return class_3532.method_15340(ivPerfectCount[clampRank(perf)], 0, MAX_PERFECT_IVS);
    }

    /** Percentage, 0..100: the shiny chance. Never below the rank-0 base. */
    public double shinyPercent(int perf, double perfFactor) {
        // With the defaults, rank 3 has base 0 but base[0] is 1. So at factor 0 this returns 1.0
        // rather than 0, and at factor 2 it returns 0 + 4 * 2 = 8.
        return Math.max(at(shinyPercentBase, shinyPercentPerStep, perf, perfFactor), shinyPercentBase[0]);
    }

    /** Percentage, 0..100: the hidden-ability chance. */
    public double hiddenAbilityPercent(int perf, double perfFactor) {
        return at(hiddenAbilityPercentBase, hiddenAbilityPercentPerStep, perf, perfFactor);
    }

    /**
     * Percentage, 0..100: {@link #bonusMovePercentBase} plus magnitude, see
     * {@link #performanceFactor(int)}.
     */
    public double bonusMovePercent(int perf, double perfFactor) {
        // Example with the defaults: rank 2 at factor 9 gives 6.6 + 6.6 * 9 = 66.0.
        return at(bonusMovePercentBase, bonusMovePercentPerStep, perf, perfFactor);
    }

    /** Percentage, 0..100: the second-move chance; defaults only light up at rank 3. */
    public double secondMovePercent(int perf, double perfFactor) {
        return at(secondMovePercentBase, secondMovePercentPerStep, perf, perfFactor);
    }

    /** Percentage, 0..100: the alpha chance. */
    public double alphaPercent(int perf, double perfFactor) {
        return at(alphaPercentBase, alphaPercentPerStep, perf, perfFactor);
    }

    /** Percentage, 0..100: the reward pool share for the rank. */
    public double rewardPoolPercent(int perf) {
        // This is clamped on read because the constructor accepts any value.
        return class_3532.method_15350(rewardPoolPercent[clampRank(perf)], 0.0, 100.0);
    }

    /** base + perStep * magnitude, clamped to its 0..100 span. */
    private double at(double[] base, double[] perStep, int perf, double perfFactor) {
        // A perf outside 0..3 uses the nearest rank, so 7 reads rank 3 and -1 reads rank 0.
        int rank = clampRank(perf);
        return class_3532.method_15350(base[rank] + perStep[rank] * perfFactor, 0.0, 100.0);
    }

    private static int clampRank(int perf) {
        return class_3532.method_15340(perf, 0, 3);
    }

    /** The built-in reward scale. */
    public static WarpRideRewards defaults() {
        return new WarpRideRewards(
                500,
                9,
                new int[]{-10, -5, 0, 5},
                new int[]{3, 4, 5, 6},
                new double[]{1.0, 1.0, 1.0, 0.0},
                new double[]{0.0, 1.0, 2.0, 4.0},
                new double[]{0.0, 1.0, 2.0, 4.0},
                new double[]{0.0, 1.0, 2.0, 4.0},
                new double[]{0.0, 3.3, 6.6, 10.0},
                new double[]{0.0, 3.3, 6.6, 10.0},
                new double[]{0.0, 0.0, 0.0, 5.0},
                new double[]{0.0, 0.0, 0.0, 5.0},
                new double[]{0.0, 1.0, 2.0, 3.0},
                new double[]{0.0, 1.0, 2.0, 3.0},
                new double[]{0.0, 15.0, 25.0, 50.0});
    }
}
