/*
 * Covers the hyperspace blocks whose behaviour goes beyond placement: fence outlines that react to
 * neighbours, a ladder column that grows from its item and needs a floor, axe stripping, dye on
 * one-cell and three-cell flags, and a fountain's wide basin and random bubbling. Every test turns
 * the player to 180 during setup, so placed blocks get the facing field_11035 that several
 * assertions expect.
 */
package teltero.cobblesafari.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.block.hyperspace.HyperspaceFlagDye;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2318;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_638;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Hyperspace fence, ladder column, log stripping, flag dyeing and fountain. */
class HyperspaceBlocksTest {
    private Host host;
    private class_3218 level;

    @BeforeEach
    void start() {
        host = Host.start();
        level = host.overworld();
        // One turn in setup covers every test; the ladder facing asserted below depends on it.
        host.player.method_36456(180.0F);
    }

    @Test
    void aFenceOutlineGrowsAnArmTowardAJoinedFence() {
        class_2338 pos = BlockWorld.place(host, ModBlocks.HYPERSPACE_FENCE, 2, 2);
        BlockWorld.place(host, ModBlocks.HYPERSPACE_FENCE, 3, 2);
        // The outline is read only after the second fence exists, so the shape reflects the joined
        // neighbour.
        class_238 joined = level.method_8320(pos).method_26218(level, pos).method_1107();
        // With a joined fence, the field_1320 bound of the box reaches 1.0, the edge of the cell,
        // while field_1323 stays at the post's 5.5/16.
        assertEquals(1.0, joined.field_1320, 1e-6);
        assertEquals(5.5 / 16, joined.field_1323, 1e-6);
        host.breakBlock(pos.method_10078());
        // After the neighbour is broken, the same bound falls back to 10.5/16, so the arm has gone
        // along with the join.
        assertEquals(10.5 / 16, level.method_8320(pos).method_26218(level, pos).method_1107().field_1320, 1e-6);
    }

    @Test
    void aLadderColumnGrowsFromItsItemIsClimbableAndFallsWithItsFloor() {
        class_2338 high = BlockWorld.floor(4, 4).method_10086(3);
        level.method_8652(high, class_2246.field_10340.method_9564(), 3);
        host.use(new class_1799(ModBlocks.HYPERSPACE_LADDER), high, class_2350.field_11043);
        // The cell in front of high has only air below it, so the ladder is refused there.
        assertTrue(level.method_8320(high.method_10095()).method_26215(), "nothing under it, so it is refused");

        class_2338 floor = BlockWorld.floor(2, 2), base = floor.method_10084();
        // Four ladders in one stack; the count at the end shows how many placements actually took
        // an item.
        class_1799 ladders = new class_1799(ModBlocks.HYPERSPACE_LADDER, 4);
        host.use(ladders, floor, class_2350.field_11036);
        assertEquals(class_2350.field_11035, level.method_8320(base).method_11654(class_2383.field_11177));
        // Both later uses click the side face of base, yet the column grows upward to base+1 and
        // base+2 rather than out to the side.
        host.use(ladders, base, class_2350.field_11043);
        host.use(ladders, base, class_2350.field_11043);
        class_2680 top = level.method_8320(base.method_10086(2));
        assertTrue(top.method_27852(ModBlocks.HYPERSPACE_LADDER));
        assertEquals(class_2350.field_11035, top.method_11654(class_2383.field_11177), "the column's facing, not the face's");
        // Three ladders were placed, so exactly 1 of the 4 is left.
        assertEquals(1, ladders.method_7947());

        // Standing at y 65 puts the player inside the second cell of the column, where method_6101
        // must report the column as climbable.
        host.player.method_5808(2.5, 65, 2.5, 0.0F, 0.0F);
        assertTrue(host.player.method_6101());
        // Removing the floor with a direct set, not a player break, still has to clear all three
        // cells, dy 0 to 2.
        level.method_8652(floor, class_2246.field_10124.method_9564(), 3);
        for (int dy = 0; dy < 3; dy++) {
            assertTrue(level.method_8320(base.method_10086(dy)).method_26215());
        }
    }

    @Test
    void anAxeStripsTheLogKeepingItsFacingAndOtherItemsDoNot() {
        class_2338 wall = BlockWorld.floor(2, 2).method_10084();
        level.method_8652(wall, class_2246.field_10340.method_9564(), 3);
        // The log is used on the field_11034 face of the stone, so it lands at wall.method_10078()
        // with that facing.
        host.use(new class_1799(ModBlocks.HYPERSPACE_LOG), wall, class_2350.field_11034);
        class_2338 log = wall.method_10078();
        host.use(new class_1799(class_1802.STICK), log, class_2350.field_11036);
        assertTrue(level.method_8320(log).method_27852(ModBlocks.HYPERSPACE_LOG));

        class_1799 axe = new class_1799(class_1802.IRON_AXE);
        // Only the axe strips the log. The stripped block keeps the field_11034 facing from
        // placement, the axe reads 1 from method_7919 after one use, and a field_14675 entry must
        // show up in the level's events.
        host.use(axe, log, class_2350.field_11036);
        class_2680 stripped = level.method_8320(log);
        assertTrue(stripped.method_27852(ModBlocks.HYPERSPACE_LOG_STRIPPED));
        assertEquals(class_2350.field_11034, stripped.method_11654(class_2318.field_10927));
        assertEquals(1, axe.method_7919());
        assertTrue(level.events.stream().anyMatch(e -> e.contains("field_14675")));
    }

    @Test
    void aDyeColoursASmallFlagAndAllThreeCellsOfALargeOne() {
        class_2338 wall = BlockWorld.floor(2, 2).method_10084();
        // Three stones are stacked here so the large flag placed later has a wall behind all three
        // of its cells.
        for (int dy = 0; dy < 3; dy++) {
            level.method_8652(wall.method_10086(dy), class_2246.field_10340.method_9564(), 3);
        }
        host.use(new class_1799(ModBlocks.HYPERSPACE_FLAG_SMALL), wall, class_2350.field_11034);
        class_2338 small = wall.method_10078();
        // Two dyes: the first use colours the flag, and the count left over shows whether the
        // second use took one too.
        class_1799 red = new class_1799(class_1802.RED_DYE, 2);
        host.use(new class_1799(class_1802.STICK), small, class_2350.field_11034);
        assertFalse(level.method_8320(small).method_11654(HyperspaceFlagDye.DYED));
        host.use(red, small, class_2350.field_11034);
        host.use(red, small, class_2350.field_11034);
        assertTrue(level.method_8320(small).method_11654(HyperspaceFlagDye.DYED));
        assertEquals(class_1767.field_7964, level.method_8320(small).method_11654(HyperspaceFlagDye.COLOR));
        // The second red use hits a flag that is already red, so 2 - 1 = 1 dye is left.
        assertEquals(1, red.method_7947(), "the same colour again takes no dye");

        host.use(new class_1799(ModBlocks.HYPERSPACE_FLAG_LARGE), wall, class_2350.field_11043);
        // Dye is used on the top cell only (dy 2), and all three cells of the large flag must turn
        // field_7966.
        host.use(new class_1799(class_1802.BLUE_DYE), wall.method_10095().method_10086(2), class_2350.field_11043);
        for (int dy = 0; dy < 3; dy++) {
            assertEquals(class_1767.field_7966, level.method_8320(wall.method_10095().method_10086(dy)).method_11654(HyperspaceFlagDye.COLOR));
        }
    }

    @Test
    void theFountainBasinReachesPastItsCellAndBubblesNowAndThen() {
        class_2338 pos = BlockWorld.place(host, ModBlocks.HYPERSPACE_FOUNTAIN, 4, 4);
        class_2680 fountain = level.method_8320(pos);
        // The collision box spans from -10/16 to 26/16, which reaches 10/16 beyond the cell on
        // both sides.
        class_238 box = fountain.method_26220(level, pos).method_1107();
        assertEquals(-10.0 / 16, box.field_1323, 1e-6);
        assertEquals(26.0 / 16, box.field_1320, 1e-6);

        class_638 client = host.client.field_1687;
        // method_9496 is called directly on the client level 240 times, so the bubbling sound is
        // sampled without running whole ticks.
        for (int i = 0; i < 240; i++) {
            ModBlocks.HYPERSPACE_FOUNTAIN.method_9496(fountain, client, pos, client.method_8409());
        }
        long sounds = Hosts.events(client, "field_15237");
        // At about one call in 24, 240 calls give about 10 sounds; the bounds of 1 to 59 leave
        // room for randomness but fail on never or always.
        assertTrue(sounds > 0 && sounds < 60, "about one tick in 24: " + sounds);
    }
}
