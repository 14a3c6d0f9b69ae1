// Stand-in for Minecraft's DefaultVertexFormat (class_290): the formats this mod names.
package net.minecraft;

public final class class_290 {
    private class_290() {
    }

    public static final class_293 field_1576 = new class_293("position_color");
    public static final class_293 field_1575 = new class_293("position_tex_color");
    public static final class_293 field_1585 = new class_293("position_tex");
    public static final class_293 field_1580 = new class_293("new_entity");
}
