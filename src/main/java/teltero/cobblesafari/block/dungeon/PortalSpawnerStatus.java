/*
 * The states a portal spawner can report, read back from an ordinal, with a check for those that
 * show a countdown.
 */
package teltero.cobblesafari.block.dungeon;

/**
 * What a portal spawner is doing. The ordinal is sent on the wire; OPEN and COOLDOWN carry the
 * tick they end at.
 */
public enum PortalSpawnerStatus {
    DISABLED,
    OPEN,
    COOLDOWN,
    BLOCKED,
    WAITING_SIGNAL;

    public static PortalSpawnerStatus byOrdinal(int ordinal) {
        PortalSpawnerStatus[] statuses = values();
        // Out-of-range ordinals become DISABLED.
        return ordinal >= 0 && ordinal < statuses.length ? statuses[ordinal] : DISABLED;
    }

    public boolean hasCountdown() {
        // Only OPEN and COOLDOWN carry an end tick worth counting down to.
        return this == OPEN || this == COOLDOWN;
    }

    public String translationKey() {
        return "gui.cobblesafari.portal_spawner.status." + name().toLowerCase(java.util.Locale.ROOT);
    }
}
