package teltero.cobblesafari.init;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.block.misc.BelltowerBridgeBlockItem;
import teltero.cobblesafari.block.misc.LostItemSkin;
import teltero.cobblesafari.item.BalmItem;
import teltero.cobblesafari.item.LostItemBlockItem;
import teltero.cobblesafari.item.LostItemTemplateItem;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Every item of the mod, registered under {@code cobblesafari:<name>}: the block items and the
 * items of their own. The fields stay null until register() runs.
 */
public final class ModItems {

    private ModItems() {}

    public static class_1792 LOST_ITEM_TEMPLATE;
    public static class_1792 ULTRA_CROP_SEEDS;
    public static class_1792 ULTRA_FRUIT;
    public static class_1792 BALM;

    private static <T extends class_1792> T register(String name, T item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(CobbleSafari.MOD_ID, name), item);
    }

    private static void blockItem(class_2248 block) {
        register(class_7923.field_41175.method_10221(block).method_12832(), new class_1747(block, new class_1792.class_1793()));
    }

    /**
     * Call this once, after ModBlocks.register().
     */
    public static void register() {
        CobbleSafari.LOGGER.info("Registering items for cobblesafari");
        for (class_2248 block : new class_2248[]{
                ModBlocks.HORIZONTAL_MODEL, ModBlocks.HYPERSPACE_LOG, ModBlocks.HYPERSPACE_LOG_STRIPPED, ModBlocks.SHAPED,
                ModBlocks.LOWERED_PATH, ModBlocks.SIDE_CONNECTED_MODEL, ModBlocks.DIAGONAL_SIDE_CONNECTED_MODEL,
                ModBlocks.GROUNDED_SIDE_CONNECTED_MODEL, ModBlocks.GROUNDED_DIAGONAL_SIDE_CONNECTED_MODEL, ModBlocks.FACE_ATTACHED_MODEL,
                ModBlocks.LIT_CUBE, ModBlocks.RIDGE, ModBlocks.LIT_RIDGE, ModBlocks.MODEL_BUSH, ModBlocks.FULL_SHAPE_STAIR,
                ModBlocks.ROAD_SLAB, ModBlocks.GROUNDED_MODEL,
                ModBlocks.HYPERSPACE_BENCH, ModBlocks.HYPERSPACE_CHIMNEY, ModBlocks.HYPERSPACE_DIRECTIONAL, ModBlocks.HYPERSPACE_DOUBLE,
                ModBlocks.HYPERSPACE_FENCE, ModBlocks.HYPERSPACE_FLAG_LARGE, ModBlocks.HYPERSPACE_FLAG_SMALL, ModBlocks.HYPERSPACE_FOUNTAIN,
                ModBlocks.HYPERSPACE_HANDRAIL, ModBlocks.HYPERSPACE_LADDER, ModBlocks.HYPERSPACE_PLANTER, ModBlocks.HYPERSPACE_POSTER,
                ModBlocks.HYPERSPACE_TRI,
                ModBlocks.RED_MAPLE_LEAF_PILE, ModBlocks.ORANGE_MAPLE_LEAF_PILE, ModBlocks.YELLOW_MAPLE_LEAF_PILE,
                ModBlocks.RED_MAPLE_LEAVES, ModBlocks.ORANGE_MAPLE_LEAVES, ModBlocks.YELLOW_MAPLE_LEAVES,
                ModBlocks.MEGAPOLIS_BARRICADE, ModBlocks.MEGAPOLIS_LIGHT_SPOT, ModBlocks.ULTRA_GROWN_PLANT,
                ModBlocks.ULTRAWARPDIVE_POSITIVE, ModBlocks.ULTRAWARPDIVE_NEGATIVE, ModBlocks.ULTRAWARPDIVE_ROCKS,
                ModBlocks.ULTRASPACE_BONSAI, ModBlocks.ULTRASPACE_BONSAI_STEM, ModBlocks.ULTRASPACE_BULB, ModBlocks.ULTRASPACE_CRYSTAL,
                ModBlocks.ULTRASPACE_CRYSTALLIZED_SAND, ModBlocks.ULTRASPACE_LEAVES, ModBlocks.ULTRASPACE_SAND,
                ModBlocks.ULTRASPACE_SAND_PATH, ModBlocks.ULTRASPACE_SAND_PATTERN,
                ModBlocks.UNDERGROUND_BOULDER, ModBlocks.UNDERGROUND_SECRET,
                ModBlocks.AIR_KELP, ModBlocks.AQUATIC_DECORATION, ModBlocks.BELLTOWER_BEAM, ModBlocks.BELLTOWER_BELL,
                ModBlocks.BELLTOWER_RAMP, ModBlocks.BELLTOWER_TRELLIS, ModBlocks.HAUNTED_MONITOR, ModBlocks.LIGHTNING_SPOT,
                ModBlocks.LIQUID_BARRIER, ModBlocks.LOST_ITEM_VISUAL}) {
            blockItem(block);
        }
        register("belltower_bridge", new BelltowerBridgeBlockItem(ModBlocks.BELLTOWER_BRIDGE, new class_1792.class_1793()));
        for (LostItemSkin skin : LostItemSkin.values()) {
            register(skin.itemName(), new LostItemBlockItem(ModBlocks.LOST_ITEM, new class_1792.class_1793(), skin));
        }
        LOST_ITEM_TEMPLATE = register("lost_item_template", new LostItemTemplateItem(new class_1792.class_1793().method_7889(1)));
        ULTRA_CROP_SEEDS = register("ultra_crop_seeds", new class_1747(ModBlocks.ULTRA_CROP, new class_1792.class_1793()));
        ULTRA_FRUIT = register("ultra_fruit", new class_1792(new class_1792.class_1793()));
        BALM = register("balm", new BalmItem(new class_1792.class_1793().method_7889(16)));
        blockItem(ModBlocks.CSBOSS_TRIGGER);
        blockItem(ModBlocks.CSBOSS_MIMIC);
        blockItem(ModBlocks.DISTORTION_STONE_BRICKS);
    }
}
