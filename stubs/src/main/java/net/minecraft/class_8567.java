// Stand-in for Minecraft's LootParams (class_8567) and its Builder (class_8568): the level and the
// parameters a loot table is rolled with.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class class_8567 {
    private final class_3218 level;
    private final Map<class_169<?>, Object> params;

    private class_8567(class_3218 level, Map<class_169<?>, Object> params) {
        this.level = level;
        this.params = params;
    }

    public class_3218 method_51863() {
        return level;
    }

    @SuppressWarnings("unchecked")
    public @Nullable <T> T method_51868(class_169<T> param) {
        return (T) params.get(param);
    }

    public static class class_8568 {
        private final class_3218 level;
        private final Map<class_169<?>, Object> params = new HashMap<>();

        public class_8568(class_3218 level) {
            this.level = level;
        }

        public <T> class_8568 method_51874(class_169<T> param, T value) {
            params.put(param, value);
            return this;
        }

        /**
         * Ignores the parameter set here, while the game throws when a required parameter is
         * missing or one outside the set is given.
         */
        public class_8567 method_51875(class_176 set) {
            return new class_8567(level, params);
        }
    }
}
