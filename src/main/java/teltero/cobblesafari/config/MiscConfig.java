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

    /** Whether a full set of recon armor glides like an elytra. */
    private static boolean ultraReconElytraEnabled = true;

    public static boolean isUltraReconElytraEnabled() {
        return ultraReconElytraEnabled;
    }
}
