// Stand-in for Cobblemon's HabitatSpawn: one entry of a habitat pool (species, position type, bucket,
// weight, level range and the properties applied to what spawns).
package com.cobblemon.mod.common.api.habitats;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.pokemon.Species;

import kotlin.ranges.IntRange;

public class HabitatSpawn {
    private Species species;
    private String spawnablePositionType;
    private String bucket;
    private float weight;
    private IntRange levelRange;
    private PokemonProperties modifiers;

    public void setSpecies(Species species) {
        this.species = species;
    }

    public void setSpawnablePositionType(String type) {
        this.spawnablePositionType = type;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public IntRange getLevelRange() {
        return levelRange;
    }

    public void setLevelRange(IntRange levelRange) {
        this.levelRange = levelRange;
    }

    public PokemonProperties getModifiers() {
        return modifiers;
    }

    public void setModifiers(PokemonProperties modifiers) {
        this.modifiers = modifiers;
    }
}
