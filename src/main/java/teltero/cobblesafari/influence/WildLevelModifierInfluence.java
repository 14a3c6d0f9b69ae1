/*
 * Scans the player's tags for the first one with the wild-level prefix and removes it. It parses
 * the rest as a signed integer and shifts the spawned Pokémon's level by it, held within 1..100.
 * Only that first matching tag is handled per call; any others wait for later spawns.
 */
package teltero.cobblesafari.influence;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_3222;
import net.minecraft.class_3532;

/**
 * A pending level change for wild Pokémon: a player carrying the entity tag
 * {@code cobblesafari.wild_level:<delta>} shifts the level of the next wild Pokémon spawned for
 * them by the delta (kept within 1..100), using the tag up.
 */
public final class WildLevelModifierInfluence {

    private static final String PREFIX = "cobblesafari.wild_level:";

    private WildLevelModifierInfluence() {}

    /** The delta applied, or 0 when none was pending. */
    public static int applyLevelDelta(class_3222 player, PokemonEntity entity) {
        for (String tag : player.method_5752()) {
            if (tag.startsWith(PREFIX)) {
                // Removal comes before parsing, so a tag with an unreadable delta is still used up
                // and yields 0 with no level change.
                player.method_5738(tag);
                int delta;
                try {
                    delta = Integer.parseInt(tag.substring(PREFIX.length()));
                } catch (NumberFormatException e) {
                    return 0;
                }
                Pokemon pokemon = entity.getPokemon();
                // The return value is the requested delta, not the change made: a level-3 Pokémon
                // given -5 ends at 1, yet the method returns -5.
                pokemon.setLevel(class_3532.method_15340(pokemon.getLevel() + delta, 1, 100));
                return delta;
            }
        }
        return 0;
    }
}
