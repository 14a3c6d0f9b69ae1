/*
 * Adds two translated tooltip lines under the "tooltip.cobblesafari." prefix, the first gray
 * italic and the second gray. The key "nihilego_hat" yields keys ending ".nihilego_hat.line1" and
 * ".nihilego_hat.line2", while the three-argument form takes a complete second-line key.
 */
package teltero.cobblesafari.item.ultraloot;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;

public final class UltraLootTooltip {
    private static final String PREFIX = "tooltip.cobblesafari.";

    private UltraLootTooltip() {}

    public static void append(List<class_2561> tooltip, String key) {
        append(tooltip, key, PREFIX + key + ".line2");
    }

    public static void append(List<class_2561> tooltip, String key, String line2Key) {
        tooltip.add(class_2561.method_43471(PREFIX + key + ".line1")
                .method_27695(class_124.field_1080, class_124.field_1056));
        tooltip.add(class_2561.method_43471(line2Key).method_27692(class_124.field_1080));
    }
}
