/*
 * Emits Cobblemon capture events directly for newly built Pokémon, with the player moved between
 * dimensions. After each event it checks whether the Pokémon passed in now carries a given mark.
 * Mark chances are checked over hundreds of catches with wide bounds rather than exact counts, so
 * random rolls do not make the test fail. The criterion test depends on the player's criteria list
 * being empty until the ultra beast is caught in ultra space.
 */
package teltero.cobblesafari.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.mark.Mark;
import com.cobblemon.mod.common.api.mark.Marks;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Pokemon;

import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.mark.RibbonAwards;

import net.minecraft.class_2960;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Catches in the safari or a dungeon may earn a mark; an ultra beast caught in ultra space meets a criterion. */
class CatchMarksTest {
    private static final String CAUGHT = "cobblesafari:ultra_beast_caught";
    private Host host;

    @BeforeEach
    void start() {
        host = Host.start();
    }

    private void goTo(String dimension) {
        // The player's current level at the time of each event decides which mark, if any, can be
        // rolled.
        host.player.method_14251(Hosts.level(host, dimension), 0.5, 64.0, 0.5, 0.0F, 0.0F);
    }

    /** Catches many Pokémon of the species here, as Cobblemon reports them; how many got the mark. */
    private int marked(String species, class_2960 markId, int catches) {
        Mark mark = Marks.getByIdentifier(markId);
        int count = 0;
        for (int i = 0; i < catches; i++) {
            // A fresh Pokémon for every catch means a mark from an earlier roll cannot be counted
            // twice.
            Pokemon pokemon = new Pokemon(PokemonSpecies.getByName(species));
            CobblemonEvents.POKEMON_CAPTURED.emit(new PokemonCapturedEvent(pokemon, host.player));
            // The mark is looked for on the same Pokémon object passed in the event, so the
            // capture handler has to add it to that instance.
            count += pokemon.getMarks().contains(mark) ? 1 : 0;
        }
        return count;
    }

    @Test
    void safariAndDungeonCatchesSometimesEarnTheirOwnMark() {
        // The player starts in the overworld, where 200 catches earn neither mark.
        assertEquals(0, marked("rotom", RibbonAwards.MARK_SAFARI, 100) + marked("rotom", RibbonAwards.MARK_DUNGEON, 100), "none in the overworld");
        goTo("cobblesafari:domedimension");
        int safari = marked("rotom", RibbonAwards.MARK_SAFARI, 300);
        // At one in ten, 300 catches give about 30 marks. Any count from 6 to 69 passes.
        assertTrue(safari > 5 && safari < 70, "about one in ten: " + safari);
        // In the dome dimension only the safari mark can be rolled.
        assertEquals(0, marked("rotom", RibbonAwards.MARK_DUNGEON, 100));
        goTo("cobblesafari:dungeon_ultraspace");
        int dungeon = marked("rotom", RibbonAwards.MARK_DUNGEON, 300);
        assertTrue(dungeon > 5 && dungeon < 70, "about one in ten: " + dungeon);
    }

    @Test
    void onlyAnUltraBeastCaughtInUltraSpaceMeetsTheCriterion() {
        goTo("cobblesafari:domedimension");
        marked("nihilego", RibbonAwards.MARK_SAFARI, 1);
        goTo("cobblesafari:dungeon_ultraspace");
        marked("rotom", RibbonAwards.MARK_DUNGEON, 1);
        assertTrue(host.player.criteria.isEmpty());
        // Only this third catch, a nihilego in ultra space, adds the criterion, and it adds it
        // exactly once.
        marked("nihilego", RibbonAwards.MARK_DUNGEON, 1);
        assertEquals(java.util.List.of(CAUGHT), host.player.criteria);
    }
}
