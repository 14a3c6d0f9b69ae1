// Stand-in for Minecraft's BuiltInRegistries (class_7923): the registries this mod reads or fills.
package net.minecraft;

import java.util.List;

public final class class_7923 {
    private class_7923() {
    }

    public static final class_7922<class_2248> field_41175 = new class_7922<>(class_7924.field_41254, "air");
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_7924.field_41197, "air");
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>(class_7924.field_41266, "pig");
    public static final class_2378<class_2591<?>> field_41181 = new class_2370<>(class_7924.field_41255);
    public static final class_2378<class_2396<?>> field_41180 = new class_2370<>(class_7924.field_41210);
    public static final class_2378<class_1291> field_41174 = new class_2370<>(class_7924.field_41208);
    public static final class_2378<class_3414> field_41172 = new class_2370<>(class_7924.field_41225);
    public static final class_2378<class_5712> field_41171 = new class_2370<>(class_7924.field_41273);
    public static final class_2378<class_9331<?>> field_49658 = new class_2370<>(class_7924.DATA_COMPONENT_TYPE);
    public static final class_2378<class_4663<?>> field_41153 = new class_2370<>(class_7924.TREE_DECORATOR_TYPE);
    public static final class_2378<class_4558<?>> field_47496 = new class_2370<>(class_7924.field_47497);
    public static final class_2378<class_2960> field_41183 = new class_2370<>(class_5321.ofRegistry(class_2960.method_60656("custom_stat")));
    public static final class_7922<class_3611> field_41173 = new class_7922<>(class_7924.field_41270, "empty");

    /** Every built-in registry (host helper). */
    public static List<class_2378<?>> all() {
        return List.of(field_41175, field_41178, field_41177, field_41181, field_41180, field_41174, field_41172, field_41171, field_41173, field_49658, field_47496, field_41183, field_41153);
    }
}
