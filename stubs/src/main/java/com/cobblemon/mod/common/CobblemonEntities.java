// Stand-in for Cobblemon's entity types: the Pokémon entity.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class CobblemonEntities {
    private CobblemonEntities() {
    }

    public static final class_1299<PokemonEntity> POKEMON = class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("cobblemon", "pokemon"),
            class_1299.class_1300.<PokemonEntity>method_5903(PokemonEntity::new, class_1311.field_6294).method_17687(1.0F, 1.0F).method_5905("pokemon"));
}
