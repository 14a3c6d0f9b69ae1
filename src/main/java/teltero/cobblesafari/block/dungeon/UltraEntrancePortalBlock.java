/*
 * Defines a two-wide, two-tall portal made of four cells of this one block, told apart by the half
 * and PART properties. Placement is accepted only at the lower-left cell when the other three
 * cells can be replaced, and that cell then fills in the rest. Neighbour updates remove any cell
 * whose vertical or horizontal partner is gone, so breaking one cell clears the whole frame.
 * Outline shapes are built once per facing from trim boxes that span both columns, then clipped to
 * each cell. Only the lower-left cell carries a block entity, and a click on any cell is resolved
 * to that cell before the device opens on the server.
 */
package teltero.cobblesafari.block.dungeon;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;
import java.util.Map;

import teltero.cobblesafari.dungeon.sub.SubDungeonManager;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_2756;
import net.minecraft.class_3222;
import net.minecraft.class_3542;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class UltraEntrancePortalBlock extends class_2383 implements class_2343 {

    public static final MapCodec<UltraEntrancePortalBlock> CODEC = method_54094(UltraEntrancePortalBlock::new);

    public enum Part implements class_3542 {
        LEFT, RIGHT;

        /**
         * These strings are the values stored for the "part" property, so renaming them changes
         * saved block states.
         */
        @Override
        public String method_15434() {
            return this == LEFT ? "left" : "right";
        }
    }

    public static final class_2754<Part> PART = class_2754.method_11850("part", Part.class);

    //shift added to every box's x coordinates before clipping to the cell
    private static final double SHIFT = 8.0;

    //one boxed rectangle of the decorative trim. `double[]` = {x1,y1,z1,x2,y2,z2} relative to the left origin.
    private static final double[][] POST_LOWER = {
            {7, 2, 7.5, 9, 12, 8.5},    //left post
            {6, 12, 7.5, 10, 15, 8.5},  //arch transition
            {5, 15, 7.5, 11, 16, 8.5}   //top arch
    };
    private static final double[][] POST_UPPER = {
            {7, 4, 7.5, 9, 14, 8.5},
            {6, 1, 7.5, 10, 4, 8.5},
            {5, 0, 7.5, 11, 1, 8.5}
    };

    //pre-rotated shapes per facing for each half and part.
    //the right part uses the same boxes moved one block (-16) so only the part inside its cell remains.
    private static final Map<class_2350, class_265> SHAPES_LOWER_LEFT = buildShapes(POST_LOWER, 0);
    private static final Map<class_2350, class_265> SHAPES_LOWER_RIGHT = buildShapes(POST_LOWER, -16);
    private static final Map<class_2350, class_265> SHAPES_UPPER_LEFT = buildShapes(POST_UPPER, 0);
    private static final Map<class_2350, class_265> SHAPES_UPPER_RIGHT = buildShapes(POST_UPPER, -16);

    /**
     * Adds SHIFT and cellOffset to each box's x range, clips it to the 0..16 cell, rotates what is
     * left and unions it per facing. For the left post 7..9, the left cell gets 15..16, and the
     * right cell (offset -16) gets -1..1 clipped to 0..1, so the post straddles the seam. The top
     * arch 5..11 becomes 13..16 and 0..3. A box whose clipped width is zero or less is dropped.
     */
    private static Map<class_2350, class_265> buildShapes(double[][] boxes, double cellOffset) {
        Map<class_2350, class_265> byFacing = new EnumMap<>(class_2350.class);
        for (class_2350 facing : class_2350.class_2353.field_11062) {
            class_265 shape = class_259.method_1073();
            for (double[] b : boxes) {
                double x0 = Math.max(0, b[0] + SHIFT + cellOffset);
                double x1 = Math.min(16, b[3] + SHIFT + cellOffset);
                if (x1 > x0) shape = class_259.method_1084(shape, rotate(new double[]{x0, b[1], b[2], x1, b[4], b[5]}, facing));
            }
            byFacing.put(facing, shape);
        }
        return byFacing;
    }

    /**
     * Converts a box given for the default facing by mirroring or swapping x and z inside the
     * 16-unit cell; y never changes. Under field_11035, x 15..16 with z 7.5..8.5 becomes x 0..1
     * with z 7.5..8.5. Any facing without a case, field_11043 included, keeps the box as given.
     */
    private static class_265 rotate(double[] b, class_2350 facing) {
        double x0 = b[0], y0 = b[1], z0 = b[2], x1 = b[3], y1 = b[4], z1 = b[5];
        return switch (facing) {
            case field_11035 -> class_2248.method_9541(16 - x1, y0, 16 - z1, 16 - x0, y1, 16 - z0);
            case field_11039 -> class_2248.method_9541(z0, y0, 16 - x1, z1, y1, 16 - x0);
            case field_11034 -> class_2248.method_9541(16 - z1, y0, x0, 16 - z0, y1, x1);
            default          -> class_2248.method_9541(x0, y0, z0, x1, y1, z1);
        };
    }

    public UltraEntrancePortalBlock(class_4970.class_2251 properties) {
        super(properties);
        this.method_9590(this.field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11043)
                .method_11657(class_2741.field_12533, class_2756.field_12607)
                .method_11657(PART, Part.LEFT));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177, class_2741.field_12533, PART);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11455;
    }

    /**
     * True only for the lower-left cell, which places the other cells and owns the block entity.
     */
    public static boolean isMain(class_2680 state) {
        return state.method_11654(class_2741.field_12533) == class_2756.field_12607 && state.method_11654(PART) == Part.LEFT;
    }

    public static class_2350 rightOf(class_2350 facing) {
        return facing.method_10170();
    }

    /** the canonical "origin" (lower-left) position regardless of which block was clicked. */
    public static class_2338 mainPos(class_2338 pos, class_2680 state) {
        // An upper cell first steps down one block, and a right cell then steps once against
        // rightOf(facing), so each of the four cells lands on the lower-left cell.
        class_2338 p = state.method_11654(class_2741.field_12533) == class_2756.field_12609 ? pos.method_10074() : pos;
        return state.method_11654(PART) == Part.RIGHT
                ? p.method_10093(rightOf(state.method_11654(field_11177)).method_10153())
                : p;
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        boolean upper = state.method_11654(class_2741.field_12533) == class_2756.field_12609;
        boolean right = state.method_11654(PART) == Part.RIGHT;
        Map<class_2350, class_265> shapes = upper
                ? (right ? SHAPES_UPPER_RIGHT : SHAPES_UPPER_LEFT)
                : (right ? SHAPES_LOWER_RIGHT : SHAPES_LOWER_LEFT);
        return shapes.getOrDefault(state.method_11654(field_11177), class_259.method_1077());
    }

    @Override
    public @Nullable class_2680 method_9605(class_1750 context) {
        class_2338 pos = context.method_8037();
        class_1937 level = context.method_8045();
        // The portal faces back toward the placer, and its right column lies one block along
        // rightOf of that facing.
        class_2350 facing = context.method_8042().method_10153();
        class_2338 rightPos = pos.method_10093(rightOf(facing));
        // Needs one block of room above pos below method_31600, and all three other cells must be
        // replaceable; returning null cancels the placement.
        if (pos.method_10264() < level.method_31600() - 1
                && level.method_8320(pos.method_10084()).method_26166(context)
                && level.method_8320(rightPos).method_26166(context)
                && level.method_8320(rightPos.method_10084()).method_26166(context)) {
            return this.method_9564().method_11657(field_11177, facing)
                    .method_11657(class_2741.field_12533, class_2756.field_12607)
                    .method_11657(PART, Part.LEFT);
        }
        return null;
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        // Only the lower-left cell builds the rest; any other cell stops here.
        if (!isMain(state)) return;
        //update neighbours and clients, skip neighbour shape updates
        int flags = 19;
        class_2338 rightPos = pos.method_10093(rightOf(state.method_11654(field_11177)));
        class_2680 upper = state.method_11657(class_2741.field_12533, class_2756.field_12609);
        // All three cells copy facing from state and differ only in half and part; flags 19 is 1 +
        // 2 + 16.
        level.method_8652(pos.method_10084(), upper, flags);
        level.method_8652(rightPos, state.method_11657(PART, Part.RIGHT), flags);
        level.method_8652(rightPos.method_10084(), upper.method_11657(PART, Part.RIGHT), flags);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                     class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // A cell that fails the check becomes the default state of class_2246.field_10124, which
        // makes its own neighbours fail in turn, so removing any one cell clears all four.
        if (!partnerOk(state, direction, neighborState)) {
            return class_2246.field_10124.method_9564();
        }
        return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }

    /**
     * Checks only the neighbour in the given direction. The cell above a lower half, or below an
     * upper half, must be this block with the same part and the other half. For a lower half, the
     * cell toward the other column must be this block with the other part, also in the lower half.
     * Upper halves never check sideways and rely on the cell below them; every other direction
     * passes.
     */
    private boolean partnerOk(class_2680 state, class_2350 direction, class_2680 neighbor) {
        class_2756 half = state.method_11654(class_2741.field_12533);
        Part part = state.method_11654(PART);
        class_2350 facing = state.method_11654(field_11177);
        class_2350 towardsOther = part == Part.LEFT ? rightOf(facing) : rightOf(facing).method_10153();

        //vertical sibling must be the same column
        if (direction == (half == class_2756.field_12607 ? class_2350.field_11036 : class_2350.field_11033)) {
            return neighbor.method_27852(this) && neighbor.method_11654(PART) == part && neighbor.method_11654(class_2741.field_12533) != half;
        }
        //horizontal partner (the other column) must be the opposite part in the lower half
        if (half == class_2756.field_12607 && direction == towardsOther) {
            return neighbor.method_27852(this) && neighbor.method_11654(PART) != part && neighbor.method_11654(class_2741.field_12533) == class_2756.field_12607;
        }
        return true;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // Only the server side with a server player opens the device, always at the lower-left
        // position; anywhere else it returns field_5812 without acting.
        if (!level.method_8608() && player instanceof class_3222 serverPlayer) {
            SubDungeonManager.openDevice(serverPlayer, mainPos(pos, state));
            return class_1269.field_21466;
        }
        return class_1269.field_5812;
    }

    @Override
    public @Nullable class_2586 method_10123(class_2338 pos, class_2680 state) {
        // One block entity per portal, kept at the cell that mainPos resolves to.
        return isMain(state) ? new UltraEntrancePortalBlockEntity(pos, state) : null;
    }
}
