/*
 * Maps which sides of a bench are joined to a neighbour onto one of four parts, each carrying the
 * lowercase name that method_15434 returns.
 */
package teltero.cobblesafari.block.hyperspace;

import net.minecraft.class_3542;

public enum BenchPart implements class_3542 {
    SOLO("solo"),
    EAST("east"),
    WEST("west"),
    MIDDLE("middle");

    private final String name;

    BenchPart(String name) {
        this.name = name;
    }

    /**
     * Both sides joined gives MIDDLE; neither gives SOLO.
     */
    public static BenchPart of(boolean east, boolean west) {
        if (east && west) {
            return MIDDLE;
        }
        if (east) {
            return EAST;
        }
        return west ? WEST : SOLO;
    }

    public String method_15434() {
        return name;
    }
}
