// Stand-in for Cobblemon's Species: a species read from data/<ns>/species/**/<name>.json.
package com.cobblemon.mod.common.pokemon;

import net.minecraft.class_2960;

public class Species {
    private final class_2960 resourceIdentifier;
    private final String name;
    private final int nationalPokedexNumber;
    private final float hitboxWidth;
    private final float hitboxHeight;
    private final boolean implemented;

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

    public boolean getImplemented() {
        return implemented;
    }

    @Override
    public String toString() {
        return name;
    }
}
