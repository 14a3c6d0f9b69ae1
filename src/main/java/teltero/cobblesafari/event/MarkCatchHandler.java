/*
 * Listens for Pokémon captures and, when the capturing player is in the safari dome dimension or a
 * dungeon dimension, asks RibbonAwards to roll for the matching mark on the caught Pokémon.
 */
package teltero.cobblesafari.event;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;

import kotlin.Unit;

import teltero.cobblesafari.dungeon.DungeonDimensions;
import teltero.cobblesafari.mark.RibbonAwards;

public final class MarkCatchHandler {
    private static final String SAFARI_DIMENSION = "cobblesafari:domedimension";
    /**
     * Chance handed to RibbonAwards.rollMark for either mark, so the dome and dungeons share the
     * same rate.
     */
    private static final double MARK_CHANCE = 0.10;

    private MarkCatchHandler() {
    }

    public static void register() {
        CobblemonEvents.POKEMON_CAPTURED.subscribe(Priority.NORMAL, evt -> {
            var player = evt.getPlayer();
            var dim = player.method_37908().method_27983().method_29177().toString();
            if (SAFARI_DIMENSION.equals(dim)) {
                RibbonAwards.rollMark(player, evt.getPokemon(), RibbonAwards.MARK_SAFARI, MARK_CHANCE);
            } else if (DungeonDimensions.isDungeonDimension(dim)) {
                RibbonAwards.rollMark(player, evt.getPokemon(), RibbonAwards.MARK_DUNGEON, MARK_CHANCE);
            }
            return Unit.INSTANCE;
        });
    }
}
