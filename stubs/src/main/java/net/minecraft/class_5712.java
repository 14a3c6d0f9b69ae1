// Stand-in for Minecraft's GameEvent (class_5712) and its Context (class_7397): the game events
// this mod emits, registered by their field names (the level records them).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public record class_5712(int comp_1201) {
    public static final class_6880.class_6883<class_5712> field_28146 = register("field_28146");
    public static final class_6880.class_6883<class_5712> field_28158 = register("field_28158");
    public static final class_6880.class_6883<class_5712> field_28167 = register("field_28167");
    public static final class_6880.class_6883<class_5712> field_28733 = register("field_28733");

    private static class_6880.class_6883<class_5712> register(String name) {
        // Each event is registered under its field name with radius 16 here, while Minecraft uses
        // each event's own id and radius.
        return class_2378.method_47985(class_7923.field_41171, class_2960.method_60656(name), new class_5712(16));
    }

    public record class_7397(@Nullable class_1297 comp_713, @Nullable class_2680 comp_714) {
        public static class_7397 method_43285(@Nullable class_1297 entity) {
            return new class_7397(entity, null);
        }

        public static class_7397 method_43286(@Nullable class_1297 entity, @Nullable class_2680 state) {
            return new class_7397(entity, state);
        }
    }
}
