/*
 * Builds turned, pillar-aligned and flipped voxel shapes by rewriting each box of a shape and
 * uniting the results. The boxes carry 0-to-1 block units, which is why mirrors are written as 1 -
 * x. Stair and connected blocks build on precompute to get one shape per horizontal facing.
 */
package teltero.cobblesafari.block.base;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_238;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;

/** Shape helpers shared by the model blocks: turning, standing up and flipping box shapes. */
public final class BlockShapeUtils {
    private BlockShapeUtils() {}

    /** The top of a capped block: the whole cube, so blocks stand on it as on any full block. */
    public static final class_265 CAPPED_SUPPORT = class_2248.method_9541(0, 0, 0, 16, 16, 16);

    /**
     * The shape for each horizontal facing, given the shape authored for {@code authoredFacing}.
     * Each clockwise quarter turn maps (x, z) to (1 - z, x), so north turns to east.
     */
    public static Map<class_2350, class_265> precompute(class_265 shape, class_2350 authoredFacing) {
        // Walks the four facings clockwise from authoredFacing, storing the current shape before
        // turning it once more. For example, authored north gives north as is, east after one
        // turn, south after two and west after three.
        Map<class_2350, class_265> out = new EnumMap<>(class_2350.class);
        class_2350 facing = authoredFacing;
        class_265 turned = shape;
        for (int i = 0; i < 4; i++) {
            out.put(facing, turned);
            facing = facing.method_10170();
            turned = turnClockwise(turned);
        }
        return out;
    }

    private static class_265 turnClockwise(class_265 shape) {
        List<class_238> boxes = new ArrayList<>();
        for (class_238 b : shape.method_1090()) {
            // For example, a box spanning x 0..0.5 and z 0..0.25 becomes x 0.75..1, z 0..0.5;
            // height is kept.
            boxes.add(new class_238(1 - b.field_1324, b.field_1322, b.field_1323, 1 - b.field_1321, b.field_1325, b.field_1320));
        }
        return of(boxes);
    }

    /** A shape authored standing up (along Y) laid along the given axis. */
    public static class_265 rotatePillar(class_265 upShape, class_2350.class_2351 axis) {
        List<class_238> boxes = new ArrayList<>();
        for (class_238 b : upShape.method_1090()) {
            // The upright height is moved onto the chosen axis. For example, a post 0.375..0.625
            // wide and 0..1 tall becomes a beam running the full 0..1 of X (or of Z), 0.375..0.625
            // in the other two axes.
            boxes.add(switch (axis) {
                case field_11052 -> b;
                case field_11048 -> new class_238(b.field_1322, b.field_1323, b.field_1321, b.field_1325, b.field_1320, b.field_1324);
                case field_11051 -> new class_238(b.field_1323, b.field_1321, b.field_1322, b.field_1320, b.field_1324, b.field_1325);
            });
        }
        return of(boxes);
    }

    /** The shape upside down (y becomes 1 - y). */
    public static class_265 flipVertical(class_265 shape) {
        List<class_238> boxes = new ArrayList<>();
        for (class_238 b : shape.method_1090()) {
            // For example, a bottom slab at y 0..0.5 becomes a top slab at y 0.5..1; x and z are
            // kept.
            boxes.add(new class_238(b.field_1323, 1 - b.field_1325, b.field_1321, b.field_1320, 1 - b.field_1322, b.field_1324));
        }
        return of(boxes);
    }

    private static class_265 of(List<class_238> boxes) {
        // Unites the boxes one by one, starting from the empty shape, so an empty list gives an
        // empty shape.
        class_265 out = class_259.method_1073();
        for (class_238 b : boxes) {
            out = class_259.method_1084(out, class_259.method_1081(b.field_1323, b.field_1322, b.field_1321, b.field_1320, b.field_1325, b.field_1324));
        }
        return out;
    }
}
