/*
 * Applies the stair joining rule to blocks that are not stairs. compute picks straight, inner or
 * outer and left or right from the like blocks in front and behind. stepQuarters or rotations then
 * turn that choice plus a facing into an outline. Callers supply the tests for "same block" and
 * "its facing", so any block with a horizontal facing can use it.
 */
package teltero.cobblesafari.block.base;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2778;

/**
 * The stair rule for blocks that join like stairs without being stairs: which corner a block takes
 * from the like blocks in front of and behind it, and the shape of each corner.
 */
public final class StairShapeLogic {
    private StairShapeLogic() {}

    /**
     * The quarters of the step, in pixels, for a stair facing {@code facing}: straight covers the
     * half on the facing side, an inner corner adds the quarter behind on its side, an outer corner
     * keeps only the quarter on its side.
     */
    public static class_265 stepQuarters(class_2350 facing, class_2778 shape, double minY, double maxY) {
        class_265 northWest = class_2248.method_9541(0, minY, 0, 8, maxY, 8);
        class_265 northEast = class_2248.method_9541(8, minY, 0, 16, maxY, 8);
        class_265 southWest = class_2248.method_9541(0, minY, 8, 8, maxY, 16);
        class_265 southEast = class_2248.method_9541(8, minY, 8, 16, maxY, 16);
        // Built facing north, where left is west. For example, outer-left is the north-west
        // quarter alone, and inner-right is the north half plus the south-east quarter.
        class_265 north = switch (shape) {
            case field_12710 -> class_259.method_1084(northWest, northEast);
            case field_12712 -> class_259.method_17786(northWest, northEast, southWest);
            case field_12713 -> class_259.method_17786(northWest, northEast, southEast);
            case field_12708 -> northWest;
            case field_12709 -> northEast;
        };
        // Turns the north-facing shape to the requested facing; precompute builds all four turns
        // on every call.
        return BlockShapeUtils.precompute(north, class_2350.field_11043).get(facing);
    }

    /**
     * Every stair shape for every horizontal facing, from the straight, inner and outer shapes
     * authored facing north with the corner on the east (right) side; the left corners are the
     * right ones turned a quarter counter-clockwise.
     */
    public static Map<class_2778, Map<class_2350, class_265>> rotations(class_265 straight, class_265 inner, class_265 outer) {
        Map<class_2350, class_265> straights = BlockShapeUtils.precompute(straight, class_2350.field_11043);
        Map<class_2350, class_265> inners = BlockShapeUtils.precompute(inner, class_2350.field_11043);
        Map<class_2350, class_265> outers = BlockShapeUtils.precompute(outer, class_2350.field_11043);
        Map<class_2778, Map<class_2350, class_265>> out = new EnumMap<>(class_2778.class);
        for (class_2778 shape : class_2778.values()) {
            out.put(shape, new EnumMap<>(class_2350.class));
        }
        // Each left corner takes the right-corner shape of the facing a quarter turn
        // counter-clockwise. For example, inner-left facing north uses the inner shape turned to
        // face west.
        for (class_2350 facing : class_2350.class_2353.field_11062) {
            out.get(class_2778.field_12710).put(facing, straights.get(facing));
            out.get(class_2778.field_12713).put(facing, inners.get(facing));
            out.get(class_2778.field_12712).put(facing, inners.get(facing.method_10160()));
            out.get(class_2778.field_12709).put(facing, outers.get(facing));
            out.get(class_2778.field_12708).put(facing, outers.get(facing.method_10160()));
        }
        return out;
    }

    /**
     * The shape a block facing {@code facing} at pos takes: an outer corner when a like block in
     * front faces across it, an inner corner when one behind does, straight otherwise. A corner
     * forms only when the like block on the side it would open to does not face the same way.
     */
    public static class_2778 compute(class_2350 facing, class_1922 level, class_2338 pos,
                                     Predicate<class_2680> isSame, Function<class_2680, class_2350> facingOf) {
        // A like block in front that faces across this one (the other horizontal axis) makes an
        // outer corner. For example, facing north with a west-facing like block in front: if the
        // block to the east is not a like block facing north, the result is outer-left, because
        // west is north's counter-clockwise side.
        class_2680 front = level.method_8320(pos.method_10093(facing));
        if (isSame.test(front)) {
            class_2350 frontFacing = facingOf.apply(front);
            if (frontFacing.method_10166() != facing.method_10166()
                    && differs(facing, level, pos, frontFacing.method_10153(), isSame, facingOf)) {
                return frontFacing == facing.method_10160() ? class_2778.field_12708 : class_2778.field_12709;
            }
        }
        // The block behind makes an inner corner by the same test, checking the side its facing
        // points to. For example, facing north with an east-facing like block behind gives
        // inner-right unless the east neighbour is a like block facing north.
        class_2680 back = level.method_8320(pos.method_10093(facing.method_10153()));
        if (isSame.test(back)) {
            class_2350 backFacing = facingOf.apply(back);
            if (backFacing.method_10166() != facing.method_10166()
                    && differs(facing, level, pos, backFacing, isSame, facingOf)) {
                return backFacing == facing.method_10160() ? class_2778.field_12712 : class_2778.field_12713;
            }
        }
        return class_2778.field_12710;
    }

    private static boolean differs(class_2350 facing, class_1922 level, class_2338 pos, class_2350 side,
                                   Predicate<class_2680> isSame, Function<class_2680, class_2350> facingOf) {
        class_2680 other = level.method_8320(pos.method_10093(side));
        // True when the side neighbour is not a like block or faces elsewhere; a like block facing
        // the same way continues the straight run, so no corner forms.
        return !isSame.test(other) || facingOf.apply(other) != facing;
    }
}
