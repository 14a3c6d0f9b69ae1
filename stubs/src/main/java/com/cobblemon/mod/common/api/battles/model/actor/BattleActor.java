// Stand-in for Cobblemon's BattleActor: one side's participant in a battle and its Pokémon.
package com.cobblemon.mod.common.api.battles.model.actor;

import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.List;

public abstract class BattleActor {
    private final ActorType type;
    private final List<BattlePokemon> pokemonList;

    protected BattleActor(ActorType type, List<BattlePokemon> pokemonList) {
        this.type = type;
        this.pokemonList = List.copyOf(pokemonList);
    }

    public ActorType getType() {
        return type;
    }

    public List<BattlePokemon> getPokemonList() {
        return pokemonList;
    }
}
