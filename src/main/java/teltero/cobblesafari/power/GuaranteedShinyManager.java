/*
 * Decides at spawn time whether a wild Pokémon must be shiny for a given player, based on an
 * entity tag the player carries.
 */
package teltero.cobblesafari.power;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_3222;

/**
 * A pending guaranteed shiny: a player carrying the entity tag {@link #TAG} makes the next wild
 * Pokémon spawned for them shiny, using the guarantee up.
 */
public final class GuaranteedShinyManager {

    private static final String TAG = "cobblesafari.guaranteed_shiny";

    private GuaranteedShinyManager() {}

    public static boolean tryConsume(class_3222 player, PokemonEntity entity) {
        // Without the tag the entity is left as it spawned, and only a true result here makes the
        // Pokémon shiny.
        if (!player.method_5738(TAG)) {
            return false;
        }
        entity.getPokemon().setShiny(true);
        return true;
    }
}
