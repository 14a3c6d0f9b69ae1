/*
 * Extends the side-connected block with four boolean corner properties. Each corner is true only
 * when both of its flanking sides connect and the diagonal cell holds a block of this kind that
 * connects. computeState lets the parent settle the side properties first, then derives each
 * corner from that result. Diagonal neighbours get no shape updates of their own, so the
 * placement-update hook visits the four corner cells and rewrites any whose recomputed state
 * differs. Rotation and mirroring move the corner values so they stay with the same world corners.
 */
package teltero.cobblesafari.block.base;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2429;
import net.minecraft.class_2470;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2769;
import net.minecraft.class_4970;

/**
 * Side connection block that also tracks connections to the four diagonal corner blocks.
 */
public class DiagonalSideConnectedModelBlock extends SideConnectedModelBlock {
    public static final class_2746 NORTH_EAST = class_2746.method_11825("north_east");
    public static final class_2746 NORTH_WEST = class_2746.method_11825("north_west");
    public static final class_2746 SOUTH_EAST = class_2746.method_11825("south_east");
    public static final class_2746 SOUTH_WEST = class_2746.method_11825("south_west");

    public DiagonalSideConnectedModelBlock(class_4970.class_2251 properties, ConnectedModelBlock.Settings settings) {
        super(properties, settings);
        // The parent constructor has already run the property hook below, so these properties
        // exist here; defaulting them to false means a new state shows no corners until
        // computeState runs.
        method_9590(method_9564()
                .method_11657(NORTH_EAST, false)
                .method_11657(NORTH_WEST, false)
                .method_11657(SOUTH_EAST, false)
                .method_11657(SOUTH_WEST, false));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        // The codec carries only block properties, so this instance's settings are captured in the
        // factory to rebuild an equal block.
        return method_54094(p -> new DiagonalSideConnectedModelBlock(p, settings));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Calling the parent first keeps its side properties, which the side lookups in diagonal
        // read.
        super.method_9515(builder);
        builder.method_11667(new class_2769[]{NORTH_EAST, NORTH_WEST, SOUTH_EAST, SOUTH_WEST});
    }

    @Override
    protected class_2680 computeState(class_2680 state, class_1922 level, class_2338 pos) {
        // Corners are derived from the parent's result, not the incoming state, so a side that has
        // just connected or disconnected counts in the same pass.
        class_2680 out = super.computeState(state, level, pos);
        return out
                .method_11657(NORTH_EAST, diagonal(state, out, level, pos, class_2350.field_11043, class_2350.field_11034))
                .method_11657(NORTH_WEST, diagonal(state, out, level, pos, class_2350.field_11043, class_2350.field_11039))
                .method_11657(SOUTH_EAST, diagonal(state, out, level, pos, class_2350.field_11035, class_2350.field_11034))
                .method_11657(SOUTH_WEST, diagonal(state, out, level, pos, class_2350.field_11035, class_2350.field_11039));
    }

    private boolean diagonal(class_2680 self, class_2680 sides, class_1922 level, class_2338 pos, class_2350 a, class_2350 b) {
        // Both flanking sides must connect; for north-east, a missing east connection returns
        // false before the corner cell is read.
        if (!sides.method_11654(class_2429.field_11329.get(a)) || !sides.method_11654(class_2429.field_11329.get(b))) {
            return false;
        }
        // One step along a and then one along b; for north then east this is the cell at x+1, z-1.
        class_2680 corner = ApparentState.at(level, pos.method_10093(a).method_10093(b));
        // connectsTo is asked with direction a, the first of the pair.
        return corner.method_26204() instanceof DiagonalSideConnectedModelBlock && connectsTo(self, corner, a);
    }

    /** Diagonal corner blocks get no direct shape updates, so recompute them here. */
    @Override
    protected void method_9517(class_2680 state, class_1936 level, class_2338 pos, int flags, int recursionLeft) {
        // Pairs each north/south step with each east/west step, so each of the four diagonals is
        // visited once.
        for (class_2350 a : new class_2350[]{class_2350.field_11043, class_2350.field_11035}) {
            for (class_2350 b : new class_2350[]{class_2350.field_11034, class_2350.field_11039}) {
                class_2338 cornerPos = pos.method_10093(a).method_10093(b);
                class_2680 corner = level.method_8320(cornerPos);
                if (corner.method_26204() instanceof DiagonalSideConnectedModelBlock block) {
                    // The corner is recomputed by its own block, so a subclass's computeState
                    // applies there too.
                    class_2680 fixed = block.computeState(corner, level, cornerPos);
                    // Unchanged corners are skipped to avoid needless writes; the incoming flags
                    // and recursion budget are passed on.
                    if (fixed != corner) {
                        level.method_30092(cornerPos, fixed, flags, recursionLeft);
                    }
                }
            }
        }
    }

    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        class_2680 out = super.method_9598(state, rotation);
        // Corner values are read from the original state before any are reassigned, so each can
        // move without being overwritten first.
        boolean ne = state.method_11654(NORTH_EAST);
        boolean nw = state.method_11654(NORTH_WEST);
        boolean se = state.method_11654(SOUTH_EAST);
        boolean sw = state.method_11654(SOUTH_WEST);
        return switch (rotation) {
            // Moves each value one corner clockwise: north-west's value goes to north-east,
            // north-east's to south-east.
            case field_11463 -> out
                    .method_11657(NORTH_EAST, nw).method_11657(SOUTH_EAST, ne)
                    .method_11657(SOUTH_WEST, se).method_11657(NORTH_WEST, sw);
            // Half turn: each value goes to the opposite corner.
            case field_11464 -> out
                    .method_11657(NORTH_EAST, sw).method_11657(SOUTH_EAST, nw)
                    .method_11657(SOUTH_WEST, ne).method_11657(NORTH_WEST, se);
            // Moves each value one corner counter-clockwise: south-east's value goes to
            // north-east.
            case field_11465 -> out
                    .method_11657(NORTH_EAST, se).method_11657(SOUTH_EAST, sw)
                    .method_11657(SOUTH_WEST, nw).method_11657(NORTH_WEST, ne);
            // Any other rotation leaves the corners as they were.
            default -> out;
        };
    }

    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        class_2680 out = super.method_9569(state, mirror);
        return switch (mirror) {
            // Swaps north and south corners; east and west stay on their side.
            case field_11300 -> out
                    .method_11657(NORTH_EAST, state.method_11654(SOUTH_EAST))
                    .method_11657(SOUTH_EAST, state.method_11654(NORTH_EAST))
                    .method_11657(NORTH_WEST, state.method_11654(SOUTH_WEST))
                    .method_11657(SOUTH_WEST, state.method_11654(NORTH_WEST));
            // Swaps east and west corners; north and south stay on their side.
            case field_11301 -> out
                    .method_11657(NORTH_EAST, state.method_11654(NORTH_WEST))
                    .method_11657(NORTH_WEST, state.method_11654(NORTH_EAST))
                    .method_11657(SOUTH_EAST, state.method_11654(SOUTH_WEST))
                    .method_11657(SOUTH_WEST, state.method_11654(SOUTH_EAST));
            default -> out;
        };
    }
}
