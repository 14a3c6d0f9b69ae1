/*
 * Checks the shapes of obstacle and shard-cluster blocks in the overworld, comparing bounds in
 * sixteenths of a block under various shape contexts. Shard clusters are placed with the host's
 * use call on a face, which sets their FACE, FACING and LOWERED properties. The last test switches
 * the game directory and starts the host again, so onboarding begins unset. It then saves
 * onboarding choices and checks that both the server level and the client level see the cluster's
 * shape change.
 */
package teltero.cobblesafari.dungeon.hyperspace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import teltero.cobblesafari.GameDir;
import teltero.cobblesafari.block.hyperspace.ObstacleBlock;
import teltero.cobblesafari.block.hyperspace.ShardClusterBlock;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.network.SaveOnboardingPayload;
import teltero.cobblesafari.onboarding.OnboardingChoices;

import java.nio.file.Path;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2738;
import net.minecraft.class_3218;
import net.minecraft.class_3726;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** Obstacle and shard-cluster shapes, and the onboarding's shard-cluster setting, synced to the client. */
class ObstacleShapesTest {
    /**
     * One pixel, a sixteenth of a block, is the unit the expected bounds are written in.
     */
    private static final double PX = 1.0 / 16;
    @RegisterExtension
    final GameDir gameDir = new GameDir();
    private Host host;
    private class_3218 level;

    @BeforeEach
    void start() {
        host = Host.start();
        level = host.overworld();
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    private class_265 shape(class_1922 in, class_2338 pos, class_3726 context) {
        // Returns the shape the block state gives for that level, position and context. Passing
        // the client level and client player reads the client's copy.
        return in.method_8320(pos).method_26172(in, pos, context);
    }

    private class_238 outline(class_2338 pos) {
        // Returns the overall bounding box of the shape under the context from
        // class_3726.method_16194().
        return shape(level, pos, class_3726.method_16194()).method_1107();
    }

    @Test
    void obstaclesReachPastTheirCellStandOneAndAHalfHighAndLeaveOnlyAnOutlineForCreativeWhenCleared() {
        class_2338 pos = new class_2338(2, 64, 2);
        level.method_8652(pos, ModBlocks.OBSTACLE_BOULDER.method_9564(), 3);
        class_238 boulder = outline(pos);
        // The boulder's box spans from -4 px to 18 px on one axis, past the 0 to 16 px cell on
        // both sides.
        assertEquals(-4 * PX, boulder.field_1323, 1e-6);
        assertEquals(18 * PX, boulder.field_1325, 1e-6);
        // The other shape, taken with the player's context, reaches 1.5 blocks.
        assertEquals(1.5, level.method_8320(pos).method_26194(level, pos, class_3726.method_16195(host.player)).method_1107().field_1325, 1e-6);
        level.method_8652(pos, ModBlocks.OBSTACLE_SLUDGE.method_9564(), 3);
        // Sludge reaches 20 px, two pixels further than the boulder's 18.
        assertEquals(20 * PX, outline(pos).field_1325, 1e-6);

        // Clearing keeps the obstacle's type and flips only CLEARED.
        level.method_8652(pos, level.method_8320(pos).method_11657(ObstacleBlock.CLEARED, true), 3);
        class_2680 cleared = level.method_8320(pos);
        // For a survival player, both shapes of a cleared obstacle are empty.
        assertTrue(cleared.method_26172(level, pos, class_3726.method_16195(host.player)).method_1110());
        assertTrue(cleared.method_26194(level, pos, class_3726.method_16195(host.player)).method_1110());
        host.gameMode("creative");
        // A creative player still gets the outline; the context is built again so that it sees the
        // new game mode.
        assertFalse(cleared.method_26172(level, pos, class_3726.method_16195(host.player)).method_1110());
    }

    @Test
    void aShardClusterSitsOnTheFloorHangsFromTheCeilingOrLeansOnAWallAndSinksOnALoweredPath() {
        class_1799 clusters = new class_1799(ModBlocks.OBSTACLE_SHARDCLUSTER, 8);
        class_2338 floor = new class_2338(2, 63, 2);
        // Used on the floor's upper face, the cluster lands in the cell above.
        host.use(clusters, floor, class_2350.field_11036);
        assertEquals(class_2738.field_12475, level.method_8320(floor.method_10084()).method_11654(ShardClusterBlock.FACE));
        // At 17 px the cluster's box reaches one pixel past its cell.
        assertEquals(17 * PX, outline(floor.method_10084()).field_1325, 1e-6);

        class_2338 roof = new class_2338(4, 67, 4);
        level.method_8652(roof, class_2246.field_10340.method_9564(), 3);
        // Used on the stone's lower face, the cluster hangs in the cell below and reaches 1 px up
        // into the stone.
        host.use(clusters, roof, class_2350.field_11033);
        assertEquals(class_2738.field_12473, level.method_8320(roof.method_10074()).method_11654(ShardClusterBlock.FACE));
        assertEquals(-PX, outline(roof.method_10074()).field_1322, 1e-6);

        // Used on a side of the same stone, the cluster leans on it and takes that face as FACING.
        host.use(clusters, roof, class_2350.field_11034);
        class_2338 wall = roof.method_10078();
        assertEquals(class_2350.field_11034, level.method_8320(wall).method_11654(ShardClusterBlock.FACING));
        class_238 leaning = outline(wall);
        // One bound sits at 0 and the other at 17 px, one pixel past the cell.
        assertEquals(0.0, leaning.field_1323, 1e-6);
        assertEquals(17 * PX, leaning.field_1320, 1e-6);

        class_2338 path = new class_2338(-2, 64, -2);
        level.method_8652(path, ModBlocks.LOWERED_PATH.method_9564(), 3);
        // On a lowered path the cluster gets LOWERED, and its top drops from 17 px to 16.
        host.use(clusters, path, class_2350.field_11036);
        assertTrue(level.method_8320(path.method_10084()).method_11654(ShardClusterBlock.LOWERED));
        assertEquals(16 * PX, outline(path.method_10084()).field_1325, 1e-6);
    }

    @Test
    void shardClustersShowOnlyOnceTheOnboardingTurnsThemOnAndTheClientIsTold(@TempDir Path dir) {
        // Points the game directory at a fresh temp dir, then starts the host again so it reads
        // that directory.
        gameDir.use(dir);
        start();
        host.player.messages.clear(); // a fresh config dir: the join asked the operator to run the onboarding
        class_2338 pos = new class_2338(2, 64, 2);
        level.method_8652(pos, ModBlocks.OBSTACLE_SHARDCLUSTER.method_9564(), 3);
        // Shape contexts for the server's player and the client's player, so both sides can be
        // compared.
        class_3726 serverPlayer = class_3726.method_16195(host.player), clientPlayer = class_3726.method_16195(host.client.field_1724);
        // Using an empty hand on the cluster returns class_1269.field_5811 and prints nothing.
        assertEquals(class_1269.field_5811, host.use(class_1799.field_8037, pos, class_2350.field_11036));
        assertTrue(host.player.messages.isEmpty(), "off by default: nothing to clear");
        // Clusters are off by default, so the cluster has no shape on either the server or the
        // client.
        assertTrue(shape(level, pos, serverPlayer).method_1110());
        assertTrue(shape(host.client.field_1687, pos, clientPlayer).method_1110());

        // These choices turn shard clusters on, and one tick applies them and syncs the value to
        // the client.
        ClientPlayNetworking.send(new SaveOnboardingPayload(new OnboardingChoices(false, false, false, false, true, true, true, true)));
        host.tick(1);
        assertFalse(shape(level, pos, serverPlayer).method_1110());
        assertFalse(shape(host.client.field_1687, pos, clientPlayer).method_1110(), "the client follows the synced value");
    }
}
