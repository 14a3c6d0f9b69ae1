/*
 * Holds settings that belong to no single feature as static fields read through static getters.
 * Most are fixed defaults. The values the game changes live in one Saved object, which load
 * replaces from misc.json and save writes back. Setters change only memory, so a change persists
 * only after save runs; the exception is consumeAskForOnboarding, which saves at once. Because
 * load swaps in a whole new Saved, any values set before it and not saved are lost.
 */
package teltero.cobblesafari.config;

/**
 * Settings that belong to no single feature, with their defaults.
 */
public final class MiscConfig {

    private MiscConfig() {}

    /** Chance, per random tick of a monitor at night under a lit candle, that a ghost haunts it. */
    private static double hauntedMonitorStrikeChance = 0.05;

    public static double getHauntedMonitorStrikeChance() {
        return hauntedMonitorStrikeChance;
    }

    /** Music played during a warp ride (a sound id, bare paths in cobblesafari:); empty plays none. */
    private static String ultraWarpDiveCSMusic = "warpride_music";
    /** Parent-session time a wormhole device needs left to open, and a tutorial ride keeps. */
    private static int ultraWormholeMinParentSeconds = 60;
    /** Parent-session time left under which a rider panics. */
    private static int ultraWormholePanicTriggerSeconds = 30;
    /** Energy lost per second while panicking. */
    private static double ultraWormholePanicDecayPerSecond = 10.0;
    /** Least time between two uses of a wormhole device by one player. */
    private static long ultraWormholeDeviceRateLimitMs = 1000L;
    /** Least time a sub-dungeon grant must have for the player to enter. */
    private static int ultraWormholeReserveSeconds = 30;
    /** Whether a full set of recon armor glides like an elytra. */
    private static boolean ultraReconElytraEnabled = true;
    /** Hour of the day (server time) at which daily objectives reset. */
    private static int dailySystemResetHour = 4;
    private static final String FILE = "misc.json";
    /**
     * Starts as defaults so the getters work before load runs. load assigns a new object rather
     * than filling this one.
     */
    private static Saved saved = new Saved();
    /** Ticks a safari drone stays before it goes away. */
    private static int balloonLifetimeTicks = 6000;

    public static String getUltraWarpDiveCSMusic() {
        return ultraWarpDiveCSMusic;
    }

    public static int getUltraWormholeMinParentSeconds() {
        return ultraWormholeMinParentSeconds;
    }

    public static int getUltraWormholePanicTriggerSeconds() {
        return ultraWormholePanicTriggerSeconds;
    }

    public static double getUltraWormholePanicDecayPerSecond() {
        return ultraWormholePanicDecayPerSecond;
    }

    public static long getUltraWormholeDeviceRateLimitMs() {
        return ultraWormholeDeviceRateLimitMs;
    }

    public static int getUltraWormholeReserveSeconds() {
        return ultraWormholeReserveSeconds;
    }

    public static boolean isUltraReconElytraEnabled() {
        return ultraReconElytraEnabled;
    }

    public static int getDailySystemResetHour() {
        return dailySystemResetHour;
    }

    public static int getBalloonLifetimeTicks() {
        return balloonLifetimeTicks;
    }

    public static OnboardingState getOnboardingState() {
        return saved.onboardingState;
    }

    /** Marks the onboarding as saved. */
    public static void setOnboardingState(OnboardingState state) {
        saved.onboardingState = state;
        // Also raises onboardingSaved, which hasSavedOnboarding reports. Nothing in this class
        // sets it back to false.
        saved.onboardingSaved = true;
    }

    public static boolean hasSavedOnboarding() {
        return saved.onboardingSaved;
    }

    /** True only the first time it is asked: the answer is saved at once. */
    public static boolean consumeAskForOnboarding() {
        // Once the flag is false, every later call returns false unless load reads a file in which
        // it is still true.
        if (!saved.askForOnboarding) {
            return false;
        }
        // The flag is cleared before writing, so the saved file already holds false. If the write
        // fails, it is false in memory but unchanged on disk.
        saved.askForOnboarding = false;
        save();
        return true;
    }

    public static boolean isBalloonEnabled() {
        return saved.balloonEnabled;
    }

    public static void setBalloonEnabled(boolean enabled) {
        saved.balloonEnabled = enabled;
    }

    public static boolean isShardsClustersEnabled() {
        return saved.shardsClustersEnabled;
    }

    public static void setShardsClustersEnabled(boolean enabled) {
        // Like setBalloonEnabled, this changes memory only until save runs.
        saved.shardsClustersEnabled = enabled;
    }

    public static void save() {
        ConfigFiles.write(FILE, saved);
    }

    /** Reads the saved settings again (server start); without the file, the defaults. */
    public static void load() {
        // ConfigFiles.read hands back a new Saved on any failure, so saved is never null after
        // this call.
        saved = ConfigFiles.read(FILE, Saved.class, Saved::new);
    }

    /** The settings the game changes, saved to config/cobblesafari/misc.json. */
    private static final class Saved {
        /** Whether the next operator to log in is asked to run the onboarding. */
        boolean askForOnboarding = true;
        /**
         * Stays false until setOnboardingState runs, which tells a default onboardingState apart
         * from a chosen one that is all false.
         */
        boolean onboardingSaved = false;
        /**
         * All four flags start false.
         */
        OnboardingState onboardingState = new OnboardingState(false, false, false, false);
        /** Whether reward balloons appear. */
        boolean balloonEnabled = true;
        /** Whether shard clusters appear (the onboarding's mega_showdown setting). */
        boolean shardsClustersEnabled = false;
    }

    /** Which kinds of species Cobblemon has not implemented may still appear. */
    public static final class OnboardingState {
        /**
         * The fields are final, so a change means passing a new OnboardingState to
         * setOnboardingState.
         */
        public final boolean legendariesAndMythicals;
        public final boolean ultraBeasts;
        public final boolean paradox;
        public final boolean missingRegular;

        public OnboardingState(boolean legendariesAndMythicals, boolean ultraBeasts, boolean paradox, boolean missingRegular) {
            this.legendariesAndMythicals = legendariesAndMythicals;
            this.ultraBeasts = ultraBeasts;
            this.paradox = paradox;
            this.missingRegular = missingRegular;
        }
    }
}
