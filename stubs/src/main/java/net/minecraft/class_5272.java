// Stand-in for Minecraft's ModelPredicateProviderRegistry (class_5272): the model properties of
// each item.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class class_5272 {
    private static final Map<class_1792, Map<class_2960, class_6395>> PROPERTIES = new HashMap<>();

    private class_5272() {
    }

    public static void method_27879(class_1792 item, class_2960 id, class_6395 provider) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(id, provider);
    }

    /** The item's property, or null (host helper). */
    public static @Nullable class_6395 get(class_1792 item, class_2960 id) {
        // Only entries for the item are looked up; the game also checks properties shared by all
        // items.
        return PROPERTIES.getOrDefault(item, Map.of()).get(id);
    }
}
