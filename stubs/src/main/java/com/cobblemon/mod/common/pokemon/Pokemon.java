// Stand-in for Cobblemon's Pokemon: a species at a level, maybe shiny, with the properties it was
// made with and the marks it carries.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.mark.Mark;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class Pokemon {
    private final UUID uuid = UUID.randomUUID();
    private Species species;
    private int level = 1;
    private boolean shiny;
    private final Map<String, String> customProperties = new HashMap<>();
    private final Set<Mark> marks = new LinkedHashSet<>();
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

    /** Whether the species carries every one of the labels. */
    public boolean hasLabels(String... labels) {
        return species.getLabels().containsAll(Arrays.asList(labels));
    }

    public Set<Mark> getMarks() {
        return marks;
    }

    public void exchangeMark(Mark mark, boolean isReceived) {
        marks.add(mark);
    }

    public boolean isAlpha() {
        return Boolean.parseBoolean(customProperties.get("alpha"));
    }
}
