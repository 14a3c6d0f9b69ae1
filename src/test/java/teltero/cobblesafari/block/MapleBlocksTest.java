/*
 * Tests the maple blocks from both sides: on the server, random ticks on leaves drop leaf piles,
 * and piles stack, slow players, wear in rain and grow with bone meal; on the client, the leaves'
 * display tick drips leaf particles only where there is air below. Layer counts are read through
 * the layers helper, and the particle checks call the block's display tick straight on a recording
 * client level.
 */
package teltero.cobblesafari.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import teltero.cobblesafari.block.nature.MapleLeafPileBlock;
import teltero.cobblesafari.client.particle.MapleLeafParticle;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.init.ModParticles;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2394;
import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_638;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Maple leaves shed leaf piles and drip particles; piles stack, slow walkers, wear in rain and grow. */
class MapleBlocksTest {
    private Host host;
    private class_3218 level;

    @BeforeEach
    void start() {
        host = Host.start();
        level = host.overworld();
    }

    private int layers(class_2338 pos) {
        return level.method_8320(pos).method_11654(MapleLeafPileBlock.LAYERS);
    }

    @Test
    void leavesShedAPileOfUpToThreeLayersOnTheGroundAndDripParticlesOverAir() {
        // The leaves sit three cells above the ground cell at y 64, and are set with field_11200
        // true before any random ticks.
        class_2338 leaves = new class_2338(2, 67, 2);
        class_2338 ground = new class_2338(2, 64, 2);
        level.method_8652(leaves, ModBlocks.RED_MAPLE_LEAVES.method_9564().method_11657(class_2397.field_11200, true), 3);
        // 200 random ticks are enough for litter to reach the ground; the assertion that follows
        // shows piles built this way stop at 3 layers.
        BlockWorld.randomTicks(level, leaves, 200);
        assertTrue(level.method_8320(ground).method_27852(ModBlocks.RED_MAPLE_LEAF_PILE));
        assertEquals(3, layers(ground), "natural litter stops at three layers");

        // In play, the client's display ticks around the player reach the leaves, which drip.
        for (int i = 0; i < 2000 && host.client.field_1713.particles().stream().noneMatch(MapleLeafParticle.class::isInstance); i++) {
            host.tick();
        }
        assertTrue(host.client.field_1713.particles().stream().anyMatch(MapleLeafParticle.class::isInstance));

        List<class_2394> particles = new ArrayList<>();
        // A client level whose method_8406 override records each particle instead of spawning it,
        // so the leaves' display tick can be checked directly.
        class_638 client = new class_638(level) {
            @Override
            public void method_8406(class_2394 particle, double x, double y, double z, double dx, double dy, double dz) {
                particles.add(particle);
            }
        };
        class_2680 state = level.method_8320(leaves);
        for (int i = 0; i < 100; i++) {
            state.method_26204().method_9496(state, client, leaves, client.method_8409());
        }
        assertFalse(particles.isEmpty());
        // Every recorded particle has to be RED_MAPLE_LEAVES, the type tied to this leaf colour.
        assertTrue(particles.stream().allMatch(p -> p == ModParticles.RED_MAPLE_LEAVES));

        particles.clear();
        // Stone directly below the leaves, so the same 100 display ticks must now record no
        // particles.
        level.method_8652(leaves.method_10074(), class_2246.field_10340.method_9564(), 3);
        for (int i = 0; i < 100; i++) {
            state.method_26204().method_9496(state, client, leaves, client.method_8409());
        }
        assertTrue(particles.isEmpty(), "nothing drips onto a block right below");
    }

    @Test
    void thePileItemStacksLayersAndDeepPilesSlowThePlayerWalkingThrough() {
        class_2338 floor = new class_2338(0, 63, 0);
        class_2338 pile = floor.method_10084();
        for (int i = 0; i < 3; i++) {
            // The first use goes on the floor's top face and places a pile; the next two go on the
            // pile itself and add layers, giving 3.
            host.use(new class_1799(ModBlocks.RED_MAPLE_LEAF_PILE), i == 0 ? floor : pile, class_2350.field_11036);
        }
        assertEquals(3, layers(pile));

        double[] speed = new double[2];
        int[] depth = {2, 8};
        for (int i = 0; i < 2; i++) {
            // The same pile is reset to 2 and then to 8 layers, and the player is put back at the
            // same spot with the same push of 0.2, so only the depth changes between the two runs.
            level.method_8652(pile, level.method_8320(pile).method_11657(MapleLeafPileBlock.LAYERS, depth[i]), 3);
            host.player.method_5808(0.5, 64, 0.5, 0.0F, 0.0F);
            host.player.method_18800(0.2, 0, 0.2);
            host.tick();
            speed[i] = host.player.method_18798().field_1352;
        }
        // The speed ratio 0.7 means 8 layers keep 70% of the speed measured at 2 layers.
        assertEquals(0.7, speed[1] / speed[0], 1.0E-6, "eight layers keep 70% of the speed, two keep all");

        // Breaking the floor must clear the pile, which needs a support below it.
        host.breakBlock(floor);
        assertTrue(level.method_8320(pile).method_26215(), "the pile goes with its support");
    }

    @Test
    void rainWearsAPileDownToOneLayerAndBoneMealGrowsItUntilFullThenDropsPiles() {
        class_2338 pos = new class_2338(3, 64, 3);
        level.method_8652(pos, ModBlocks.RED_MAPLE_LEAF_PILE.method_9564().method_11657(MapleLeafPileBlock.LAYERS, 3), 3);
        BlockWorld.randomTicks(level, pos, 50);
        // Fifty random ticks without rain leave all 3 layers.
        assertEquals(3, layers(pos), "no rain, no wear");
        // Rain is switched on through level.store(), and the next 50 ticks wear the pile down.
        level.store().raining = true;
        BlockWorld.randomTicks(level, pos, 50);
        assertEquals(1, layers(pos), "rain never takes the last layer");

        // Seven bone meal uses take the pile from 1 layer to 8, which the assertion that follows
        // checks.
        for (int i = 0; i < 7; i++) {
            host.use(new class_1799(class_1802.BONE_MEAL), pos, class_2350.field_11036);
        }
        assertEquals(8, layers(pos));
        // Once the pile is full, more bone meal keeps it at 8 and drops leaf pile items as
        // entities instead.
        for (int i = 0; i < 6; i++) {
            host.use(new class_1799(class_1802.BONE_MEAL), pos, class_2350.field_11036);
        }
        assertEquals(8, layers(pos));
        assertTrue(level.entities().stream().anyMatch(e -> e instanceof class_1542 item
                && item.method_6983().method_31574(ModBlocks.RED_MAPLE_LEAF_PILE.method_8389())));
    }
}
