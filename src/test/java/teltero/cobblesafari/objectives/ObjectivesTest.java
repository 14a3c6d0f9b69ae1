/*
 * Tests objective assignments kept in ObjectivesSavedData under the player's UUID and a key. The
 * key is the dimension id for the shared safari, or the dimension id combined with the timer
 * scope's UUID for a dungeon instance. Catches and battle wins are emitted as Cobblemon events,
 * while obstacles are cleared through real block uses with a sent-out partner. Progress is checked
 * on the saved tasks and in the HUD payloads sent to the client. The daily reset is steered by
 * setting the saved last-reset day before a tick.
 */
package teltero.cobblesafari.objectives;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.time.LocalDate;
import java.util.List;
import java.util.UUID;

import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.data.HyperspaceZoneSavedData;
import teltero.cobblesafari.data.ObjectivesSavedData;
import teltero.cobblesafari.dungeon.DungeonWorld;
import teltero.cobblesafari.dungeon.hyperspace.HyperspaceClusterRegistry;
import teltero.cobblesafari.dungeon.hyperspace.HyperspaceZone;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.init.ModStats;
import teltero.cobblesafari.manager.TimerManager;
import teltero.cobblesafari.network.ObjectivesHudSyncPayload;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_5904;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Three objectives per dimension or instance, advanced by catches, fights and obstacles; rewards, daily reset, purge on release. */
class ObjectivesTest {
    private Host host;
    private ObjectivesSavedData data;

    /**
     * A battle actor backed by the test player with no Pokémon of its own, so that a victory event
     * can be credited to that player.
     */
    private static final class Trainer extends BattleActor implements EntityBackedBattleActor<class_3222> {
        private final class_3222 player;

        Trainer(class_3222 player) {
            super(ActorType.PLAYER, List.of());
            this.player = player;
        }

        @Override
        public class_3222 getEntity() {
            return player;
        }
    }

    @BeforeEach
    void start() {
        host = Host.start();
        data = ObjectivesSavedData.get(host.server);
        // Marking today as already reset stops the first tick from rerolling the objectives under
        // test.
        data.setLastDailyResetEpochDay(LocalDate.now().toEpochDay());
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    /** The last objectives HUD sync the client was sent. */
    private ObjectivesHudSyncPayload hud() {
        // Takes the latest HUD payload of this class that the client received; there must be at
        // least one.
        return Hosts.received(host, ObjectivesHudSyncPayload.class).getLast();
    }

    private class_3218 enter(String dimension) {
        class_3218 level = Hosts.level(host, dimension);
        // A stone block at y 63 gives the player ground to stand on at y 64.
        level.method_8652(new class_2338(0, 63, 0), class_2246.field_10340.method_9564(), 3);
        host.player.method_14251(level, 0.5, 64.0, 0.5, 0.0F, 0.0F);
        // One tick lets the change of dimension and the objective assignment take effect.
        host.tick(1);
        return level;
    }

    private void catchOne(String species) {
        CobblemonEvents.POKEMON_CAPTURED.emit(new PokemonCapturedEvent(new Pokemon(PokemonSpecies.getByName(species)), host.player));
    }

    /**
     * Obstacles first: a builder sets a boulder, brambles and sludge by x blocks from the player, and the player uses each
     * (with whatever they hold) with the partner beside them; then a catch and a won fight.
     */
    private void clearCatchAndFight(PokemonEntity partner, int x) {
        // The partner stands x blocks along x from the player, and the three obstacles are placed
        // along +z from that spot.
        class_2338 at = host.player.method_24515().method_10069(x, 0, 0);
        partner.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5, 0.0F, 0.0F);
        int z = 0;
        for (class_2248 obstacle : List.of(ModBlocks.OBSTACLE_BOULDER, ModBlocks.OBSTACLE_BRAMBLES, ModBlocks.OBSTACLE_SLUDGE)) {
            // z is raised before use, so the boulder, brambles and sludge sit 2, 4 and 6 blocks
            // from the partner.
            class_2338 pos = at.method_10069(0, 0, z += 2);
            host.player.method_51469().method_8652(pos, obstacle.method_9564(), 3);
            // The player uses each obstacle with their main-hand item, and 20 ticks let the
            // partner's move play out.
            host.use(host.player.method_6047(), pos, class_2350.field_11036);
            host.tick(20);
        }
        catchOne("rotom");
        // The wild side holds one rotom, and the victory names the Trainer, backed by this player,
        // as the winner.
        BattleActor wild = new BattleActor(ActorType.WILD, List.of(new BattlePokemon(new Pokemon(PokemonSpecies.getByName("rotom"))))) {};
        CobblemonEvents.BATTLE_VICTORY.emit(new BattleVictoryEvent(List.of(new Trainer(host.player)), List.of(wild), false));
    }

    private List<String> titles() {
        return host.player.field_13987.sent.stream().filter(class_5904.class::isInstance).map(p -> ((class_5904) p).text().getString()).toList();
    }

    /** The player walks into a portal to the hyperspace dungeon; gives back the objectives key of the instance entered. */
    private String enterHyperspace() {
        DungeonWorld.enter(host, DungeonWorld.SPAWNER, "dungeon_paris");
        host.tick(1);
        // The key joins the dimension id with the UUID of the player's current timer scope, which
        // is the instance entered.
        return ObjectiveAssignment.keyOf("cobblesafari:dungeon_paris", UUID.fromString(TimerManager.currentScope(host.player).scopeId()));
    }

    @Test
    void anInstanceGivesThreeTasksThatEventsAdvanceAndRewardAndItsReleaseDropsThem() {
        // Without cluster data the instance rolls no zone: only the tasks that need none are drawn.
        HyperspaceClusterRegistry.clear();
        // After the registry is cleared, the instance rolls no zone and draws only tasks that need
        // none.
        String key = enterHyperspace();
        ObjectiveAssignment assignment = data.get(host.player.method_5667(), key);
        assertEquals(3, assignment.tasks().size());
        assertTrue(hud().visible());
        assertEquals(3, hud().objectives().size());

        // The partner knows one move for each obstacle: rocksmash, cut and watergun.
        PokemonEntity partner = DungeonWorld.sendOut(host, host.player.method_24515(), "rocksmash", "cut", "watergun");
        clearCatchAndFight(partner, 3);
        // One round advances each of the three tasks by exactly one.
        assignment.tasks().forEach(task -> assertEquals(1, task.progress(), task.taskId()));
        // The HUD payload reflecting the new progress is sent only after a tick.
        host.tick(1);
        hud().objectives().forEach(view -> assertEquals(1, view.progress(), view.taskId()));

        // Rounds 2 to 6 put the partner at 6 to 18 blocks, so each round's obstacles go on fresh
        // ground. The loop stops as soon as every task is complete.
        for (int round = 2; round <= 6 && !assignment.allComplete(); round++) {
            clearCatchAndFight(partner, 3 * round);
        }
        assertTrue(assignment.allComplete());
        assertEquals(3, Hosts.cobblemonItems(host, "exp_candy_xs"));
        assertEquals(1, Hosts.cobblemonItems(host, "rare_candy"));
        assertTrue(host.player.criteria.contains("cobblesafari:objectives_completed"));
        assertEquals(3, host.player.method_14248().method_15025(class_3468.field_15419.method_14956(ModStats.DIMENSIONAL_TASKS_COMPLETED)));
        assertEquals("Objective complete!", titles().getLast());
        // The all-complete title shows only after the first title's DURATION_TICKS have passed.
        host.tick(ObjectiveTitles.DURATION_TICKS);
        assertEquals("All objectives complete!", titles().getLast());

        // A single remaining tick ends the session on the next tick, which drops the instance's
        // assignment. The HUD is hidden one tick after that.
        TimerManager.runningSession(host.player).setRemainingTicks(1);
        host.tick(1);
        assertNull(data.get(host.player.method_5667(), key));
        host.tick(1);
        assertFalse(hud().visible());
    }

    @Test
    void theDailyResetRerollsSharedObjectivesAndDropsStaleOnesButKeepsInstancedOnes() {
        String instanced = enterHyperspace();
        // The instanced assignment exists before the safari visit, so the reset can be shown to
        // leave it alone.
        assertNotNull(data.get(host.player.method_5667(), instanced));
        enter("cobblesafari:domedimension");
        ObjectiveAssignment today = data.get(host.player.method_5667(), "cobblesafari:domedimension");
        assertEquals(3, today.tasks().size());
        // This catch gives the shared assignment some progress, which the reroll must not carry
        // over.
        catchOne("rotom");

        // Setting the last reset two days back makes the next tick run the daily reset.
        data.setLastDailyResetEpochDay(LocalDate.now().toEpochDay() - 2);
        // Received payloads are cleared so that hud() reads only the sync sent after the reset.
        host.client.received.clear();
        host.tick(1);
        ObjectiveAssignment tomorrow = data.get(host.player.method_5667(), "cobblesafari:domedimension");
        // The reset replaces the assignment with a new object whose tasks all start at 0.
        assertNotSame(today, tomorrow);
        tomorrow.tasks().forEach(task -> assertEquals(0, task.progress()));
        assertEquals(3, hud().objectives().size());
        assertEquals(LocalDate.now().toEpochDay(), data.getLastDailyResetEpochDay());

        // Away from the safari at the next reset, the player's objectives there are dropped.
        host.player.method_14251(host.overworld(), 0.5, 64.0, 0.5, 0.0F, 0.0F);
        // The player is now in the overworld, so this reset drops the safari assignment instead of
        // rerolling it.
        data.setLastDailyResetEpochDay(LocalDate.now().toEpochDay() - 2);
        host.tick(1);
        assertNull(data.get(host.player.method_5667(), "cobblesafari:domedimension"));
        // The dungeon instance's assignment survives both resets.
        assertNotNull(data.get(host.player.method_5667(), instanced));
    }

    @Test
    void aCatchOfTheInstanceTypeCountsForItsTypeTask() {
        ObjectiveTask task = DungeonWorld.enterUntilOffered(host, DungeonWorld.SPAWNER, "dungeon_paris", "task_catch_type");
        HyperspaceZone zone = HyperspaceZoneSavedData.get(host.server).get(UUID.fromString(TimerManager.currentScope(host.player).scopeId()));
        // Picks the zone type whose index matches the task's typeIndex; there must be one.
        String type = zone.types().stream().filter(t -> DimensionalObjectivesDataLoader.typeIndexFromName(t) == task.typeIndex()).findFirst().orElseThrow();
        // The lead of the zone's herd of that type, whose species is of the type.
        catchOne(HyperspaceClusterRegistry.clusters(zone.star(), type).getFirst().lead().speciesName());
        assertEquals(1, task.progress());
    }
}
