/*
 * Turns the server's data files under dimensional_objectives into DimensionalObjectivesDefinition
 * records and refills DimensionalObjectivesRegistry with them on every load. load lists the JSON
 * resources, builds task pool entries through parseEntry, collects the loot table ids and
 * registers the result under the file's dimension id. typeIndexFromName turns type names into
 * indexes, and other code also uses it to compare a Pokémon's types against those indexes.
 * Optional fields go through has and strings, which yield false or an empty list when a key is
 * absent.
 */
package teltero.cobblesafari.objectives;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.objectives.DimensionalObjectivesDefinition.TaskPoolEntry;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.server.MinecraftServer;

/**
 * Reading of dimensional objectives data ({@code dimensional_objectives/*.json}, one file per
 * dimension): elemental types are named, and kept as their index.
 */
public final class DimensionalObjectivesDataLoader {

    private static final String PREFIX = "dimensional_objectives";

    private DimensionalObjectivesDataLoader() {}

    /** The elemental types in index order. */
    private static final List<String> TYPES = List.of("normal", "fire", "water", "grass", "electric", "ice", "fighting",
            "poison", "ground", "flying", "psychic", "bug", "rock", "ghost", "dragon", "dark", "steel", "fairy");

    /** The index of a type name, or -1 for an unknown one. */
    public static int typeIndexFromName(String name) {
        // Trimming and lower-casing first make " Fire " and "FIRE" both give 1, and a name outside
        // TYPES gives -1.
        return TYPES.indexOf(name.trim().toLowerCase(Locale.ROOT));
    }

    /**
     * Rebuilds the registry from every file: {@code dimension}, {@code instanciated},
     * {@code finalRewards} (loot tables) and {@code tasks} ({@code task}, {@code weight},
     * {@code countMin}, {@code countMax}, {@code species}, {@code types}, {@code typesFromInstance},
     * {@code reward}). A file that fails is logged and skipped.
     */
    public static void load(MinecraftServer server) {
        // The registry is emptied first, so a dimension whose file was removed or fails this time
        // ends up with no objectives instead of keeping the old ones.
        DimensionalObjectivesRegistry.clear();
        // Only resources whose path ends in .json are read, and each map entry pairs a resource id
        // with its contents.
        Map<class_2960, class_3298> files = server.method_34864().method_14488(PREFIX, id -> id.method_12832().endsWith(".json"));
        for (Map.Entry<class_2960, class_3298> entry : files.entrySet()) {
            try (InputStreamReader reader = new InputStreamReader(entry.getValue().method_14482())) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                List<TaskPoolEntry> tasks = new ArrayList<>();
                // tasks and dimension are required. If either is missing or a value has the wrong
                // shape, the exception ends this file and the catch skips it whole. register runs
                // only at the end, so nothing partial is kept.
                for (JsonElement element : json.getAsJsonArray("tasks")) {
                    tasks.add(parseEntry(element.getAsJsonObject()));
                }
                List<class_2960> finalRewards = new ArrayList<>();
                for (String table : strings(json, "finalRewards")) {
                    finalRewards.add(class_2960.method_60654(table));
                }
                // If two files name the same dimension, the one registered later replaces the
                // earlier.
                DimensionalObjectivesRegistry.register(class_2960.method_60654(json.get("dimension").getAsString()),
                        new DimensionalObjectivesDefinition(has(json, "instanciated"), tasks, finalRewards));
            } catch (Exception e) {
                CobbleSafari.LOGGER.error("[Objectives] Failed to load {}", entry.getKey(), e);
            }
        }
    }

    private static TaskPoolEntry parseEntry(JsonObject json) {
        // countMin defaults to 1 and countMax defaults to countMin. An entry with neither has a
        // fixed count of 1, and one with only countMin 3 has 3..3; weight also defaults to 1.
        int countMin = json.has("countMin") ? json.get("countMin").getAsInt() : 1;
        List<Integer> types = new ArrayList<>();
        for (String type : strings(json, "types")) {
            types.add(typeIndexFromName(type));
        }
        // An unknown task name yields a null type here rather than failing the file, and unknown
        // type names stay in the list as -1.
        return new TaskPoolEntry(TaskType.byId(json.get("task").getAsString()),
                json.has("weight") ? json.get("weight").getAsInt() : 1, countMin,
                json.has("countMax") ? json.get("countMax").getAsInt() : countMin, strings(json, "species"), types,
                has(json, "typesFromInstance"), json.has("reward") ? class_2960.method_60654(json.get("reward").getAsString()) : null);
    }

    private static boolean has(JsonObject json, String flag) {
        // A missing flag reads as false.
        return json.has(flag) && json.get(flag).getAsBoolean();
    }

    /**
     * A missing key gives an empty list, so callers never need a null check for optional arrays.
     */
    private static List<String> strings(JsonObject json, String key) {
        List<String> out = new ArrayList<>();
        if (json.has(key)) {
            json.getAsJsonArray(key).forEach(e -> out.add(e.getAsString()));
        }
        return out;
    }
}
