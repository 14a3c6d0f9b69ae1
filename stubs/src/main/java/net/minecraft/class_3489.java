// Stand-in for Minecraft's ItemTags (class_3489): the item tags this mod reads, and the arrows a bow shoots.
package net.minecraft;

public final class class_3489 {
    private class_3489() {
    }

    public static final class_6862<class_1792> field_42614 = create("pickaxes");
    public static final class_6862<class_1792> ARROWS = create("arrows");

    private static class_6862<class_1792> create(String name) {
        return new class_6862<>(class_7924.field_41197, class_2960.method_60656(name));
    }
}
