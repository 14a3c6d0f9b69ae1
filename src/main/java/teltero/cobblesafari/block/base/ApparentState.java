/*
 * Looks up the block state at a position. When the block there implements ApparentStateBlock and
 * offers a replacement, that replacement is returned instead; a null replacement falls back to the
 * real state.
 */
package teltero.cobblesafari.block.base;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

/** Reads a block as its neighbours see it. */
public final class ApparentState {
    private ApparentState() {}

    /** The state at pos, or the one an {@link ApparentStateBlock} there shows instead. */
    public static class_2680 at(class_1922 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        if (state.method_26204() instanceof ApparentStateBlock block) {
            class_2680 apparent = block.apparentState(state, level, pos);
            if (apparent != null) {
                return apparent;
            }
        }
        return state;
    }
}
