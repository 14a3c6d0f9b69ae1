/*
 * A spawn hook that gives the passed wild Pokémon its hidden ability when the player carries the
 * boost tag. tryBoost returns true only when it applied the property.
 */
package teltero.cobblesafari.influence;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.properties.HiddenAbilityProperty;

import net.minecraft.class_3222;

/**
 * A pending hidden-ability boost: a player carrying the entity tag {@link #TAG} gives the next wild
 * Pokémon spawned for them its hidden ability, using the boost up.
 */
public final class HiddenAbilityBoostInfluence {

    private static final String TAG = "cobblesafari.hidden_ability_boost";

    private HiddenAbilityBoostInfluence() {}

    public static boolean tryBoost(class_3222 player, PokemonEntity entity) {
        // One call serves as both the test and the using-up described above, so one tag boosts at
        // most one Pokémon.
        if (!player.method_5738(TAG)) {
            return false;
        }
        new HiddenAbilityProperty(true).apply(entity.getPokemon());
        return true;
    }
}
