/*
 * Holds two kinds of portal setting. The first is a per-dungeon entry map, built once when the
 * class loads from DungeonDimensions, with every non-sub-dungeon enabled and never changed
 * afterwards. The second is a Saved object whose two flags are read and set in memory and reach
 * disk only through save. load replaces the whole Saved object, so changes made since the last
 * save are lost.
 */
package teltero.cobblesafari.dungeon;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import teltero.cobblesafari.config.ConfigFiles;

/**
 * Which dungeons portals may open to (by default every dungeon that is not a sub-dungeon), and
 * whether portals spawn and are announced, saved to config/cobblesafari/portal_spawns.json.
 */
public final class PortalSpawnConfig {

    private PortalSpawnConfig() {}

    /**
     * Not part of the saved file. Sub-dungeons get no entry, so getDimensionConfig returns an
     * empty Optional for them.
     */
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

    private static final String FILE = "portal_spawns.json";
    /**
     * Starts with the defaults, so the getters already work before load runs.
     */
    private static Saved saved = new Saved();

    public static boolean isEnabled() {
        return saved.enabled;
    }

    public static void setEnabled(boolean enabled) {
        saved.enabled = enabled;
    }

    public static boolean isNotificationEnabled() {
        return saved.notificationEnabled;
    }

    public static void setNotificationEnabled(boolean enabled) {
        saved.notificationEnabled = enabled;
    }

    public static void save() {
        ConfigFiles.write(FILE, saved);
    }

    /** Reads the saved settings again (server start); without the file, the defaults. */
    public static void load() {
        saved = ConfigFiles.read(FILE, Saved.class, Saved::new);
    }

    private static final class Saved {
        boolean enabled = true;
        boolean notificationEnabled = true;
    }
}
