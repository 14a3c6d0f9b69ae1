// Stand-in for Minecraft's AttributeSupplier (class_5132) and its Builder (class_5133): base values by attribute.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5132 {
    private final Map<class_6880<class_1320>, Double> values;

    private class_5132(Map<class_6880<class_1320>, Double> values) {
        this.values = values;
    }

    /** The base value of the attribute, or null when the supplier does not have it (host helper). */
    public Double base(class_6880<class_1320> attribute) {
        // A missing attribute gives null here, where the game's base-value lookup throws.
        return values.get(attribute);
    }

    public static final class class_5133 {
        private final Map<class_6880<class_1320>, Double> values = new HashMap<>();

        public class_5133 method_26868(class_6880<class_1320> attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        /** Builds the supplier (host helper). */
        public class_5132 build() {
            return new class_5132(Map.copyOf(values));
        }
    }
}
