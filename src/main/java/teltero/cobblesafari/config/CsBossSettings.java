/*
 * Holds the boss battle settings in one shared instance reached through get(). Its only value, the
 * balm splash radius, has no setter here, so it keeps its default.
 */
package teltero.cobblesafari.config;

/**
 * Settings of the boss battles, with their defaults.
 */
public final class CsBossSettings {

    private static final CsBossSettings INSTANCE = new CsBossSettings();

    /** How far (blocks) a balm that misses still reaches the nearest boss, bell or proxy; 0 turns it off. */
    private double balmSplashRadius = 2.5;

    private CsBossSettings() {}

    public static CsBossSettings get() {
        return INSTANCE;
    }

    public double getBalmSplashRadius() {
        return balmSplashRadius;
    }
}
