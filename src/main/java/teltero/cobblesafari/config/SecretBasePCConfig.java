/*
 * Keeps the list of PC tier snapshots. The list is empty until applyClientSync replaces it with an
 * unmodifiable copy of the list it is handed.
 */
package teltero.cobblesafari.config;

import java.util.List;

/**
 * The Secret Base PC tiers: each tier's battery capacity and what each effect costs. The client
 * holds the copy the server last sent.
 */
public final class SecretBasePCConfig {

    private SecretBasePCConfig() {}

    public record TierSnapshot(int maxBattery, int[] effectCosts) {}

    private static List<TierSnapshot> tiers = List.of();

    public static List<TierSnapshot> snapshotTiers() {
        return tiers;
    }

    public static void applyClientSync(List<TierSnapshot> synced) {
        // List.copyOf copies the list and rejects null elements, but the effectCosts arrays inside
        // each snapshot are still shared with the caller.
        tiers = List.copyOf(synced);
    }
}
