/*
 * Holds three sets of dimension id strings, and answers a ban query by checking whether a
 * dimension key's id string is in the matching set. load() empties all three before reading, so a
 * reload with no file leaves nothing banned. Lookups compare method_29177().toString(), so file
 * entries must be written in that same string form. Duplicate entries collapse in the sets.
 */
package teltero.cobblesafari.manager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.config.ConfigFiles;

import net.minecraft.class_1937;
import net.minecraft.class_5321;

/**
 * Which dimensions forbid breaking blocks, placing blocks or flying with an elytra. The lists come
 * from config/cobblesafari/banned_items.json, read when the server starts:
 * {@code {"block_breaking": ["ns:dim"], "block_placing": [...], "elytra": [...]}}. Without the file
 * nothing is banned.
 */
public final class BannedItemsManager {

    private BannedItemsManager() {}

    private static final Set<String> BLOCK_BREAKING = new HashSet<>();
    private static final Set<String> BLOCK_PLACING = new HashSet<>();
    private static final Set<String> ELYTRA = new HashSet<>();

    public static boolean isBlockBreakingAllowed(class_5321<class_1937> dimension) {
        return !BLOCK_BREAKING.contains(dimension.method_29177().toString());
    }

    public static boolean isBlockPlacingAllowed(class_5321<class_1937> dimension) {
        return !BLOCK_PLACING.contains(dimension.method_29177().toString());
    }

    public static boolean isElytraAllowed(class_5321<class_1937> dimension) {
        return !ELYTRA.contains(dimension.method_29177().toString());
    }

    /** Reads the bans again from the config file. */
    public static void load() {
        BLOCK_BREAKING.clear();
        BLOCK_PLACING.clear();
        ELYTRA.clear();
        Path file = ConfigFiles.path("banned_items.json");
        // A missing file, or a directory at that path, leaves all three sets empty because they
        // were cleared above.
        if (!Files.isRegularFile(file)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            JsonObject json = new Gson().fromJson(reader, JsonObject.class);
            read(json, "block_breaking", BLOCK_BREAKING);
            read(json, "block_placing", BLOCK_PLACING);
            read(json, "elytra", ELYTRA);
        } catch (IOException | RuntimeException e) {
            CobbleSafari.LOGGER.warn("Could not read {}: {}", file, e.toString());
        }
    }

    private static void read(JsonObject json, String key, Set<String> into) {
        // json is null when the file holds no JSON at all. A missing key or a non-array value is
        // skipped, which leaves that one set empty.
        if (json != null && json.get(key) instanceof JsonArray list) {
            for (JsonElement id : list) {
                into.add(id.getAsString());
            }
        }
    }
}
