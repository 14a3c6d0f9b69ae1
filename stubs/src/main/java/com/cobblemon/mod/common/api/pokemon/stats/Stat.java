// Stand-in for Cobblemon's Stat: one of a Pokémon's stats.
package com.cobblemon.mod.common.api.pokemon.stats;

public interface Stat {
}
