// Stand-in for Minecraft's EntityDimensions (class_4048).
package net.minecraft;

public record class_4048(float comp_2185, float comp_2186, boolean fixed) {

    /**
     * Unlike the game's record, no eye height or attachments are kept.
     */
    public static class_4048 method_18385(float width, float height) {
        return new class_4048(width, height, false);
    }

    public static class_4048 method_18384(float width, float height) {
        return new class_4048(width, height, true);
    }

    public class_238 method_30757(class_243 pos) {
        double half = comp_2185 / 2.0;
        return new class_238(pos.field_1352 - half, pos.field_1351, pos.field_1350 - half, pos.field_1352 + half, pos.field_1351 + comp_2186, pos.field_1350 + half);
    }
}
