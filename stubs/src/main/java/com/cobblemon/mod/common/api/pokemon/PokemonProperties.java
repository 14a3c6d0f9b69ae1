// Stand-in for Cobblemon's PokemonProperties: a "species key=value ..." description of a Pokémon,
// parsed and turned into a Pokémon or its entity, or applied to one. The species must exist.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.properties.CustomPokemonProperty;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.IVs;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

public class PokemonProperties {
    public static final Companion Companion = new Companion();

    @Nullable
    private String species;
    @Nullable
    private Integer level;
    @Nullable
    private Boolean shiny;
    @Nullable
    private Integer minPerfectIVs;
    @Nullable
    private List<String> moves;
    private final Map<String, String> custom = new LinkedHashMap<>();
    private final List<CustomPokemonProperty> customProperties = new ArrayList<>();

    public @Nullable String getSpecies() {
        return species;
    }

    public @Nullable Integer getLevel() {
        return level;
    }

    public void setLevel(@Nullable Integer level) {
        this.level = level;
    }

    public @Nullable Boolean getShiny() {
        return shiny;
    }

    public void setShiny(@Nullable Boolean shiny) {
        this.shiny = shiny;
    }

    public @Nullable Integer getMinPerfectIVs() {
        return minPerfectIVs;
    }

    public void setMinPerfectIVs(@Nullable Integer count) {
        this.minPerfectIVs = count;
    }

    public @Nullable Boolean isAlpha() {
        String alpha = custom.get("alpha");
        return alpha == null ? null : Boolean.parseBoolean(alpha);
    }

    public void setAlpha(@Nullable Boolean alpha) {
        if (alpha == null) {
            custom.remove("alpha");
        } else {
            custom.put("alpha", alpha.toString());
        }
    }

    public void setMoves(@Nullable List<String> moves) {
        this.moves = moves;
    }

    public List<CustomPokemonProperty> getCustomProperties() {
        return customProperties;
    }

    public Pokemon create() {
        Species found = species == null ? null : PokemonSpecies.getByName(species);
        if (found == null) {
            throw new IllegalArgumentException("Unknown species: " + species);
        }
        Pokemon pokemon = new Pokemon(found);
        apply(pokemon);
        return pokemon;
    }

    public Pokemon create(class_3222 player) {
        return create();
    }

    /** Sets every property given here on the Pokémon. */
    public void apply(Pokemon pokemon) {
        if (level != null) {
            pokemon.setLevel(level);
        }
        if (shiny != null) {
            pokemon.setShiny(shiny);
        }
        pokemon.getCustomProperties().putAll(custom);
        if (minPerfectIVs != null) {
            List<Stats> stats = new ArrayList<>(Arrays.asList(Stats.values()));
            Collections.shuffle(stats);
            stats.stream().limit(minPerfectIVs).forEach(stat -> pokemon.getIvs().set(stat, IVs.MAX_VALUE));
        }
        if (moves != null) {
            pokemon.getMoveSet().setMoves(moves.stream().map(MoveTemplate::named).toList());
        }
        customProperties.forEach(property -> property.apply(pokemon));
    }

    /** Sets the extra properties on the spawned Pokémon. */
    public void applyCustomProperties(PokemonEntity entity) {
        customProperties.forEach(property -> property.apply(entity.getPokemon()));
    }

    public PokemonEntity createEntity(class_1937 level) {
        return new PokemonEntity(level, create());
    }

    public static final class Companion {
        public PokemonProperties parse(String text) {
            PokemonProperties props = new PokemonProperties();
            for (String token : text.trim().split("\\s+")) {
                if (token.isEmpty()) {
                    continue;
                }
                int eq = token.indexOf('=');
                if (eq < 0) {
                    if (token.equalsIgnoreCase("shiny")) {
                        props.shiny = true;
                    } else if (props.species == null) {
                        props.species = token.toLowerCase(java.util.Locale.ROOT);
                    }
                    continue;
                }
                String key = token.substring(0, eq).toLowerCase(java.util.Locale.ROOT);
                String value = token.substring(eq + 1);
                switch (key) {
                    case "species" -> props.species = value.toLowerCase(java.util.Locale.ROOT);
                    // A level that is not a whole number throws NumberFormatException in this
                    // stub, whereas Cobblemon's parser leaves the level unset.
                    case "level", "lvl", "l" -> props.level = Integer.parseInt(value);
                    case "shiny", "s" -> props.shiny = Boolean.parseBoolean(value);
                    default -> props.custom.put(key, value);
                }
            }
            return props;
        }
    }
}
