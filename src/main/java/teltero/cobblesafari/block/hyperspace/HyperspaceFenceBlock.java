/*
 * Precomputes all sixteen outlines once, indexed by a four-bit mask of connected sides, so
 * method_9530 is one array lookup. index sets bits 1, 2, 4 and 8 from field_22157, field_22156,
 * field_22158 and field_22159, and buildOutlines maps those bits to the directions in its order
 * array.
 */
package teltero.cobblesafari.block.hyperspace;

import java.util.Map;

import teltero.cobblesafari.block.base.BlockShapeUtils;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2544;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4778;
import net.minecraft.class_4970;

/**
 * A fence post with connection arms. The outline is the post plus one arm for
 * each connected side.
 */
public class HyperspaceFenceBlock extends class_2544 {
    /**
     * Seven boxes rise over the 0–16 height, from a 4-wide foot through a 2-wide shaft (y 4–12) to
     * a 5-wide cap at y 14–16.
     */
    private static final class_265 POST = class_259.method_17786(
            class_2248.method_9541(6.0D, 0.0D, 6.0D, 10.0D, 1.0D, 10.0D),
            class_2248.method_9541(6.5D, 1.0D, 6.5D, 9.5D, 3.0D, 9.5D),
            class_2248.method_9541(6.0D, 3.0D, 6.0D, 10.0D, 4.0D, 10.0D),
            class_2248.method_9541(7.0D, 4.0D, 7.0D, 9.0D, 12.0D, 9.0D),
            class_2248.method_9541(6.5D, 12.0D, 6.5D, 9.5D, 13.0D, 9.5D),
            class_2248.method_9541(6.0D, 13.0D, 6.0D, 10.0D, 14.0D, 10.0D),
            class_2248.method_9541(5.5D, 14.0D, 5.5D, 10.5D, 16.0D, 10.5D)
    );

    /**
     * One arm level with the cap, y 14–16, running from z 0 to the cap's edge at 5.5; precompute
     * gives the arms for the other directions from this field_11043 one.
     */
    private static final Map<class_2350, class_265> ARMS = BlockShapeUtils.precompute(
            class_2248.method_9541(5.5D, 14.0D, 0.0D, 10.5D, 16.0D, 5.5D),
            class_2350.field_11043
    );

    private static final class_265[] OUTLINES = buildOutlines();

    public HyperspaceFenceBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    private static class_265[] buildOutlines() {
        class_2350[] order = { class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039 };
        // Sixteen entries cover every mix of four bits; for example, i = 5 (bits 0 and 2) joins
        // the arms for order[0] and order[2] to the post.
        class_265[] out = new class_265[16];
        for (int i = 0; i < out.length; i++) {
            class_265 shape = POST;
            for (int bit = 0; bit < order.length; bit++) {
                if ((i & (1 << bit)) != 0) {
                    shape = class_259.method_1084(shape, ARMS.get(order[bit]));
                }
            }
            out[i] = shape.method_1097();
        }
        return out;
    }

    private static int index(class_2680 state) {
        int index = 0;
        // Any value other than field_22178 counts as connected, so every kind of connection adds
        // the same arm.
        if (state.method_11654(field_22157) != class_4778.field_22178) {
            index |= 1;
        }
        if (state.method_11654(field_22156) != class_4778.field_22178) {
            index |= 2;
        }
        if (state.method_11654(field_22158) != class_4778.field_22178) {
            index |= 4;
        }
        if (state.method_11654(field_22159) != class_4778.field_22178) {
            index |= 8;
        }
        return index;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return OUTLINES[index(state)];
    }

}
