package teltero.cobblesafari.dungeon;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Which dungeons portals may open to. By default every dungeon that is not a sub-dungeon.
 */
public final class PortalSpawnConfig {

    private PortalSpawnConfig() {}

    private static final Map<String, DungeonDimensionEntry> DIMENSIONS = new HashMap<>();

    static {
        for (DungeonConfig config : DungeonDimensions.all()) {
            if (!config.isSubDungeon()) {
                DIMENSIONS.put(config.getId(), new DungeonDimensionEntry(true));
            }
        }
    }

    public static Optional<DungeonDimensionEntry> getDimensionConfig(String dungeonId) {
        return Optional.ofNullable(DIMENSIONS.get(dungeonId));
    }
}
