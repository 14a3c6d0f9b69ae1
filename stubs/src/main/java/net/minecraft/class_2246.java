// Stand-in for Minecraft's Blocks (class_2246): the vanilla blocks this mod names, and the few the
// host's world and players use (stone, dirt, farmland, water, a log, sand, a candle).
package net.minecraft;

public final class class_2246 {
    private class_2246() {
    }

    public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.method_9637().method_9634().method_51371().method_26250()));
    public static final class_2248 field_10340 = register("stone", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5F, 6.0F).mapColor(class_3620.STONE)));
    public static final class_2248 field_10205 = register("gold_block", new class_2248(class_4970.class_2251.method_9637().method_9629(3.0F, 6.0F)));
    public static final class_2248 DIRT = register("dirt", new class_2248(class_4970.class_2251.method_9637().method_9632(0.5F)));
    /**
     * Plain block here, without the game's snowy property or grass spreading.
     */
    public static final class_2248 GRASS_BLOCK = register("grass_block", new class_2248(class_4970.class_2251.method_9637().method_9632(0.6F)));
    public static final class_2248 FARMLAND = register("farmland", new class_2344(class_4970.class_2251.method_9637().method_9632(0.6F)));
    /**
     * Plain block here, so unlike the game's sand it never falls.
     */
    public static final class_2248 SAND = register("sand", new class_2248(class_4970.class_2251.method_9637().method_9632(0.5F)));
    /**
     * No axis property, unlike the game's log.
     */
    public static final class_2248 OAK_LOG = register("oak_log", new class_2248(class_4970.class_2251.method_9637().method_9632(2.0F)));
    public static final class_2248 WATER = register("water", new class_2404(class_3612.field_15910, class_4970.class_2251.method_9637().method_9634().method_51371().mapColor(class_3620.field_16019)));
    /**
     * Only lit and a one-candle shape, while the game's candle also counts one to four and
     * waterlogs.
     */
    public static final class_2248 CANDLE = register("candle", new class_5544(class_4970.class_2251.method_9637().method_22488()) {
        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(field_27175);
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
            return class_2248.method_9541(7, 0, 7, 9, 6, 9);
        }
    });
    public static final class_2248 field_10593 = register("cauldron", new class_2248(class_4970.class_2251.method_9637().method_9632(2.0F)));
    public static final class_2248 field_27097 = register("water_cauldron", new class_5556(class_4970.class_2251.method_9637().method_9632(2.0F)));
    public static final class_2248 field_10135 = register("prismarine", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5F, 6.0F)));
    public static final class_2248 field_10006 = register("prismarine_bricks", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5F, 6.0F)));
    public static final class_2248 field_10297 = register("dark_prismarine", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5F, 6.0F)));
    /** The block of redstone: a full signal to every side. */
    public static final class_2248 field_10002 = register("redstone_block", new class_2248(class_4970.class_2251.method_9637().method_9629(5.0F, 6.0F)) {
        @Override
        protected boolean method_9506(class_2680 state) {
            return true;
        }

        @Override
        protected int method_9524(class_2680 state, class_1922 level, class_2338 pos, class_2350 direction) {
            return 15;
        }
    });
    /**
     * Plain block here, with none of the game's power or connection properties.
     */
    public static final class_2248 field_10091 = register("redstone_wire", new class_2248(class_4970.class_2251.method_9637().method_9634().method_9618()));
    public static final class_2248 field_10200 = register("dispenser", new class_2315(class_4970.class_2251.method_9637().method_9632(3.5F)));

    private static class_2248 register(String name, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(name), block);
    }
}
