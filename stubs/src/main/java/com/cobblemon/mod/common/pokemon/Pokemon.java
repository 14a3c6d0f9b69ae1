// Stand-in for Cobblemon's Pokemon: a species at a level, maybe shiny, with the properties it was
// made with.
package com.cobblemon.mod.common.pokemon;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class Pokemon {
    private final UUID uuid = UUID.randomUUID();
    private Species species;
    private int level = 1;
    private boolean shiny;
    private final Map<String, String> customProperties = new HashMap<>();
    @Nullable
    private Object entity;

    public Pokemon(Species species) {
        this.species = species;
    }

    public UUID getUuid() {
        return uuid;
    }

    public Species getSpecies() {
        return species;
    }

    public void setSpecies(Species species) {
        this.species = species;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean getShiny() {
        return shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }

    /** Extra key=value properties given when the Pokémon was made (host record). */
    public Map<String, String> getCustomProperties() {
        return customProperties;
    }

    public boolean isAlpha() {
        return Boolean.parseBoolean(customProperties.get("alpha"));
    }
}
