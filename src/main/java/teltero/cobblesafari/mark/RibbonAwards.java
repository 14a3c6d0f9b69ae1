package teltero.cobblesafari.mark;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.mark.Mark;
import com.cobblemon.mod.common.api.mark.Marks;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import teltero.cobblesafari.CobbleSafari;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * Roll logic for custom marks and ribbons. Both are plain {@link Mark}s
 * granted with a given chance.
 */
public final class RibbonAwards {

    public static final class_2960 MARK_DUNGEON = id("mark_dungeon");
    public static final class_2960 MARK_SAFARI = id("mark_safari");

    public static final class_2960 RIBBON_UNDERGROUND = id("ribbon_underground");
    public static final class_2960 RIBBON_PARIS = id("ribbon_paris");

    public static final class_2960 RIBBON_ULTRASPACE = id("ribbon_dungeon_ultraspace");

    private RibbonAwards() {}

    private static class_2960 id(String path) {
        return class_2960.method_60655("cobblesafari", path);
    }

    /**
     * Roll the given mark for a specific Pokémon and grant it directly when
     * won, unless the Pokémon already has it.
     */
    public static void rollMark(class_3222 player, Pokemon pokemon, class_2960 markId, double chance) {
        // A chance of zero or less never grants anything and skips the random draw.
        if (chance <= 0) return;
        // The roll wins only when the draw is below chance. For example, 0.25 wins about one roll
        // in four, and 1.0 or more always wins.
        if (player.method_59922().method_43058() >= chance) return;
        Mark mark = Marks.getByIdentifier(markId);
        // An unknown mark id is ignored without logging here, unlike in rollRibbon.
        if (mark != null && !pokemon.getMarks().contains(mark)) {
            pokemon.exchangeMark(mark, true);
        }
    }

    /**
     * Roll the given ribbon and, when won, grant it to a random party member
     * that doesn't have it yet.
     */
    public static void rollRibbon(class_3222 player, class_2960 ribbonId, double chance) {
        if (chance <= 0) return;
        if (player.method_59922().method_43058() >= chance) return;
        Mark ribbon = Marks.getByIdentifier(ribbonId);
        if (ribbon == null) {
            CobbleSafari.LOGGER.warn("[Ribbons] Unknown ribbon {}", ribbonId);
            return;
        }
        // Only occupied slots whose Pokémon lack the ribbon are eligible.
        List<Pokemon> candidates = new ArrayList<>();
        for (Pokemon pokemon : Cobblemon.INSTANCE.getStorage().getParty(player)) {
            if (pokemon == null) continue;
            if (!pokemon.getMarks().contains(ribbon)) {
                candidates.add(pokemon);
            }
        }
        // If every party member already has the ribbon, the win is lost and there is no reroll.
        if (candidates.isEmpty()) return;
        // Uniform pick, so each eligible member has an equal chance.
        Pokemon chosen = candidates.get(player.method_59922().method_43048(candidates.size()));
        chosen.exchangeMark(ribbon, true);
    }
}
