/*
 * Helpers that tie a block to the game's shared waterlogged property: deciding at placement
 * whether the spot already holds water, keeping held water ticking after a change nearby, and
 * reporting the fluid the block shows. All three read or test the same WATERLOGGED property, so a
 * block using them must declare it in its state.
 */
package teltero.cobblesafari.block.base;

import net.minecraft.class_1750;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3610;
import net.minecraft.class_3612;

/** The water a waterloggable block holds, through the game's own WATERLOGGED property. */
public final class Waterlogged {
    private Waterlogged() {}

    /**
     * The game's own property object, not a new one, so the state reads and writes it like any
     * vanilla waterloggable block.
     */
    public static final class_2746 WATERLOGGED = class_2741.field_12508;

    /** Whether the block being placed goes into water. */
    public static boolean atPlacement(class_1750 context) {
        return atPosition(context.method_8045(), context.method_8037());
    }

    public static boolean atPosition(class_1937 level, class_2338 pos) {
        // Only still water matches; flowing water is a separate fluid, so a spot with only flowing
        // water gives false.
        return level.method_8316(pos).method_15772() == class_3612.field_15910;
    }

    /** Keeps the held water ticking, as the game does after a neighbour change. */
    public static void scheduleTick(class_2680 state, class_1936 level, class_2338 pos) {
        if (state.method_11654(WATERLOGGED)) {
            // The tick is timed by water's own tick rate in this level.
            level.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(level));
        }
    }

    public static class_3610 fluidState(class_2680 state, class_3610 fallback) {
        // Gives a still, non-falling water state when waterlogged; otherwise the caller's own
        // fluid state comes back unchanged.
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : fallback;
    }
}
