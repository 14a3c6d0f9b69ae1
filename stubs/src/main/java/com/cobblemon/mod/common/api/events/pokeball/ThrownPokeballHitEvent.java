// Stand-in for Cobblemon's ThrownPokeballHitEvent: a thrown ball hit a Pokémon.
package com.cobblemon.mod.common.api.events.pokeball;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

public record ThrownPokeballHitEvent(PokemonEntity pokemon) {
    public PokemonEntity getPokemon() {
        return pokemon;
    }
}
