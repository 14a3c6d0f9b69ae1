// Stand-in for Cobblemon's PokemonBattle: a running battle.
package com.cobblemon.mod.common.api.battles.model;

public class PokemonBattle {
}
