/*
 * Holds the treasure names synced from the server. The list starts empty, and each sync replaces
 * it whole with an unmodifiable copy.
 */
package teltero.cobblesafari.underground.logic;

import java.util.List;

/**
 * The treasures of the underground dig, as the server last synced them to this client.
 */
public final class TreasureRegistry {

    private static List<String> entries = List.of();

    private TreasureRegistry() {
    }

    public static void applyClientSync(List<String> synced) {
        entries = List.copyOf(synced);
    }

    public static List<String> entries() {
        return entries;
    }
}
