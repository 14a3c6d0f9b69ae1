package teltero.cobblesafari.dungeon.hyperspace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Stream;

import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.block.hyperspace.ObstacleBlock;
import teltero.cobblesafari.data.ObjectivesSavedData;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.init.ModStats;
import teltero.cobblesafari.objectives.ObjectiveAssignment;
import teltero.cobblesafari.objectives.ObjectiveTask;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import net.minecraft.class_3468;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** D4: a party Pokémon with a move the obstacle's rule accepts clears the obstacles around the one used; they come back. */
class ObstacleTest {
    private static final String DOME = "cobblesafari:domedimension";
    private Host host;
    private class_3218 level;

    @BeforeEach
    void start() {
        host = Host.start();
        level = Hosts.level(host, DOME);
        for (int x = -10; x <= 10; x++) {
            for (int z = -4; z <= 4; z++) {
                level.method_8652(new class_2338(x, 63, z), class_2246.field_10340.method_9564(), 3);
            }
        }
        host.player.method_14251(level, 0.5, 64.0, 0.5, 0.0F, 0.0F);
        // Today's daily reset has run, so the shared objectives stay as set here.
        ObjectivesSavedData.get(host.server).setLastDailyResetEpochDay(LocalDate.now().toEpochDay());
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    private class_2338 place(class_2248 block, int x, int z) {
        class_2338 pos = new class_2338(x, 64, z);
        level.method_8652(pos, block.method_9564(), 3);
        return pos;
    }

    private PokemonEntity sendOut(double x, String... moves) {
        Pokemon pokemon = new Pokemon(PokemonSpecies.getByName("rotom"));
        pokemon.getMoveSet().setMoves(Stream.of(moves).map(MoveTemplate::named).toList());
        Cobblemon.INSTANCE.getStorage().getParty(host.player).add(pokemon);
        PokemonEntity entity = new PokemonEntity(level, pokemon);
        entity.method_5808(x, 64.0, 0.5, 0.0F, 0.0F);
        level.method_8649(entity);
        return entity;
    }

    private boolean cleared(class_2338 pos) {
        return level.method_8320(pos).method_11654(ObstacleBlock.CLEARED);
    }

    @Test
    void aMatchingMoveClearsTheObstaclesAroundWithLootStatCriterionAndProgressThenTheyReturn() {
        ObjectiveTask task = new ObjectiveTask("task_obstacle_boulder", 10, "", -1, "");
        ObjectivesSavedData.get(host.server).put(host.player.method_5667(), new ObjectiveAssignment(DOME, null, List.of(task)));
        class_2338 origin = place(ModBlocks.OBSTACLE_BOULDER, 3, 0);
        List<class_2338> around = List.of(origin, place(ModBlocks.OBSTACLE_BOULDER, 4, 0), place(ModBlocks.OBSTACLE_BOULDER, 3, 2));
        class_2338 outside = place(ModBlocks.OBSTACLE_BOULDER, 5, 1);
        class_2338 brambles = place(ModBlocks.OBSTACLE_BRAMBLES, 2, 0);
        PokemonEntity rotom = sendOut(1.5, "thunderbolt", "rocksmash");
        host.tick(1);

        host.use(class_1799.field_8037, origin, class_2350.field_11036);
        assertFalse(cleared(origin), "the move plays out first");
        host.tick(20);
        around.forEach(pos -> assertTrue(cleared(pos), pos.toString()));
        assertFalse(cleared(outside));
        assertFalse(cleared(brambles));
        assertEquals(3, level.entities().stream().filter(class_1542.class::isInstance).count(), "one loot roll each");
        assertEquals(3, host.player.method_14248().method_15025(class_3468.field_15419.method_14956(ModStats.OBSTACLES_CLEARED)));
        assertTrue(host.player.criteria.contains("cobblesafari:obstacle_cleared"));
        assertEquals(3, task.progress());

        rotom.method_5808(3.5, 64.0, 0.5, 0.0F, 0.0F);
        host.tick(30 * 20);
        assertTrue(cleared(origin), "waits while something stands inside");
        assertFalse(cleared(around.get(1)));
        rotom.method_5808(1.5, 64.0, 0.5, 0.0F, 0.0F);
        host.tick(20);
        assertFalse(cleared(origin));
    }

    @Test
    void withoutAMatchingMoveCloseEnoughNothingIsCleared() {
        class_2338 boulder = place(ModBlocks.OBSTACLE_BOULDER, 3, 0);
        host.use(class_1799.field_8037, boulder, class_2350.field_11036);
        assertEquals("[actionbar] Send out a Pokémon to clear this", host.player.messages.getLast());

        PokemonEntity rotom = sendOut(1.5, "thunderbolt", "stealthrock");
        host.tick(20);
        host.use(class_1799.field_8037, boulder, class_2350.field_11036);
        assertEquals("[actionbar] A Pokémon with a Fighting, Rock or Ground move could smash this boulder", host.player.messages.getLast());

        rotom.method_31472();
        sendOut(-8.5, "rocksmash");
        host.tick(20);
        host.use(class_1799.field_8037, boulder, class_2350.field_11036);
        assertEquals("[actionbar] Your Pokémon is too far away", host.player.messages.getLast());
        host.tick(40);
        assertFalse(cleared(boulder));
    }
}
