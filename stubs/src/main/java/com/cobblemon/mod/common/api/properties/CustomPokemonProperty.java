// Stand-in for Cobblemon's CustomPokemonProperty: an extra property a description sets on a Pokémon.
package com.cobblemon.mod.common.api.properties;

import com.cobblemon.mod.common.pokemon.Pokemon;

public interface CustomPokemonProperty {
    void apply(Pokemon pokemon);

    boolean matches(Pokemon pokemon);
}
