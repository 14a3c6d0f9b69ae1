// Stand-in for Cobblemon's Learnset: the moves a form learns, from the species data "moves" list
// ("<level>:<move>", "egg:<move>", "tm:<move>").
package com.cobblemon.mod.common.api.pokemon.moves;

import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.moves.MoveTemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Learnset {
    private final TreeMap<Integer, List<MoveTemplate>> levelUp = new TreeMap<>();
    private final List<MoveTemplate> eggMoves = new ArrayList<>();
    private final List<MoveTemplate> tmMoves = new ArrayList<>();

    public Learnset(List<String> entries) {
        for (String entry : entries) {
            int colon = entry.indexOf(':');
            String kind = entry.substring(0, Math.max(0, colon));
            MoveTemplate move = MoveTemplate.named(entry.substring(colon + 1));
            switch (kind) {
                case "egg" -> eggMoves.add(move);
                case "tm" -> tmMoves.add(move);
                // Entries of any other kind, such as tutor moves, are dropped in this stub, while
                // Cobblemon keeps tutor moves in a list of their own.
                default -> {
                    if (kind.chars().allMatch(Character::isDigit) && !kind.isEmpty()) {
                        levelUp.computeIfAbsent(Integer.parseInt(kind), k -> new ArrayList<>()).add(move);
                    }
                }
            }
        }
    }

    public List<MoveTemplate> getEggMoves() {
        return eggMoves;
    }

    public List<MoveTemplate> getTmMoves() {
        return tmMoves;
    }

    /** The last four moves learnt by levelling up to the level (host helper). */
    public List<MoveTemplate> movesUpTo(int level) {
        List<MoveTemplate> known = new ArrayList<>();
        for (Map.Entry<Integer, List<MoveTemplate>> e : levelUp.headMap(level, true).entrySet()) {
            known.addAll(e.getValue());
        }
        return known.subList(Math.max(0, known.size() - MoveSet.MOVE_COUNT), known.size());
    }
}
