/*
 * Tests obstacle clearing inside a dungeon_paris instance, driven through a Host that runs the
 * server tick by tick for one player. Each test first enters the instance, then calls entered() to
 * record the level and the player's block position. Every obstacle and Pokémon is then placed at
 * an offset from that anchor, so all distances in the tests are relative to where the player
 * stands. host.use starts a clear, and host.tick lets the move play out and lets cleared obstacles
 * return. The Host is stopped after every test.
 */
package teltero.cobblesafari.dungeon.hyperspace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.List;

import teltero.cobblesafari.block.hyperspace.ObstacleBlock;
import teltero.cobblesafari.dungeon.DungeonWorld;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.init.ModStats;
import teltero.cobblesafari.objectives.ObjectiveTask;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import net.minecraft.class_3468;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** In a hyperspace dungeon, a party Pokémon with a move the obstacle's rule accepts clears the obstacles around the one used; they come back. */
class ObstacleTest {
    /**
     * JUnit builds a new test object for each test method, so every test gets its own Host, which
     * stop() ends afterwards.
     */
    private final Host host = Host.start();
    private class_3218 level;
    /** Where the player stands in the instance entered, on its floor. */
    private class_2338 anchor;

    @AfterEach
    void stop() {
        host.stop();
    }

    /** The player is in a dungeon_paris instance: obstacles are set and Pokémon sent out around where they stand. */
    private void entered() {
        // Must run after the dungeon has been entered, because it reads the player's level and
        // position at that moment. place, sendOut, moveTo and cleared all depend on these two
        // fields.
        level = host.player.method_51469();
        anchor = host.player.method_24515();
    }

    private class_2338 place(class_2248 block, int dx, int dz) {
        // The offset has dy 0, so each obstacle sits on the same layer as the player's feet, in
        // the instance's level.
        class_2338 pos = anchor.method_10069(dx, 0, dz);
        level.method_8652(pos, block.method_9564(), 3);
        return pos;
    }

    private PokemonEntity sendOut(int dx, String... moves) {
        // The Pokémon appears dx blocks from the anchor along x only, on the anchor's layer.
        return DungeonWorld.sendOut(host, anchor.method_10069(dx, 0, 0), moves);
    }

    private void moveTo(PokemonEntity pokemon, int dx) {
        // The 0.5 added to x and z centres the Pokémon in its block column. With dx 3 it stands
        // inside the block of the origin obstacle, which is how the first test puts something
        // inside a cleared obstacle.
        pokemon.method_5808(anchor.method_10263() + dx + 0.5, anchor.method_10264(), anchor.method_10260() + 0.5, 0.0F, 0.0F);
    }

    private boolean cleared(class_2338 pos) {
        // This only gives an answer where an obstacle block still stands, since it reads the
        // obstacle's CLEARED property from the block there.
        return level.method_8320(pos).method_11654(ObstacleBlock.CLEARED);
    }

    @Test
    void aMatchingMoveClearsTheObstaclesAroundWithLootStatCriterionAndProgressThenTheyReturn() {
        // Enters repeatedly until the instance offers the boulder task, so the task's progress can
        // be checked against the number of boulders cleared.
        ObjectiveTask task = DungeonWorld.enterUntilOffered(host, DungeonWorld.SPAWNER, "dungeon_paris", "task_obstacle_boulder");
        entered();
        class_2338 origin = place(ModBlocks.OBSTACLE_BOULDER, 3, 0);
        // The origin at (3,0) and the boulders at (4,0) and (3,2) are expected to clear. The
        // boulder at (5,1) is expected to stay. The brambles at (2,0) touch the origin but are a
        // different obstacle, so only boulders are cleared.
        List<class_2338> around = List.of(origin, place(ModBlocks.OBSTACLE_BOULDER, 4, 0), place(ModBlocks.OBSTACLE_BOULDER, 3, 2));
        class_2338 outside = place(ModBlocks.OBSTACLE_BOULDER, 5, 1);
        class_2338 brambles = place(ModBlocks.OBSTACLE_BRAMBLES, 2, 0);
        // rocksmash is the move that clears the boulder here. Rotom stands at dx 1, two blocks
        // short of the origin.
        PokemonEntity rotom = sendOut(1, "thunderbolt", "rocksmash");
        // One tick brings the sent-out Pokémon into the level before the use.
        host.tick(1);

        // The use is made with an empty hand. Straight after it nothing is cleared yet, because
        // clearing waits for the move to play out.
        host.use(class_1799.field_8037, origin, class_2350.field_11036);
        assertFalse(cleared(origin), "the move plays out first");
        host.tick(20);
        around.forEach(pos -> assertTrue(cleared(pos), pos.toString()));
        assertFalse(cleared(outside));
        assertFalse(cleared(brambles));
        // The count covers every item entity in the level, so it relies on the three drops from
        // the cleared boulders being the only items there.
        assertEquals(3, level.entities().stream().filter(class_1542.class::isInstance).count(), "one loot roll each");
        // The stat, the criterion and the task progress each count the three boulders cleared, not
        // the single use that cleared them.
        assertEquals(3, host.player.method_14248().method_15025(class_3468.field_15419.method_14956(ModStats.OBSTACLES_CLEARED)));
        assertTrue(host.player.criteria.contains("cobblesafari:obstacle_cleared"));
        assertEquals(3, task.progress());

        // Rotom is moved into the origin's block column, so it is standing inside the cleared
        // obstacle.
        moveTo(rotom, 3);
        // After 30 * 20 = 600 ticks the boulder at (4,0) has returned while the occupied origin
        // has not, so each obstacle returns on its own.
        host.tick(30 * 20);
        assertTrue(cleared(origin), "waits while something stands inside");
        assertFalse(cleared(around.get(1)));
        moveTo(rotom, 1);
        // Once Rotom has stepped back to dx 1, 20 ticks are enough for the origin to return.
        host.tick(20);
        assertFalse(cleared(origin));
    }

    @Test
    void withoutAMatchingMoveCloseEnoughNothingIsClearedAndAWaterMoveClearsSludge() {
        DungeonWorld.enter(host, DungeonWorld.SPAWNER, "dungeon_paris");
        entered();
        class_2338 boulder = place(ModBlocks.OBSTACLE_BOULDER, 3, 0);
        host.use(class_1799.field_8037, boulder, class_2350.field_11036);
        // With no Pokémon out, the use only shows a hint and clears nothing.
        assertEquals("[actionbar] Send out a Pokémon to clear this", host.player.messages.getLast());

        // Neither of these moves is accepted for a boulder, so the next use names the move types
        // that would be.
        PokemonEntity rotom = sendOut(1, "thunderbolt", "stealthrock");
        host.tick(20);
        host.use(class_1799.field_8037, boulder, class_2350.field_11036);
        assertEquals("[actionbar] A Pokémon with a Fighting, Rock or Ground move could smash this boulder", host.player.messages.getLast());

        // Rotom is removed so that the next Pokémon sent out is the only one in play.
        rotom.method_31472();
        // At dx -9 this Pokémon is 12 blocks along x from the boulder at dx 3. Its rocksmash
        // matches the boulder, but the Pokémon is out of reach.
        sendOut(-9, "rocksmash", "watergun");
        host.tick(20);
        host.use(class_1799.field_8037, boulder, class_2350.field_11036);
        assertEquals("[actionbar] Your Pokémon is too far away", host.player.messages.getLast());
        // The extra 40 ticks show that a refused use does not lead to a delayed clear.
        host.tick(40);
        assertFalse(cleared(boulder));

        // A special move reaches twice as far: the same Pokémon's Water Gun clears sludge beside the boulder.
        class_2338 sludge = place(ModBlocks.OBSTACLE_SLUDGE, 3, -2);
        // The sludge is 12 blocks along x and 2 along z from the Pokémon at dx -9, which is in
        // reach only for a special move.
        host.use(class_1799.field_8037, sludge, class_2350.field_11036);
        host.tick(20);
        assertTrue(cleared(sludge));
    }
}
