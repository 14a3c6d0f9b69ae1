// Stand-in for Cobblemon's FormData: a species' form, here its standard one, with its moves and
// hitbox.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.moves.Learnset;

import net.minecraft.class_4048;

public final class FormData {
    private final Learnset moves;
    private final class_4048 hitbox;

    public FormData(Learnset moves, class_4048 hitbox) {
        this.moves = moves;
        this.hitbox = hitbox;
    }

    public class_4048 getHitbox() {
        return hitbox;
    }

    public Learnset getMoves() {
        return moves;
    }
}
