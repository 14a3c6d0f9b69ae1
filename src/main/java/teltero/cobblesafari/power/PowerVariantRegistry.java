/*
 * Answers whether a Pokémon has a type given as an index. It uses the objective loader's type
 * list, so the indexes agree with those parsed from data.
 */
package teltero.cobblesafari.power;

import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.Pokemon;

import teltero.cobblesafari.objectives.DimensionalObjectivesDataLoader;

/**
 * Elemental types as the mod's variants count them: a Pokémon has a type when its form has it.
 */
public final class PowerVariantRegistry {

    private PowerVariantRegistry() {}

    public static boolean pokemonHasVariantType(Pokemon pokemon, int typeIndex) {
        for (ElementalType type : pokemon.getTypes()) {
            // Each of the Pokémon's types is named, mapped to its index and compared, and the
            // first match ends the search.
            if (DimensionalObjectivesDataLoader.typeIndexFromName(type.getName()) == typeIndex) {
                return true;
            }
        }
        return false;
    }
}
