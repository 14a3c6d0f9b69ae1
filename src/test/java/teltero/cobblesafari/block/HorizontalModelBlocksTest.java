/*
 * Drives the horizontal model blocks through a fresh Host in each test: benches that pair up and
 * seat a player, placement that checks for ground or a wall, and a chimney state that only a
 * pickaxe flips. Each test places blocks with the BlockWorld helpers or host.use, then reads
 * states back from the level field. That field is the same world the host plays in, so every
 * assertion sees what the placement left behind.
 */
package teltero.cobblesafari.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import teltero.cobblesafari.block.hyperspace.BenchPart;
import teltero.cobblesafari.block.hyperspace.HyperspaceBenchBlock;
import teltero.cobblesafari.block.hyperspace.HyperspaceChimneyBlock;
import teltero.cobblesafari.block.hyperspace.HyperspacePosterBlock;
import teltero.cobblesafari.entity.SeatEntity;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Horizontal model blocks face the player, honour their support, seat players and join. */
class HorizontalModelBlocksTest {
    /**
     * Set again by start before every test, so no test sees the player, blocks or states another
     * test left.
     */
    private Host host;
    private class_3218 level;

    @BeforeEach
    void start() {
        // The level is taken from this host on the next line, so both fields always belong to the
        // same run.
        host = Host.start();
        level = host.overworld();
    }

    @Test
    void benchesFaceThePlayerJoinSideBySideAndSeatAPlayer() {
        // The player is turned before anything is placed, because the test expects the bench
        // facing, field_11035, to come from the player at placement.
        host.player.method_36456(180.0F);
        // Cells x 2 and x 3 share a z, so the two benches stand side by side and join: the left
        // one takes EAST and the right one takes WEST.
        class_2338 left = BlockWorld.place(host, ModBlocks.HYPERSPACE_BENCH, 2, 2);
        class_2338 right = BlockWorld.place(host, ModBlocks.HYPERSPACE_BENCH, 3, 2);
        assertEquals(class_2350.field_11035, level.method_8320(left).method_11654(class_2383.field_11177));
        assertEquals(BenchPart.EAST, level.method_8320(left).method_11654(HyperspaceBenchBlock.PART));
        assertEquals(BenchPart.WEST, level.method_8320(right).method_11654(HyperspaceBenchBlock.PART));

        // An empty hand on the top face is the click that seats the player, and method_5854 must
        // then hold the SeatEntity.
        host.use(class_1799.field_8037, left, class_2350.field_11036);
        assertInstanceOf(SeatEntity.class, host.player.method_5854());

        // With its partner gone, the left bench has to fall back to SOLO instead of keeping its
        // EAST half.
        host.breakBlock(right);
        assertEquals(BenchPart.SOLO, level.method_8320(left).method_11654(HyperspaceBenchBlock.PART));
    }

    @Test
    void aGroundBlockIsNotPlacedInTheAirAndAWallPosterNeedsAWall() {
        // wall is the cell just above a floor, and high is two cells above wall, so the cell in
        // front of high has air below it.
        class_2338 wall = BlockWorld.floor(4, 4).method_10084();
        class_2338 high = wall.method_10086(2);
        level.method_8652(high, class_2246.field_10340.method_9564(), 3);
        // Used on the field_11043 face of high, the item would land at high.method_10095(), where
        // nothing stands underneath.
        host.use(new class_1799(ModBlocks.HORIZONTAL_MODEL), high, class_2350.field_11043);
        assertTrue(level.method_8320(high.method_10095()).method_26215(), "nothing stands under it, so it is refused");
        // This stone gives the poster a wall to hang on, and it must be in place before the poster
        // is used on it.
        level.method_8652(wall, class_2246.field_10340.method_9564(), 3);
        // A poster placed on a bare floor has no wall behind it, so that cell stays air.
        assertTrue(level.method_8320(BlockWorld.place(host, ModBlocks.HYPERSPACE_POSTER, 6, 6)).method_26215());

        host.use(new class_1799(ModBlocks.HYPERSPACE_POSTER), wall, class_2350.field_11043);
        class_2680 poster = level.method_8320(wall.method_10095());
        assertTrue(poster.method_27852(ModBlocks.HYPERSPACE_POSTER));
        assertEquals(class_2350.field_11043, poster.method_11654(class_2383.field_11177));
        // The variant is chosen when the poster is placed, so the test checks only that it falls
        // in 1 to 4, not which value it is.
        int variant = poster.method_11654(HyperspacePosterBlock.VARIANT);
        assertTrue(variant >= 1 && variant <= 4);

        // Breaking the wall must take the poster with it, because the poster hangs from that cell.
        host.breakBlock(wall);
        assertTrue(level.method_8320(wall.method_10095()).method_26215(), "the poster falls with its wall");
    }

    @Test
    void aPickaxeTogglesTheChimneyStacksAndOtherItemsDoNot() {
        class_2338 pos = BlockWorld.place(host, ModBlocks.HYPERSPACE_CHIMNEY, 1, 1);
        // STACKS starts out true; the stick must leave it unchanged, and only the pickaxe turns it
        // false.
        assertTrue(level.method_8320(pos).method_11654(HyperspaceChimneyBlock.STACKS));
        host.use(new class_1799(class_1802.STICK), pos, class_2350.field_11043);
        assertTrue(level.method_8320(pos).method_11654(HyperspaceChimneyBlock.STACKS));
        host.use(new class_1799(class_1802.IRON_PICKAXE), pos, class_2350.field_11043);
        assertFalse(level.method_8320(pos).method_11654(HyperspaceChimneyBlock.STACKS));
    }
}
