// Stand-in for Minecraft's Items (class_1802): the vanilla items this mod names, the block items
// of the host's blocks, and the tools and weapons a player can hold here.
package net.minecraft;

public final class class_1802 {
    private class_1802() {
    }

    /**
     * A plain item here, while the game's air item is an AirItem tied to the air block.
     */
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    /**
     * A plain item here, while the game's barrier item is the barrier block's item.
     */
    public static final class_1792 field_8077 = register("barrier", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8705 = register("water_bucket", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8831 = block("dirt", class_2246.DIRT);
    public static final class_1792 field_8833 = register("elytra", new class_1770(new class_1792.class_1793().method_7895(432)));
    public static final class_1792 STONE = block("stone", class_2246.field_10340);
    public static final class_1792 GRASS_BLOCK = block("grass_block", class_2246.GRASS_BLOCK);
    public static final class_1792 FARMLAND = block("farmland", class_2246.FARMLAND);
    public static final class_1792 SAND = block("sand", class_2246.SAND);
    public static final class_1792 OAK_LOG = block("oak_log", class_2246.OAK_LOG);
    public static final class_1792 CANDLE = block("candle", class_2246.CANDLE);
    public static final class_1792 PRISMARINE = block("prismarine", class_2246.field_10135);
    public static final class_1792 IRON_AXE = register("iron_axe", new class_1743(new class_1792.class_1793().method_7895(250)));
    public static final class_1792 IRON_HOE = register("iron_hoe", new class_1794(new class_1792.class_1793().method_7895(250)));
    /**
     * A plain item with durability here, unlike the game's PickaxeItem, which carries mining speed
     * and tool behaviour.
     */
    public static final class_1792 IRON_PICKAXE = register("iron_pickaxe", new class_1792(new class_1792.class_1793().method_7895(250)));
    public static final class_1792 BONE_MEAL = register("bone_meal", new class_1752(new class_1792.class_1793()));
    public static final class_1792 RED_DYE = register("red_dye", new class_1769(class_1767.field_7964, new class_1792.class_1793()));
    public static final class_1792 BLUE_DYE = register("blue_dye", new class_1769(class_1767.field_7966, new class_1792.class_1793()));
    public static final class_1792 field_8407 = register("paper", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8639 = register("firework_rocket", new class_1792(new class_1792.class_1793()));
    public static final class_1792 APPLE = register("apple", new class_1792(new class_1792.class_1793().method_19265(new class_4174(4, 2.4F))));
    public static final class_1792 BOW = register("bow", new class_1753(new class_1792.class_1793().method_7895(384)));
    public static final class_1792 STICK = register("stick", new class_1792(new class_1792.class_1793()));

    private static class_1792 block(String name, class_2248 block) {
        return register(name, new class_1747(block, new class_1792.class_1793()));
    }

    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(name), item);
    }
}
