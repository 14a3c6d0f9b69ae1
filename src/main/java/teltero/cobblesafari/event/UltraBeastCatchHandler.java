/*
 * On each Pokémon capture, triggers the ULTRA_BEAST_CAUGHT criterion for the player when the catch
 * happens in a cobblesafari dimension whose path starts with dungeon_ultra and the Pokémon has the
 * ultra_beast label.
 */
package teltero.cobblesafari.event;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;

import kotlin.Unit;

import teltero.cobblesafari.advancement.ModCriteria;

public final class UltraBeastCatchHandler {
    private static final String ULTRA_SPACE_DIM_PREFIX = "dungeon_ultra";

    private UltraBeastCatchHandler() {
    }

    public static void register() {
        CobblemonEvents.POKEMON_CAPTURED.subscribe(Priority.NORMAL, evt -> {
            var player = evt.getPlayer();
            var dimId = player.method_37908().method_27983().method_29177();
            // Namespace and path are checked separately, so a dungeon_ultra path under another
            // namespace does not count.
            if (dimId.method_12836().equals("cobblesafari")
                    && dimId.method_12832().startsWith(ULTRA_SPACE_DIM_PREFIX)
                    && evt.getPokemon().hasLabels("ultra_beast")) {
                ModCriteria.ULTRA_BEAST_CAUGHT.trigger(player);
            }
            return Unit.INSTANCE;
        });
    }
}
