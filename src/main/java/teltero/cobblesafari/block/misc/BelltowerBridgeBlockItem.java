/*
 * Redirects placement when a bridge block is clicked with this item, so each click grows the
 * bridge in a straight line. The new block goes past the bridge's far end, following the clicked
 * block's FACING. A click on any other block keeps the normal placement context.
 */
package teltero.cobblesafari.block.misc;

import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

import org.jetbrains.annotations.Nullable;

public class BelltowerBridgeBlockItem extends class_1747 {
    public BelltowerBridgeBlockItem(class_2248 block, class_1792.class_1793 properties) {
        super(block, properties);
    }

    // Clicking an existing bridge extends it: walk along its facing to the first non-bridge block.
    @Override
    @Nullable
    public class_1750 method_16356(class_1750 context) {
        class_1937 level = context.method_8045();
        class_2338 clicked = context.method_8037();
        class_2680 clickedState = level.method_8320(clicked);
        // A click on anything other than this item's own block falls through to the unmodified
        // context.
        if (!clickedState.method_27852(this.method_7711())) {
            return context;
        }
        class_2350 facing = clickedState.method_11654(BelltowerBridgeBlock.FACING);
        class_2338.class_2339 pos = clicked.method_25503();
        // At most MAX_LENGTH cells past the clicked block are checked; if all of them are bridge
        // blocks the scan ends with null.
        for (int i = 0; i < BelltowerBridgeBlock.MAX_LENGTH; i++) {
            pos.method_10098(facing);
            class_2680 state = level.method_8320(pos);
            if (!state.method_27852(this.method_7711())) {
                // The first non-bridge cell is used only if its current state accepts replacement
                // by this context (method_26166), otherwise null is returned.
                return state.method_26166(context) ? class_1750.method_16355(context, pos.method_10062(), facing) : null;
            }
        }
        return null;
    }
}
