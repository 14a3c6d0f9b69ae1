// Stand-in for Cobblemon's Species: a species read from data/<ns>/species/**/<name>.json.
package com.cobblemon.mod.common.pokemon;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2960;

public class Species {
    private final class_2960 resourceIdentifier;
    private final String name;
    private final int nationalPokedexNumber;
    private final float hitboxWidth;
    private final float hitboxHeight;
    private final boolean implemented;
    private final Set<String> labels = new HashSet<>();

    public Species(class_2960 id, String name, int nationalPokedexNumber, float hitboxWidth, float hitboxHeight, boolean implemented) {
        this.resourceIdentifier = id;
        this.name = name;
        this.nationalPokedexNumber = nationalPokedexNumber;
        this.hitboxWidth = hitboxWidth;
        this.hitboxHeight = hitboxHeight;
        this.implemented = implemented;
    }

    public class_2960 getResourceIdentifier() {
        return resourceIdentifier;
    }

    public String getName() {
        return name;
    }

    public String showdownId() {
        return name.toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9]", "");
    }

    public int getNationalPokedexNumber() {
        return nationalPokedexNumber;
    }

    public float getHitboxWidth() {
        return hitboxWidth;
    }

    public float getHitboxHeight() {
        return hitboxHeight;
    }

    /** The labels read with the species (e.g. "legendary"). */
    public Set<String> getLabels() {
        return labels;
    }

    public boolean getImplemented() {
        return implemented;
    }

    @Override
    public String toString() {
        return name;
    }
}
