// Stand-in for Minecraft's DefaultVertexFormat (class_290): the formats this mod names, with their
// sizes.
package net.minecraft;

public final class class_290 {
    /** Position: 12 bytes. */
    public static final class_293 field_1592 = new class_293("position", 12);
    /** Position and colour: 12 + 4 bytes. */
    public static final class_293 field_1576 = new class_293("position_color", 16);
    /** Position, texture and colour: 12 + 8 + 4 bytes. */
    public static final class_293 field_1575 = new class_293("position_tex_color", 24);
    /** Position and texture: 12 + 8 bytes. */
    public static final class_293 field_1585 = new class_293("position_tex", 20);
    /** Position, colour, texture, overlay, light and normal: 12 + 4 + 8 + 4 + 4 + 4 bytes. */
    public static final class_293 field_1580 = new class_293("new_entity", 36);
    /** Position, colour, texture, light and normal: 12 + 4 + 8 + 4 + 4 bytes. */
    public static final class_293 field_1590 = new class_293("block", 32);

    private class_290() {
    }
}
