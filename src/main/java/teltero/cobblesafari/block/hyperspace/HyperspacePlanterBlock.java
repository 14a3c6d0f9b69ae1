/*
 * Defines a planter whose outline is a full cube with a four-pixel rim on top along every side
 * that is not connected. The base class supplies the per-state connection index, and shapeFor uses
 * it to look up one of 16 outlines built once at class load. The support shape is fixed to
 * CAPPED_SUPPORT whatever the rim looks like.
 */
package teltero.cobblesafari.block.hyperspace;

import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.block.base.BlockShapeUtils;
import teltero.cobblesafari.block.base.ConnectedModelBlock;
import teltero.cobblesafari.block.base.SideConnectedModelBlock;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

public class HyperspacePlanterBlock extends SideConnectedModelBlock {
    private static final class_265 BODY = class_2248.method_9541(0, 0, 0, 16, 16, 16);

    /**
     * Each rim is four pixels thick and straddles its cell edge, sticking two pixels past the
     * cell.
     */
    private static final class_265 SIDE_NORTH = class_2248.method_9541(0, 16, -2, 16, 20, 2);
    private static final class_265 SIDE_EAST = class_2248.method_9541(14, 16, 0, 18, 20, 16);
    private static final class_265 SIDE_SOUTH = class_2248.method_9541(0, 16, 14, 16, 20, 18);
    private static final class_265 SIDE_WEST = class_2248.method_9541(-2, 16, 0, 2, 20, 16);

    /**
     * Each post is a 2x2 square just outside one corner. It fills the gap where two rims on
     * adjacent sides would otherwise leave a notch.
     */
    private static final class_265 POST_NE = class_2248.method_9541(16, 16, -2, 18, 20, 0);
    private static final class_265 POST_SE = class_2248.method_9541(16, 16, 16, 18, 20, 18);
    private static final class_265 POST_SW = class_2248.method_9541(-2, 16, 16, 0, 20, 18);
    private static final class_265 POST_NW = class_2248.method_9541(-2, 16, -2, 0, 20, 0);

    /**
     * One outline for each of the 16 four-bit connection masks, indexed directly by shapeIndex.
     */
    private static final class_265[] SHAPES = buildShapes();

    public HyperspacePlanterBlock(class_4970.class_2251 properties, ConnectedModelBlock.Settings settings) {
        super(properties, settings);
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        // The codec lambda captures this instance's settings, so a decoded block shares the same
        // connection settings.
        return method_54094(props -> new HyperspacePlanterBlock(props, settings));
    }

    // A set bit marks a connected side; open sides get a rim, and a post fills the corner between two open sides.
    private static class_265[] buildShapes() {
        class_265[] sides = {SIDE_NORTH, SIDE_EAST, SIDE_SOUTH, SIDE_WEST};
        class_265[] posts = {POST_NE, POST_SE, POST_SW, POST_NW};
        class_265[] out = new class_265[16];
        for (int i = 0; i < out.length; i++) {
            class_265 shape = BODY;
            for (int side = 0; side < 4; side++) {
                // Bits 0..3 are north, east, south and west. Post `side` pairs that side with the
                // next one, wrapping west back to north. For example, mask 5 connects north and
                // south, which gives east and west rims and no posts. Mask 0 gives every rim and
                // every post, and mask 15 leaves the bare cube.
                boolean open = (i & (1 << side)) == 0;
                boolean nextOpen = (i & (1 << ((side + 1) % 4))) == 0;
                if (open) shape = class_259.method_1084(shape, sides[side]);
                if (open && nextOpen) shape = class_259.method_1084(shape, posts[side]);
            }
            // Each union is optimised once so lookups return a ready shape.
            out[i] = shape.method_1097();
        }
        return out;
    }

    @Override
    protected class_265 shapeFor(class_2680 state) {
        return SHAPES[shapeIndex(state)];
    }

    @Override
    protected class_265 method_25959(class_2680 state, class_1922 level, class_2338 pos) {
        // Whatever the outline, other blocks see the same fixed support shape on this block.
        return BlockShapeUtils.CAPPED_SUPPORT;
    }
}
