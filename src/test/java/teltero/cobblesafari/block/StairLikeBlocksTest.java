/*
 * Places the mod's decorative blocks through a fresh host in each test and checks their block
 * state properties and outline boxes. outline() reads the block's shape at a position and reduces
 * it to one bounding box, so tests compare box edges in block units. Daylight-lit blocks are
 * driven by setting the stored day time and forcing random ticks. Shapes that depend on facing are
 * set up by turning the player's yaw before each placement.
 */
package teltero.cobblesafari.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import teltero.cobblesafari.block.base.DaylightLit;
import teltero.cobblesafari.block.hyperspace.HyperspaceHandrailBlock;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2318;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2482;
import net.minecraft.class_2510;
import net.minecraft.class_2771;
import net.minecraft.class_2778;
import net.minecraft.class_3218;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Ridges and cubes lit by daylight, stair and slab shapes, handrail corners, log facing. */
class StairLikeBlocksTest {
    private Host host;
    private class_3218 level;

    @BeforeEach
    void start() {
        host = Host.start();
        level = host.overworld();
    }

    /**
     * Collapses the whole shape into a single box, so a shape made of two rails reports the span
     * of both, which the handrail test relies on.
     */
    private class_238 outline(class_2338 pos) {
        return level.method_8320(pos).method_26218(level, pos).method_1107();
    }

    @Test
    void litCubesAndRidgesFollowTheDaylight() {
        // Day time 0 is set before placing because the LIT state is asserted straight after
        // placement, with no tick in between.
        level.store().dayTime = 0;
        class_2338 cube = BlockWorld.place(host, ModBlocks.LIT_CUBE, 2, 2);
        class_2338 ridge = BlockWorld.place(host, ModBlocks.LIT_RIDGE, 3, 2);
        class_2338 plain = BlockWorld.place(host, ModBlocks.RIDGE, 4, 2);
        assertTrue(level.method_8320(cube).method_11654(DaylightLit.LIT));
        // A lit cube emits light level 15.
        assertEquals(15, level.method_8320(cube).lightEmission());
        assertTrue(level.method_8320(ridge).method_11654(DaylightLit.LIT));

        // At day time 14000 both blocks must be randomly ticking, and one forced random tick is
        // enough to switch each one off.
        level.store().dayTime = 14000;
        for (class_2338 pos : new class_2338[]{cube, ridge}) {
            assertTrue(level.method_8320(pos).isRandomlyTicking());
            BlockWorld.randomTicks(level, pos, 1);
            assertFalse(level.method_8320(pos).method_11654(DaylightLit.LIT), "dark at night");
        }
        level.store().dayTime = 0;
        BlockWorld.randomTicks(level, ridge, 1);
        assertTrue(level.method_8320(ridge).method_11654(DaylightLit.LIT));
        // The plain ridge has no daylight behaviour, so a random tick must leave it the same
        // block.
        BlockWorld.randomTicks(level, plain, 1);
        assertTrue(level.method_8320(plain).method_27852(ModBlocks.RIDGE), "a plain ridge stays a ridge");
    }

    @Test
    void ridgesStairsSlabsAndLogsTakeTheirShapes() {
        // With yaw 180 the ridge is placed with field_11571 equal to field_11043, and its outline
        // ends at 0.5 in both field_1325 and field_1324.
        host.player.method_36456(180.0F);
        class_2338 ridge = BlockWorld.place(host, ModBlocks.RIDGE, 2, -2);
        assertEquals(class_2350.field_11043, level.method_8320(ridge).method_11654(class_2510.field_11571));
        assertEquals(0.5, outline(ridge).field_1325, 1e-9, "half height");
        assertEquals(0.5, outline(ridge).field_1324, 1e-9, "on the north half");

        class_2338 stair = BlockWorld.place(host, ModBlocks.FULL_SHAPE_STAIR, 3, -2);
        // The full-shape stair's outline is exactly the unit cube; comparing toString results
        // avoids a float tolerance on six values.
        assertEquals(new class_238(0, 0, 0, 1, 1, 1).toString(), outline(stair).toString());

        class_2338 slab = BlockWorld.place(host, ModBlocks.ROAD_SLAB, 4, -2);
        // A single road slab is 7/16 high. Using another slab on its top face makes it field_12682
        // at 15/16, not a full block, yet its top still counts as sturdy.
        assertEquals(7 / 16.0, outline(slab).field_1325, 1e-9);
        host.use(new class_1799(ModBlocks.ROAD_SLAB), slab, class_2350.field_11036);
        assertEquals(class_2771.field_12682, level.method_8320(slab).method_11654(class_2482.field_11501));
        assertEquals(15 / 16.0, outline(slab).field_1325, 1e-9);
        assertTrue(level.method_8320(slab).method_26206(level, slab, class_2350.field_11036), "blocks stand on it as on a cube");

        // Stone at the slab's method_10095 neighbour gives the log a block to be used against;
        // using it on the field_11039 face places the log at that stone's method_10067 side, with
        // field_10927 equal to the clicked face.
        level.method_8652(slab.method_10095(), class_2246.field_10340.method_9564(), 3);
        host.use(new class_1799(ModBlocks.HYPERSPACE_LOG), slab.method_10095(), class_2350.field_11039);
        assertEquals(class_2350.field_11039, level.method_8320(slab.method_10095().method_10067()).method_11654(class_2318.field_10927));
    }

    @Test
    void handrailsTurnAnInnerCornerWithTheRailBehindThem() {
        // Yaw 180 and then 90 places two rails at right angles. Placing b turns a into the
        // field_12712 shape, whose merged outline reaches 17/16 and -1/16, 1/16 past the block on
        // two sides.
        host.player.method_36456(180.0F);
        class_2338 a = BlockWorld.place(host, ModBlocks.HYPERSPACE_HANDRAIL, 2, 2);
        assertEquals(1 / 16.0, outline(a).field_1324, 1e-9, "a rail along the north edge");
        host.player.method_36456(90.0F);
        class_2338 b = BlockWorld.place(host, ModBlocks.HYPERSPACE_HANDRAIL, 2, 3);
        assertEquals(class_2778.field_12712, level.method_8320(a).method_11654(HyperspaceHandrailBlock.SHAPE));
        assertEquals(17 / 16.0, outline(a).field_1324, 1e-9, "north and west rails");
        assertEquals(-1 / 16.0, outline(a).field_1323, 1e-9);

        // Breaking b must return a to field_12710, so the corner shape only lasts while that
        // neighbour is present.
        host.breakBlock(b);
        assertEquals(class_2778.field_12710, level.method_8320(a).method_11654(HyperspaceHandrailBlock.SHAPE));
    }
}
