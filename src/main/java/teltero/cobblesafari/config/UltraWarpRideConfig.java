/*
 * Holds the warp ride's tuning values as public mutable fields on one shared instance, plus
 * helpers that turn them into speeds and tick counts. Times given in seconds or milliseconds are
 * converted at 20 ticks per second (50 ms per tick). Steering times shrink as energy rises.
 */
package teltero.cobblesafari.config;

/**
 * Tuning of the Ultra Warp Ride, with its defaults. Distances are in light-years (ly), rates per
 * second; the client gets the values it draws with in the open payload.
 */
public final class UltraWarpRideConfig {

    private static final UltraWarpRideConfig INSTANCE = new UltraWarpRideConfig();

    public static UltraWarpRideConfig get() {
        return INSTANCE;
    }

    private UltraWarpRideConfig() {}

    // Track and view
    public int ringCount = 5;
    public double waveSpacingLy = 20.0;
    public double visibleDepthLy = 200.0;
    public double projectionK = 1.0;
    public double ringFourRadius = 1.0;
    /** Depth (behind the rider, so negative) where passed waves are culled. */
    public double fifthPlaneDepth = -10.0;
    public double flyPastMaxScale = 3.0;
    public int starCount = 200;
    public int virtualCanvasWidth = 480;
    public int virtualCanvasHeight = 270;

    // Speed and energy
    public double minSpeed = 10.0;
    public double maxSpeed = 60.0;
    public double startEnergy = 50.0;
    public double startCeiling = 100.0;
    public double maxCeiling = 200.0;
    public double ceilingStep = 20.0;
    public double decayPerSecond = 2.0;
    public double bonusEnergy = 10.0;
    /** Added on a hit, so negative. */
    public double malusEnergy = -15.0;
    public double reconBonusFactor = 1.25;
    public double reconMalusFactor = 0.75;
    public double startGraceSeconds = 3.0;

    // Steering
    public int inputCooldownMs = 150;
    public int jumpTransitMs = 300;
    public int lagBudgetTicks = 4;
    public int laneRotationMs = 120;
    public double steeringBase = 1.0;
    public double steeringPerEnergy = 0.01;
    /**
     * This field and postHitFreezeTicks are final and read only through their methods, unlike the
     * public tuning fields.
     */
    private final int positiveToleranceTicks = 2;
    private final int postHitFreezeTicks = 20;

    // Portals, drift and timing
    public double portalHoldWaves = 1.5;
    public int minPortalSpacingWaves = 6;
    public int forcedPortalMaxRank = 1;
    public double driftSeconds = 8.0;
    public double warpAnimSeconds = 1.5;
    public double fadeToBlackSeconds = 1.0;
    /** The launch must fall inside the intro, or it is never announced. */
    public int introTicks = 60;
    public int introLaunchTick = 40;
    public int tutorialWatchdogSeconds = 300;
    public int sessionWatchdogSeconds = 30;

    /** Speed grows linearly with energy, from minSpeed at 0 to maxSpeed at maxCeiling. */
    public double speedFromEnergy(double energy) {
        // Energy is clamped to 0..maxCeiling first. With the defaults, energy 100 gives 10 + 50 *
        // 0.5 = 35, and any energy from 200 up gives 60.
        return minSpeed + (maxSpeed - minSpeed) * Math.clamp(energy / maxCeiling, 0.0, 1.0);
    }

    /** How far ahead waves exist: the visible depth. */
    public double spawnDepth() {
        return visibleDepthLy;
    }

    public long openingGraceTicks() {
        // With the defaults, 3.0 seconds times 20 gives 60 ticks.
        return Math.round(startGraceSeconds * 20.0);
    }

    public long jumpTransitTicks(double energy) {
        return steeringTicks(jumpTransitMs, energy);
    }

    public long inputCooldownTicks(double energy) {
        return steeringTicks(inputCooldownMs, energy);
    }

    /** Steering quickens with energy, as the client draws it: base + perEnergy * energy. */
    private long steeringTicks(int millis, double energy) {
        // The 0.1 floor keeps low or negative energy from giving a zero or negative rate. The
        // defaults give a rate of 1.0 at energy 0 and 1.5 at energy 50.
        double rate = Math.max(0.1, steeringBase + steeringPerEnergy * energy);
        // Milliseconds are divided by 50 to get ticks, then divided by the rate and rounded, with
        // a minimum of 1 tick. At energy 50, jumpTransitMs 300 gives 300 / 50 / 1.5 = 4 ticks, and
        // inputCooldownMs 150 gives 2.
        return Math.max(1L, Math.round(millis / 50.0 / rate));
    }

    public int positiveToleranceTicks() {
        return positiveToleranceTicks;
    }

    public int postHitFreezeTicks() {
        return postHitFreezeTicks;
    }
}
