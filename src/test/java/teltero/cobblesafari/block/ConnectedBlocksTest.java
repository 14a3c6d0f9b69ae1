/*
 * Checks that connected-model blocks update their state properties as neighbours come and go. Side
 * connections join only the same block. Diagonal corners join only when the corner cell holds one.
 * Grounded variants follow the block below them. Planter rims change the outline shape where
 * planters meet. Each test gets a fresh host and reads states back from its overworld.
 */
package teltero.cobblesafari.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import teltero.cobblesafari.block.base.DiagonalSideConnectedModelBlock;
import teltero.cobblesafari.block.base.GroundedSideConnectedModelBlock;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2429;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Connected blocks join like neighbours, their corners and the ground, and follow changes. */
class ConnectedBlocksTest {
    private Host host;
    private class_3218 level;

    @BeforeEach
    void start() {
        host = Host.start();
        level = host.overworld();
    }

    private boolean side(class_2338 pos, class_2350 dir) {
        // Looks up the boolean property for the direction in the shared per-direction property
        // map.
        return level.method_8320(pos).method_11654(class_2429.field_11329.get(dir));
    }

    @Test
    void sideConnectedBlocksJoinOnlyTheirLikeAndLetGoWhenItGoes() {
        class_2338 a = BlockWorld.place(host, ModBlocks.SIDE_CONNECTED_MODEL, 2, 2);
        class_2338 b = BlockWorld.place(host, ModBlocks.SIDE_CONNECTED_MODEL, 3, 2);
        // The stone beside a is the neighbour the third assertion checks, and it shows that only
        // the same block connects.
        level.method_8652(a.method_10095(), class_2246.field_10340.method_9564(), 3);
        assertTrue(side(a, class_2350.field_11034));
        assertTrue(side(b, class_2350.field_11039));
        assertFalse(side(a, class_2350.field_11043), "stone is not joined");

        // Breaking b must clear a's side, so connections are recomputed when a neighbour is
        // removed, not only on placement.
        host.breakBlock(b);
        assertFalse(side(a, class_2350.field_11034));
    }

    @Test
    void diagonalCornersFollowTheCornerBlockAndGroundedOnesTheGround() {
        class_2338 c = BlockWorld.place(host, ModBlocks.DIAGONAL_SIDE_CONNECTED_MODEL, -3, -3);
        BlockWorld.place(host, ModBlocks.DIAGONAL_SIDE_CONNECTED_MODEL, -3, -4);
        BlockWorld.place(host, ModBlocks.DIAGONAL_SIDE_CONNECTED_MODEL, -2, -3);
        // With only the two edge neighbours placed, the diagonal between them stays off.
        assertFalse(level.method_8320(c).method_11654(DiagonalSideConnectedModelBlock.NORTH_EAST));
        // Filling the corner cell turns the diagonal on for both blocks, each seeing the other on
        // the opposite diagonal.
        class_2338 corner = BlockWorld.place(host, ModBlocks.DIAGONAL_SIDE_CONNECTED_MODEL, -2, -4);
        assertTrue(level.method_8320(c).method_11654(DiagonalSideConnectedModelBlock.NORTH_EAST), "the corner joins");
        assertTrue(level.method_8320(corner).method_11654(DiagonalSideConnectedModelBlock.SOUTH_WEST));
        host.breakBlock(corner);
        assertFalse(level.method_8320(c).method_11654(DiagonalSideConnectedModelBlock.NORTH_EAST), "and lets go");

        assertTrue(level.method_8320(BlockWorld.place(host, ModBlocks.GROUNDED_DIAGONAL_SIDE_CONNECTED_MODEL, 4, -4))
                .method_11654(GroundedSideConnectedModelBlock.BOTTOM));
        class_2338 wall = new class_2338(4, 65, 4);
        level.method_8652(wall, class_2246.field_10340.method_9564(), 3);
        // The grounded block is used against a face of the stone wall, so it ends up beside the
        // wall with nothing under it.
        host.use(new class_1799(ModBlocks.GROUNDED_SIDE_CONNECTED_MODEL), wall, class_2350.field_11043);
        assertFalse(level.method_8320(wall.method_10095()).method_11654(GroundedSideConnectedModelBlock.BOTTOM), "nothing below");
        // Setting stone under it turns BOTTOM on, so the property follows later neighbour changes
        // as well.
        level.method_8652(wall.method_10095().method_10074(), class_2246.field_10340.method_9564(), 3);
        assertTrue(level.method_8320(wall.method_10095()).method_11654(GroundedSideConnectedModelBlock.BOTTOM));
    }

    @Test
    void planterRimsOpenTowardJoinedPlanters() {
        class_2338 a = BlockWorld.place(host, ModBlocks.HYPERSPACE_PLANTER, -4, 4);
        class_2680 alone = level.method_8320(a);
        // 18/16 is 1.125, so alone the outline's east edge reaches 2/16 past the block.
        assertEquals(18 / 16.0, alone.method_26218(level, a).method_1107().field_1320, 1e-9, "east rim overhangs");
        BlockWorld.place(host, ModBlocks.HYPERSPACE_PLANTER, -3, 4);
        class_2680 joined = level.method_8320(a);
        // Once a planter stands to the east, the east edge falls back to the block's edge at 1.0.
        assertEquals(1.0, joined.method_26218(level, a).method_1107().field_1320, 1e-9, "east rim gone");
        // A minimum of -2/16 on that axis means the north rim still overhangs by 2/16.
        assertEquals(-2 / 16.0, joined.method_26218(level, a).method_1107().field_1321, 1e-9, "north rim stays");
        // The collision shape stays a full cube whatever the rims do to the outline.
        assertEquals(1.0, joined.method_26220(level, a).method_1107().field_1325, 1e-9, "collides as a cube");
    }
}
