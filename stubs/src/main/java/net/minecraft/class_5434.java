// Stand-in for Minecraft's JigsawStructure (class_5434): only its default padding and liquid settings.
package net.minecraft;

public final class class_5434 {
    public static final class_9778 field_51911 = new class_9778(0, 0);
    public static final class_9822 field_52235 = class_9822.APPLY_WATERLOGGING;

    private class_5434() {
    }
}
