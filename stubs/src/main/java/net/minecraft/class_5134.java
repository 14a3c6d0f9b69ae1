// Stand-in for Minecraft's Attributes (class_5134): the attributes this mod sets.
package net.minecraft;

public final class class_5134 {
    private class_5134() {
    }

    /**
     * These are direct holders of unregistered attributes, where the game's are registry
     * references.
     */
    public static final class_6880<class_1320> field_23716 = class_6880.method_40223(new class_1320(20.0));
    public static final class_6880<class_1320> field_23717 = class_6880.method_40223(new class_1320(32.0));
    public static final class_6880<class_1320> field_23718 = class_6880.method_40223(new class_1320(0.0));
    public static final class_6880<class_1320> field_23724 = class_6880.method_40223(new class_1320(0.0));
    public static final class_6880<class_1320> field_23725 = class_6880.method_40223(new class_1320(0.0));
    public static final class_6880<class_1320> field_23719 = class_6880.method_40223(new class_1320(0.7));
    public static final class_6880<class_1320> field_23720 = class_6880.method_40223(new class_1320(0.4));
}
