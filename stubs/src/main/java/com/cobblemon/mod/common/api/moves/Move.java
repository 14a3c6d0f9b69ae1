// Stand-in for Cobblemon's Move: a move a Pokémon knows.
package com.cobblemon.mod.common.api.moves;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

public final class Move {
    private final MoveTemplate template;

    public Move(MoveTemplate template) {
        this.template = template;
    }

    public MoveTemplate getTemplate() {
        return template;
    }

    public class_5250 getDisplayName() {
        return class_2561.method_43471("cobblemon.move." + template.getName());
    }
}
