/*
 * Keeps two pieces of phone state on the client in static fields that each setter overwrites: the
 * wallpaper flag that readers check, and the last config sync payload.
 */
package teltero.cobblesafari.rotomphone;

import teltero.cobblesafari.network.RotomPhoneConfigSyncPayload;

/**
 * The client's copy of the Rotom Phone settings: the last config sync and whether the phone that
 * was opened last shows its custom wallpaper.
 */
public final class RotomPhoneClientCache {

    /**
     * False until a phone sets it.
     */
    private static boolean currentWallpaperEnabled;
    private static RotomPhoneConfigSyncPayload syncData;

    private RotomPhoneClientCache() {
    }

    public static void setCurrentWallpaperEnabled(boolean enabled) {
        currentWallpaperEnabled = enabled;
    }

    public static boolean isCurrentWallpaperEnabled() {
        return currentWallpaperEnabled;
    }

    /**
     * Each sync replaces the previous payload whole, with nothing merged.
     */
    public static void applySyncData(RotomPhoneConfigSyncPayload data) {
        syncData = data;
    }
}
