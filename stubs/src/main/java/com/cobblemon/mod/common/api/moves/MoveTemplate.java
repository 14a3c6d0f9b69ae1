// Stand-in for Cobblemon's MoveTemplate: a move, known by its name, with the type, damage category
// and power read from data/cobblemon/moves/<name>.json ("type", "category", "power"); a move without
// data is a normal-type status move of power 0.
package com.cobblemon.mod.common.api.moves;

import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.api.moves.categories.DamageCategory;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.Resources;

public final class MoveTemplate {
    private static final Map<String, MoveTemplate> BY_NAME = new ConcurrentHashMap<>();

    private final String name;
    private final ElementalType elementalType;
    private final DamageCategory damageCategory;
    private final double power;

    private MoveTemplate(String name) {
        this.name = name;
        List<URL> files = Resources.all("data/cobblemon/moves/" + name + ".json");
        JsonObject json = files.isEmpty() ? new JsonObject() : JsonParser.parseString(Resources.read(files.get(0))).getAsJsonObject();
        this.elementalType = new ElementalType(json.has("type") ? json.get("type").getAsString() : "normal");
        this.damageCategory = DamageCategories.INSTANCE.byName(json.has("category") ? json.get("category").getAsString() : "status");
        this.power = json.has("power") ? json.get("power").getAsDouble() : 0.0;
    }

    /** The move of the name, one object per name (host helper). */
    public static MoveTemplate named(String name) {
        return BY_NAME.computeIfAbsent(name.toLowerCase(Locale.ROOT), MoveTemplate::new);
    }

    public String getName() {
        return name;
    }

    public DamageCategory getDamageCategory() {
        return damageCategory;
    }

    /** The move's type as the Pokémon uses it (no move here changes its type by user). */
    public ElementalType getEffectiveElementalType(Pokemon pokemon) {
        return elementalType;
    }

    public double getPower() {
        return power;
    }

    @Override
    public String toString() {
        return name;
    }
}
