/*
 * Makes a spawned Pokémon entity an alpha by parsing the property string alpha=true and applying
 * the result to the Pokemon that the entity holds.
 */
package teltero.cobblesafari.compat;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

/**
 * Alpha Pokémon, as the fishing side of Cobblemon marks them (the {@code alpha} property).
 */
public final class CobblemonFishingInterop {

    private CobblemonFishingInterop() {}

    /** Makes the spawned Pokémon an alpha. */
    public static void alterAlphaAttempt(PokemonEntity entity) {
        // The string is parsed anew on every call.
        PokemonProperties.Companion.parse("alpha=true").apply(entity.getPokemon());
    }
}
