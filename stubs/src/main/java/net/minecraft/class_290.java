// Stand-in for Minecraft's VertexFormats (class_290): the formats this mod names, with their sizes.
package net.minecraft;

public final class class_290 {
    /** Position, colour, texture, light and normal: 12 + 4 + 8 + 4 + 4 bytes. */
    public static final class_293 field_1590 = new class_293(32);
    /** Position and texture: 12 + 8 bytes. */
    public static final class_293 field_1585 = new class_293(20);

    private class_290() {
    }
}
