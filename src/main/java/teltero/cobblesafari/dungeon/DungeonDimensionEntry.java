/*
 * Holds one flag per dungeon, fixed at construction; PortalSpawnConfig builds these entries and
 * PortalSpawnManager reads them when choosing portal destinations.
 */
package teltero.cobblesafari.dungeon;

/**
 * Portal-spawn settings of one dungeon: whether its portals take part in the spawn cycle.
 */
public final class DungeonDimensionEntry {

    private final boolean enabled;

    public DungeonDimensionEntry(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
