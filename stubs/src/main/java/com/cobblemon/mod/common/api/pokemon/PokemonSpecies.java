// Stand-in for Cobblemon's PokemonSpecies: the species found in data/<ns>/species/**/<id>.json on the
// classpath (fields name, implemented, hitbox.width/height, moves, primaryType/secondaryType,
// labels), plus any the caller registers. There is no built-in list.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.api.pokemon.moves.Learnset;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_4048;

import org.jetbrains.annotations.Nullable;

import standin.Resources;

public final class PokemonSpecies {
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();

    private final Map<class_2960, Species> species = new LinkedHashMap<>();
    private boolean loaded;

    private PokemonSpecies() {
    }

    private synchronized Map<class_2960, Species> all() {
        // Species are read once, on the first lookup, and never again, so data changed later is
        // not seen, while Cobblemon's species registry reloads from data packs on each data
        // reload.
        if (!loaded) {
            loaded = true;
            for (Map.Entry<String, List<URL>> file : Resources.under("data").entrySet()) {
                String[] parts = file.getKey().split("/");
                if (parts.length >= 4 && parts[2].equals("species") && file.getKey().endsWith(".json")) {
                    JsonObject json = JsonParser.parseString(Resources.read(file.getValue().get(0))).getAsJsonObject();
                    String name = json.get("name").getAsString();
                    JsonObject hitbox = json.has("hitbox") ? json.getAsJsonObject("hitbox") : new JsonObject();
                    float width = hitbox.has("width") ? hitbox.get("width").getAsFloat() : 1.0F;
                    float height = hitbox.has("height") ? hitbox.get("height").getAsFloat() : 1.0F;
                    String id = parts[parts.length - 1].substring(0, parts[parts.length - 1].length() - 5);
                    register(new Species(class_2960.method_60655(parts[1], id), name, width, height,
                            !json.has("implemented") || json.get("implemented").getAsBoolean(),
                            new FormData(new Learnset(strings(json, "moves")), class_4048.method_18385(width, height)), types(json),
                            new HashSet<>(strings(json, "labels"))));
                }
            }
        }
        return species;
    }

    private static List<String> strings(JsonObject json, String key) {
        List<String> out = new ArrayList<>();
        if (json.has(key)) {
            json.getAsJsonArray(key).forEach(e -> out.add(e.getAsString()));
        }
        return out;
    }

    private static List<ElementalType> types(JsonObject json) {
        List<ElementalType> out = new ArrayList<>();
        for (String key : new String[]{"primaryType", "secondaryType"}) {
            if (json.has(key)) {
                out.add(new ElementalType(json.get(key).getAsString().toLowerCase(Locale.ROOT)));
            }
        }
        return out;
    }

    public synchronized void register(Species entry) {
        species.put(entry.getResourceIdentifier(), entry);
    }

    public static @Nullable Species getByName(String name) {
        return INSTANCE.all().get(class_2960.method_60655("cobblemon", name.toLowerCase(Locale.ROOT)));
    }

    public static @Nullable Species getByIdentifier(class_2960 id) {
        return INSTANCE.all().get(id);
    }

    public static Collection<Species> getSpecies() {
        return new ArrayList<>(INSTANCE.all().values());
    }

    public static Collection<Species> getImplemented() {
        return INSTANCE.all().values().stream().filter(Species::getImplemented).toList();
    }
}
