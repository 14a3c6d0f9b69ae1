package teltero.cobblesafari.dungeon;

/**
 * The mod's dungeon dimensions.
 */
public final class DungeonDimensions {

    private DungeonDimensions() {}

    /** Whether the dimension ({@code namespace:path}) is one of the mod's dungeon dimensions. */
    public static boolean isDungeonDimension(String dimensionId) {
        return dimensionId.startsWith("cobblesafari:dungeon_");
    }
}
