/*
 * Loads boss definitions from data pack JSON into a static map keyed by namespaced id, and serves
 * lookups by id. Each load clears the map and fills it again. A file that fails to read or parse
 * is logged and skipped, so one bad file never stops the others from loading. Attack names are
 * checked against the session's attack table while parsing, so a definition is kept only when
 * every one of its attacks exists.
 */
package teltero.cobblesafari.csboss;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import teltero.cobblesafari.CobbleSafari;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

import org.jetbrains.annotations.Nullable;

/** The boss definitions of the data packs: data/&lt;ns&gt;/csboss/&lt;name&gt;.json, id &lt;ns&gt;:&lt;name&gt;. */
public final class CsBossDefinitions {

    private static final String FOLDER = "csboss";
    /**
     * A plain HashMap with no locking, cleared and refilled in place by load and read by get.
     */
    private static final Map<String, CsBossDefinition> DEFINITIONS = new HashMap<>();

    private CsBossDefinitions() {
    }

    /** Reads every definition again (server start and data pack reload). */
    public static void load(class_3300 resources) {
        // Clearing first drops any definition whose file was removed since the last load.
        DEFINITIONS.clear();
        for (Map.Entry<class_2960, class_3298> file : resources.method_14488(FOLDER, id -> id.method_12832().endsWith(".json")).entrySet()) {
            String path = file.getKey().method_12832();
            // Strips the folder prefix and the .json suffix, so path csboss/dragon.json in
            // namespace mymod gives the id mymod:dragon.
            String id = file.getKey().method_12836() + ":" + path.substring(FOLDER.length() + 1, path.length() - ".json".length());
            try (Reader reader = file.getValue().method_43039()) {
                DEFINITIONS.put(id, parse(JsonParser.parseReader(reader).getAsJsonObject()));
            } catch (IOException | RuntimeException e) {
                CobbleSafari.LOGGER.warn("Skipping boss definition {}: {}", id, e.getMessage());
            }
        }
    }

    private static CsBossDefinition parse(JsonObject json) {
        List<String> attacks = new ArrayList<>();
        for (JsonElement attack : json.getAsJsonArray("attacks")) {
            if (!BossBattleSession.ATTACKS.containsKey(attack.getAsString())) {
                throw new IllegalArgumentException("unknown attack " + attack.getAsString());
            }
            attacks.add(attack.getAsString());
        }
        // Optional keys fall back to health 100, balmDamage 10, playerRadius 16.0, attackInterval
        // 40 and no simultaneous attacks. Note that the file key is minionSpecies, while the
        // record field is minionSpecie.
        return new CsBossDefinition(json.get("species").getAsString(),
                json.has("minionSpecies") ? json.get("minionSpecies").getAsString() : "",
                json.has("health") ? json.get("health").getAsInt() : 100,
                json.has("balmDamage") ? json.get("balmDamage").getAsInt() : 10,
                json.has("playerRadius") ? json.get("playerRadius").getAsDouble() : 16.0,
                json.has("attackInterval") ? json.get("attackInterval").getAsInt() : 40,
                json.has("allowSimultaneousAttacks") && json.get("allowSimultaneousAttacks").getAsBoolean(),
                attacks);
    }

    @Nullable
    public static CsBossDefinition get(String id) {
        return DEFINITIONS.get(id);
    }
}
