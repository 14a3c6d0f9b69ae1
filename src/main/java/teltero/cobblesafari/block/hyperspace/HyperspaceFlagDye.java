/*
 * Dye properties and use handling shared by the multi-cell hyperspace flag blocks. A flag state
 * carries DYED and COLOR; undyed resets both. interact decides from the first cell whether dyeing
 * applies, then on the server sets every listed cell that has the property, plays a sound and
 * spends one dye from a non-creative player.
 */
package teltero.cobblesafari.block.hyperspace;

import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1769;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9062;

/**
 * The cloth colour of the hyperspace flags. A flag is undyed until a dye is used on it; the
 * colour then covers every cell of the flag at once.
 */
public final class HyperspaceFlagDye {
    private HyperspaceFlagDye() {}

    public static final class_2746 DYED = class_2746.method_11825("dyed");
    public static final class_2754<class_1767> COLOR = class_2754.method_11850("color", class_1767.class);

    public static class_2680 undyed(class_2680 state) {
        // Undyed resets the colour to white as well, so two undyed states are always equal.
        return state.method_11657(DYED, false).method_11657(COLOR, class_1767.field_7952);
    }

    public static void appendProperties(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(DYED, COLOR);
    }

    /**
     * Dyes the flag cells at {@code cells} with the dye in hand. Anything but a dye passes to the
     * block's own use; a flag already of that colour is left as it is. The dye is used up unless
     * the player is in creative.
     */
    public static class_9062 interact(class_1799 stack, class_1937 level, class_1657 player, List<class_2338> cells) {
        if (!(stack.method_7909() instanceof class_1769 dye)) {
            // Non-dye items pass to the block's default use.
            return class_9062.field_47731;
        }
        class_1767 color = dye.method_7802();
        // The list must hold at least one cell; the first cell alone decides whether dyeing
        // applies.
        class_2680 first = level.method_8320(cells.get(0));
        // A first cell without the property, or already dyed that colour, skips the default use
        // without changing anything.
        if (!first.method_28498(DYED) || (first.method_11654(DYED) && first.method_11654(COLOR) == color)) {
            return class_9062.field_47732;
        }
        if (!level.method_8608()) {
            for (class_2338 cell : cells) {
                class_2680 state = level.method_8320(cell);
                // Cells in the list without the property are left as they are.
                if (state.method_28498(DYED)) {
                    level.method_8652(cell, state.method_11657(DYED, true).method_11657(COLOR, color), 3);
                }
            }
            // With no excluded player, the sound at the first cell reaches everyone nearby,
            // including the user.
            level.method_8396(null, cells.get(0), class_3417.field_28390, class_3419.field_15245, 1.0F, 1.0F);
            if (!player.method_7337()) {
                stack.method_7934(1);
            }
        }
        // Success on the client, consume on the server.
        return class_9062.method_55644(level.method_8608());
    }
}
