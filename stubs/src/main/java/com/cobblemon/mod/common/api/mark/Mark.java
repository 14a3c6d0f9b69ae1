// Stand-in for Cobblemon's Mark: a mark or ribbon a Pokémon can carry.
package com.cobblemon.mod.common.api.mark;

import net.minecraft.class_2960;

public class Mark {
    private final class_2960 identifier;

    public Mark(class_2960 identifier) {
        this.identifier = identifier;
    }

    @Override
    public String toString() {
        return identifier.toString();
    }
}
