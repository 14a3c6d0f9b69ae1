// Stand-in for Minecraft's EntityType (class_1299) and its Builder (class_1300).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1538> field_6112 = class_2378.method_10230(class_7923.field_41177, class_2960.method_60656("lightning_bolt"),
            class_1300.<class_1538>method_5903(class_1538::new, class_1311.field_17715).method_17687(0.0F, 0.0F).method_5905("lightning_bolt"));
    private final class_4049<T> factory;
    private final class_4048 dimensions;
    @Nullable
    private String descriptionId;

    public class_1299(class_4049<T> factory, class_4048 dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    public @Nullable T method_5883(class_1937 level) {
        return factory.create(this, level);
    }

    public class_4048 method_18386() {
        return dimensions;
    }

    public String method_5882() {
        if (descriptionId == null) {
            class_2960 id = class_7923.field_41177.method_10221(this);
            descriptionId = "entity." + id.method_12836() + "." + id.method_12832();
        }
        return descriptionId;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41177.method_10221(this));
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 level);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private class_4048 dimensions = class_4048.method_18385(0.6F, 1.8F);

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        /** The category is kept by nothing here. */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 category) {
            return new class_1300<>(factory);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.dimensions = class_4048.method_18385(width, height);
            return this;
        }

        public class_1300<T> method_27299(int range) {
            // Both this and method_27300 return the builder unchanged, dropping the tracking range
            // and update interval that Minecraft's builder keeps on the built type.
            return this;
        }

        public class_1300<T> method_27300(int interval) {
            return this;
        }

        public class_1299<T> method_5905(String id) {
            return new class_1299<>(factory, dimensions);
        }
    }
}
