// Stand-in for Cobblemon's PokemonEntity: a Pokémon in the world, sized by its species' hitbox.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1299;
import net.minecraft.class_1408;
import net.minecraft.class_1314;
import net.minecraft.class_1937;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

import org.jetbrains.annotations.Nullable;

public class PokemonEntity extends class_1314 {
    @Nullable
    private Pokemon pokemon;
    private final class_1408 navigation = new class_1408();

    public PokemonEntity(class_1299<? extends PokemonEntity> type, class_1937 level) {
        super(type, level);
    }

    public PokemonEntity(class_1937 level, Pokemon pokemon) {
        this(level, pokemon, CobblemonEntities.POKEMON);
    }

    public PokemonEntity(class_1937 level, Pokemon pokemon, class_1299<? extends PokemonEntity> type) {
        this(type, level);
        this.pokemon = pokemon;
        pokemon.setEntity(this);
        method_18382();
    }

    /** In a battle: never, as none runs in the stand-in. */
    public boolean isBattling() {
        return false;
    }

    public class_1408 getNavigation() {
        return navigation;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    @Override
    public class_4048 method_18377(class_4050 pose) {
        return pokemon == null ? super.method_18377(pose)
                : class_4048.method_18385(pokemon.getSpecies().getHitboxWidth(), pokemon.getSpecies().getHitboxHeight());
    }
}
