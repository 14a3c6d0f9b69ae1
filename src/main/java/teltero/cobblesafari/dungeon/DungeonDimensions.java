/*
 * Keeps a fixed list of dungeon configs and answers lookups by id, by dimension id text or by
 * dimension key. Each lookup scans the list in order and returns the first match, or null when
 * none matches. DUNGEON_PARIS is derived from that list while the class initialises, so it depends
 * on DUNGEONS being set first.
 */
package teltero.cobblesafari.dungeon;

import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_5321;

import org.jetbrains.annotations.Nullable;

/**
 * The mod's dungeons. Each has its dimension under {@code data/cobblesafari/dimension/<id>.json}.
 */
public final class DungeonDimensions {

    private DungeonDimensions() {}

    /**
     * Must stay above DUNGEON_PARIS: static fields initialise in source order, so moving this list
     * below it would leave the list null when that lookup runs.
     */
    private static final List<DungeonConfig> DUNGEONS = List.of(
            new DungeonConfig("dungeon_ultraspace", true, 0, 5 * 60 * 20, 128, null, 7, 2, 4),
            new DungeonConfig("dungeon_distortion", false, 0, 20 * 60 * 20, 256, 64, 7, 2, 4),
            new DungeonConfig("dungeon_paris", false, 0, 20 * 60 * 20, 256, 64, 7, 2, 4));

    /**
     * If no config has the id dungeon_paris, getDungeonById returns null and this line throws a
     * NullPointerException during class initialisation.
     */
    public static final class_5321<class_1937> DUNGEON_PARIS = getDungeonById("dungeon_paris").getDimensionKey();

    public static List<DungeonConfig> all() {
        return DUNGEONS;
    }

    @Nullable
    public static DungeonConfig getDungeonById(String id) {
        for (DungeonConfig config : DUNGEONS) {
            if (config.getId().equals(id)) {
                return config;
            }
        }
        return null;
    }

    @Nullable
    public static DungeonConfig getDungeonByDimensionId(String dimensionId) {
        for (DungeonConfig config : DUNGEONS) {
            if (config.getDimensionId().equals(dimensionId)) {
                return config;
            }
        }
        return null;
    }

    /** Whether the dimension ({@code namespace:path}) is one of the dungeons' dimensions. */
    public static boolean isDungeonDimension(String dimensionId) {
        return getDungeonByDimensionId(dimensionId) != null;
    }

    @Nullable
    public static DungeonConfig getDungeonByDimension(class_5321<class_1937> dimension) {
        // Turns the key into its method_29177 text, the same namespace:path form that
        // getDimensionId is compared against.
        return getDungeonByDimensionId(dimension.method_29177().toString());
    }
}
