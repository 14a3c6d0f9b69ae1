// Stand-in for Cobblemon's Mark: a mark or ribbon a Pokémon can carry.
package com.cobblemon.mod.common.api.mark;

import net.minecraft.class_2960;

public record Mark(class_2960 identifier) {
}
