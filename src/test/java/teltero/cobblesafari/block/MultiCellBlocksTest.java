/*
 * Checks that multi-cell blocks work as one unit: placing the base cell also places the other
 * cells, placement is refused when a needed cell or its support is missing, and breaking any cell,
 * or removing the floor, clears all of them. The drops helper places a block, breaks one cell and
 * counts the item entities it leaves, which shows survival drops the item once from any cell and
 * creative drops nothing. The player is turned in setup, so every cell gets the facing field_11035
 * that the part and facing assertions rely on.
 */
package teltero.cobblesafari.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import teltero.cobblesafari.block.hyperspace.HyperspaceTriBlock;
import teltero.cobblesafari.block.hyperspace.HyperspaceTriPart;
import teltero.cobblesafari.block.misc.BeamPart;
import teltero.cobblesafari.block.misc.BelltowerBeamBlock;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2756;
import net.minecraft.class_3218;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Multi-cell blocks place their other cells when one is placed and go as a whole. */
class MultiCellBlocksTest {
    private Host host;
    private class_3218 level;

    @BeforeEach
    void start() {
        host = Host.start();
        level = host.overworld();
        // Every facing assertion below, and the grid turn checked with BeamPart.at, depends on
        // this turn.
        host.player.method_36456(180.0F);
    }

    private boolean air(class_2338 pos) {
        return level.method_8320(pos).method_26215();
    }

    @Test
    void aDoubleBlockNeedsAFloorPlacesItsUpperHalfAndGoesAsAWhole() {
        class_2338 high = BlockWorld.floor(4, 4).method_10086(3);
        level.method_8652(high, class_2246.field_10340.method_9564(), 3);
        host.use(new class_1799(ModBlocks.HYPERSPACE_DOUBLE), high, class_2350.field_11043);
        // The cell in front of high has air beneath it, so there is no floor and the double block
        // is refused.
        assertTrue(air(high.method_10095()), "nothing sturdy under it, so it is refused");

        class_2338 lower = BlockWorld.place(host, ModBlocks.HYPERSPACE_DOUBLE, 2, 2);
        assertEquals(class_2756.field_12607, level.method_8320(lower).method_11654(class_2741.field_12533));
        assertEquals(class_2756.field_12609, level.method_8320(lower.method_10084()).method_11654(class_2741.field_12533));
        // Breaking the upper half has to clear the lower one too.
        host.breakBlock(lower.method_10084());
        assertTrue(air(lower) && air(lower.method_10084()));

        // Each new placement reuses (2, 2), which works only because the cells broken before are
        // air again.
        BlockWorld.place(host, ModBlocks.HYPERSPACE_DOUBLE, 2, 2);
        host.breakBlock(lower);
        assertTrue(air(lower) && air(lower.method_10084()));

        BlockWorld.place(host, ModBlocks.HYPERSPACE_DOUBLE, 2, 2);
        // The floor is removed with a direct set, and both halves must still go.
        level.method_8652(lower.method_10074(), class_2246.field_10124.method_9564(), 3);
        assertTrue(air(lower) && air(lower.method_10084()), "both halves fall with the floor");
    }

    @Test
    void aTriBlockStacksThreeFacingCellsNeedsRoomAndAnyBrokenCellClearsAll() {
        class_2338 bottom = BlockWorld.place(host, ModBlocks.HYPERSPACE_TRI, 2, 4);
        HyperspaceTriPart[] parts = HyperspaceTriPart.values();
        for (int dy = 0; dy < 3; dy++) {
            class_2680 cell = level.method_8320(bottom.method_10086(dy));
            // Parts follow the order of HyperspaceTriPart.values(), so bottom to top matches the
            // enum's declared order.
            assertEquals(parts[dy], cell.method_11654(HyperspaceTriBlock.PART));
            assertEquals(class_2350.field_11035, cell.method_11654(class_2383.field_11177));
        }
        // Breaking the top cell, not the bottom, must still clear all three.
        host.breakBlock(bottom.method_10086(2));
        for (int dy = 0; dy < 3; dy++) {
            assertTrue(air(bottom.method_10086(dy)));
        }

        // Stone in the third cell above the floor at (5, 4) blocks the top part, so the whole
        // block is refused and its bottom cell stays air.
        level.method_8652(BlockWorld.floor(5, 4).method_10086(3), class_2246.field_10340.method_9564(), 3);
        assertTrue(air(BlockWorld.place(host, ModBlocks.HYPERSPACE_TRI, 5, 4)), "the top cell is taken, so it is refused");
    }

    @Test
    void aWallMountedTriBlockNeedsTheWallBehindAllThreeCells() {
        class_2338 wall = BlockWorld.floor(6, 2).method_10084();
        level.method_8652(wall, class_2246.field_10340.method_9564(), 3);
        level.method_8652(wall.method_10084(), class_2246.field_10340.method_9564(), 3);
        host.use(new class_1799(ModBlocks.HYPERSPACE_FLAG_LARGE), wall, class_2350.field_11043);
        // The two stones cover only the lower two cells, so the three-cell flag is refused.
        assertTrue(air(wall.method_10095()), "the wall is two high, so it is refused");

        // A third stone completes the wall behind the top cell, and the same use now succeeds.
        level.method_8652(wall.method_10086(2), class_2246.field_10340.method_9564(), 3);
        host.use(new class_1799(ModBlocks.HYPERSPACE_FLAG_LARGE), wall, class_2350.field_11043);
        class_2680 top = level.method_8320(wall.method_10095().method_10086(2));
        assertEquals(HyperspaceTriPart.TOP, top.method_11654(HyperspaceTriBlock.PART));
        assertEquals(class_2350.field_11043, top.method_11654(class_2383.field_11177));
    }

    @Test
    void aBeamCentrePlacesTheTurnedGridAndBreakingACornerClearsIt() {
        class_2338 centre = BlockWorld.place(host, ModBlocks.BELLTOWER_BEAM, 4, -4);
        assertEquals(BeamPart.P5, level.method_8320(centre).method_11654(BelltowerBeamBlock.PART));
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                class_2680 part = level.method_8320(centre.method_10069(dx, 0, dz));
                // Facing field_11035 mirrors the grid, so the cell at offset (dx, dz) holds
                // BeamPart.at(-dx, -dz); the corner at (-1, -1), for example, holds at(1, 1).
                assertEquals(BeamPart.at(-dx, -dz), part.method_11654(BelltowerBeamBlock.PART), "facing south turns the grid");
            }
        }
        // Breaking one corner cell must clear all nine.
        host.breakBlock(centre.method_10069(-1, 0, -1));
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                assertTrue(air(centre.method_10069(dx, 0, dz)));
            }
        }

        // The stone sits at offset (1, 1, 1) from the floor at (-4, -4), which is one of the
        // grid's cells at the height where the beam is placed.
        level.method_8652(BlockWorld.floor(-4, -4).method_10069(1, 1, 1), class_2246.field_10340.method_9564(), 3);
        assertTrue(air(BlockWorld.place(host, ModBlocks.BELLTOWER_BEAM, -4, -4)), "a side cell is taken, so it is refused");
    }

    /** Places the block at (2, 2), breaks its cell dy above that and counts the items it drops, all of them its own. */
    private int drops(class_2248 block, int dy) {
        host.breakBlock(BlockWorld.place(host, block, 2, 2).method_10086(dy));
        int count = 0;
        for (class_1297 entity : level.entities()) {
            // Entities that have already been removed are skipped, so items discarded by earlier
            // calls are not counted again.
            if (entity instanceof class_1542 item && !item.method_31481()) {
                // Any item other than the block's own item fails here, so a stray drop cannot slip
                // into the count.
                assertTrue(item.method_6983().method_31574(block.method_8389()));
                count += item.method_6983().method_7947();
                // Each counted item is discarded, so the next call starts from zero.
                item.method_31472();
            }
        }
        return count;
    }

    @Test
    void breakingAWholeBlockInSurvivalDropsItsItemOnceFromAnyCellAndInCreativeNothing() {
        // The same four checks run in both modes; each drops call breaks what it placed, which
        // frees (2, 2) for the next one.
        for (String mode : new String[]{"survival", "creative"}) {
            host.gameMode(mode);
            int expected = mode.equals("survival") ? 1 : 0;
            assertEquals(expected, drops(ModBlocks.HYPERSPACE_BENCH, 0));
            // Breaking the upper half still yields just one item, and the test message states it
            // drops through the lower half.
            assertEquals(expected, drops(ModBlocks.HYPERSPACE_DOUBLE, 1), "the upper half drops through the lower");
            assertEquals(expected, drops(ModBlocks.HYPERSPACE_DOUBLE, 0));
            assertEquals(expected, drops(ModBlocks.HYPERSPACE_TRI, 2), "the top drops through the centre");
        }
    }

    @Test
    void aSecretBlockPlacesItsUpperHalfAndBreakingOneClearsBoth() {
        class_2338 lower = BlockWorld.place(host, ModBlocks.UNDERGROUND_SECRET, -4, 4);
        class_2680 upper = level.method_8320(lower.method_10084());
        assertEquals(class_2756.field_12609, upper.method_11654(class_2741.field_12533));
        // The upper half gets its facing from placement too, and must report field_11043.
        assertEquals(class_2350.field_11043, upper.method_11654(class_2383.field_11177));
        // Breaking the upper half must clear the lower one as well.
        host.breakBlock(lower.method_10084());
        assertTrue(air(lower) && air(lower.method_10084()));
    }
}
