/*
 * The three ways a portal spawner decides when to open, each with a GUI translation key built from
 * its name.
 */
package teltero.cobblesafari.block.dungeon;

/**
 * When a portal spawner opens its portal. The ordinal is saved and sent on the wire.
 */
public enum PortalSpawnerMode {
    INTERVAL,
    RANDOM_INTERVAL,
    REDSTONE;

    /** The mode of a saved or received ordinal; an unknown one is INTERVAL. */
    public static PortalSpawnerMode byOrdinal(int ordinal) {
        PortalSpawnerMode[] modes = values();
        // Example: ordinal 5 or −1 is out of range and gives INTERVAL.
        return ordinal >= 0 && ordinal < modes.length ? modes[ordinal] : INTERVAL;
    }

    public String translationKey() {
        // Example: RANDOM_INTERVAL gives a key ending in mode.random_interval.
        return "gui.cobblesafari.portal_spawner.mode." + name().toLowerCase(java.util.Locale.ROOT);
    }
}
