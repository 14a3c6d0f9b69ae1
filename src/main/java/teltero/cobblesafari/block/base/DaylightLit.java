/*
 * Keeps a block's LIT property matched to whether it is day in its level. A block calls tick,
 * which writes the state only when LIT and the daylight disagree.
 */
package teltero.cobblesafari.block.base;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3218;

/** The LIT state of blocks that light up with daylight. */
public final class DaylightLit {
    private DaylightLit() {}

    public static final class_2746 LIT = class_2741.field_12548;

    /** Lit while it is day in the level. */
    public static boolean shouldBeLit(class_1937 level) {
        return level.method_8530();
    }

    /** Brings LIT in line with the daylight; nothing is written when it already is. */
    public static void tick(class_2680 state, class_3218 level, class_2338 pos) {
        boolean lit = shouldBeLit(level);
        if (state.method_11654(LIT) != lit) {
            // Flag 3 notifies the neighbours and sends the new state to clients.
            level.method_8652(pos, state.method_11657(LIT, lit), 3);
        }
    }
}
