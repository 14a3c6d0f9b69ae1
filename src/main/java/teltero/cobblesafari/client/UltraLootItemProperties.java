/*
 * Supplies the canon item's "empty" model property, which is 1 while the stack is not charged and
 * 0 once it is.
 */
package teltero.cobblesafari.client;

import teltero.cobblesafari.item.ultraloot.UltraCanonItem;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_638;

import org.jetbrains.annotations.Nullable;

public final class UltraLootItemProperties {
    public static final String CANON_EMPTY = "empty";

    private UltraLootItemProperties() {
    }

    /**
     * Level, entity and seed are ignored, so only the charge on the stack decides the value.
     */
    public static float canonEmpty(class_1799 stack, @Nullable class_638 level, @Nullable class_1309 entity, int seed) {
        return UltraCanonItem.isCharged(stack) ? 0f : 1f;
    }
}
