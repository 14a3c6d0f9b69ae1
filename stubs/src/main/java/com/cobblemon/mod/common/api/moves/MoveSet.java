// Stand-in for Cobblemon's MoveSet: the (up to four) moves a Pokémon knows.
package com.cobblemon.mod.common.api.moves;

import java.util.ArrayList;
import java.util.List;

public final class MoveSet {
    public static final int MOVE_COUNT = 4;

    private final List<Move> moves = new ArrayList<>();

    public List<Move> getMoves() {
        return List.copyOf(moves);
    }

    /** Replaces the moves, keeping the first four (host helper). */
    public void setMoves(List<MoveTemplate> templates) {
        moves.clear();
        templates.stream().limit(MOVE_COUNT).forEach(t -> moves.add(new Move(t)));
    }
}
