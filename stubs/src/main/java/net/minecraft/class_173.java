// Stand-in for Minecraft's LootContextParamSets (class_173).
package net.minecraft;

public final class class_173 {
    private class_173() {
    }

    /**
     * Both sets are empty here, while Minecraft's name the params each one requires or allows.
     */
    public static final class_176 field_1179 = new class_176();
    public static final class_176 field_1172 = new class_176();
}
