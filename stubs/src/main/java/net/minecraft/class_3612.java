// Stand-in for Minecraft's Fluids (class_3612): no fluid and water.
package net.minecraft;

/**
 * Unlike Minecraft's Fluids, there is no lava or flowing lava here.
 */
public final class class_3612 {
    private class_3612() {
    }

    public static final class_3611 field_15906 = register("empty", new class_3611() {
        @Override
        protected class_2680 legacyBlock(class_3610 state) {
            return class_2246.field_10124.method_9564();
        }
    });
    public static final class_3609 field_15909 = register("flowing_water", new class_3609(false, () -> class_3612.field_15910, () -> class_2246.WATER));
    public static final class_3609 field_15910 = register("water", new class_3609(true, () -> class_3612.field_15909, () -> class_2246.WATER));

    private static <T extends class_3611> T register(String name, T fluid) {
        return class_2378.method_10230(class_7923.field_41173, class_2960.method_60656(name), fluid);
    }
}
