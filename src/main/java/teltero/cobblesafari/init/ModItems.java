/*
 * Creates every item and keeps the ones other code refers to in static fields; most plain block
 * items live only in the registry. Block items read their id from the block registry, so ModBlocks
 * must be registered and its fields set before this runs. Armor items share one settings helper,
 * armor(), which recon() and gluton() wrap in their own item classes. After the dart and the bombs
 * are registered, they are handed to the dispenser, and each canon ties a vanilla item, a
 * projectile constructor and a speed together.
 */
package teltero.cobblesafari.init;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.block.dungeon.PortalSpawnerBlockItem;
import teltero.cobblesafari.block.misc.BelltowerBridgeBlockItem;
import teltero.cobblesafari.block.misc.LostItemSkin;
import teltero.cobblesafari.entity.projectile.CelesteelaProjectileEntity;
import teltero.cobblesafari.entity.projectile.PaperPlaneEntity;
import teltero.cobblesafari.item.BalmItem;
import teltero.cobblesafari.item.LostItemBlockItem;
import teltero.cobblesafari.item.LostItemTemplateItem;
import teltero.cobblesafari.item.PhoenixAshesItem;
import teltero.cobblesafari.item.ultraloot.BlacephalonBombItem;
import teltero.cobblesafari.item.ultraloot.GlutonArmorItem;
import teltero.cobblesafari.item.ultraloot.NeedleDartItem;
import teltero.cobblesafari.item.ultraloot.NihilegoHatItem;
import teltero.cobblesafari.item.ultraloot.ReconArmorItem;
import teltero.cobblesafari.item.ultraloot.StakatakaShieldItem;
import teltero.cobblesafari.item.ultraloot.UltraCanonItem;
import teltero.cobblesafari.item.ultraloot.XurkitreeBombItem;

import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2315;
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
    public static class_1792 PHOENIX_ASHES;
    public static class_1792 RAINBOW_FEATHER;
    public static class_1792 ROTOM_PHONE;
    public static class_1792 ROTOM_EARPIECE;
    public static class_1792 POIPOLE_ARROW;
    public static class_1792 BLACEPHALON_BOMB;
    public static class_1792 XURKITREE_BOMB;
    public static class_1792 CELESTEELA_CANON;
    public static class_1792 PAPER_PLANE_CANON;
    public static class_1792 STAKATAKA_SHIELD;
    public static class_1792 NIHILEGO_HAT;
    public static class_1792 RECON_ARMOR_HELMET;
    public static class_1792 RECON_ARMOR_CHESTPLATE;
    public static class_1792 RECON_ARMOR_LEGGINGS;
    public static class_1792 RECON_ARMOR_BOOTS;
    public static class_1792 GLUTON_ARMOR_HELMET;
    public static class_1792 GLUTON_ARMOR_CHESTPLATE;
    public static class_1792 GLUTON_ARMOR_LEGGINGS;
    public static class_1792 GLUTON_ARMOR_BOOTS;

    /** Durability factor of the ultra armors, as iron's. */
    private static final int ARMOR_DURABILITY = 15;
    /** Durability of the canons, as a crossbow's. */
    private static final int CANON_DURABILITY = 465;
    /**
     * This is the speed given to the Celesteela canon. The paper plane canon takes its speed from
     * PaperPlaneEntity.LAUNCH_SPEED instead.
     */
    private static final float CELESTEELA_VELOCITY = 2.0F;
    public static class_1792 BALM;
    public static class_1792 TINKHAMMER;
    public static class_1792 MUD_BALL;

    /**
     * Returns the item it was given, typed as T, so callers keep the subclass without a cast.
     */
    private static <T extends class_1792> T register(String name, T item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(CobbleSafari.MOD_ID, name), item);
    }

    /**
     * Settings whose method_7895 value comes from the slot type applied to ARMOR_DURABILITY. Every
     * piece of a set uses the same factor 15, and its slot turns that into the piece's own
     * durability.
     */
    private static class_1792.class_1793 armor(class_1738.class_8051 type) {
        return new class_1792.class_1793().method_7895(type.method_56690(ARMOR_DURABILITY));
    }

    /**
     * The item id is the path of the block's registry id, prefixed again with MOD_ID. A block
     * registered as cobblesafari:x therefore gets the item cobblesafari:x. The item is a plain
     * class_1747 with default settings, and no field keeps it.
     */
    private static void blockItem(class_2248 block) {
        register(class_7923.field_41175.method_10221(block).method_12832(), new class_1747(block, new class_1792.class_1793()));
    }

    /**
     * Call this once, after ModBlocks.register().
     */
    public static void register() {
        CobbleSafari.LOGGER.info("Registering items for cobblesafari");
        // Every block in this array gets the same plain block item. The portal spawner, belltower
        // bridge and lost item blocks need their own item classes and are handled after the loop.
        // A few more plain block items are added near the end of register().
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
                ModBlocks.LIQUID_BARRIER, ModBlocks.LOST_ITEM_VISUAL,
                ModBlocks.ULTRA_ENTRANCE_PORTAL, ModBlocks.ULTRA_SPAWN_ANCHOR, ModBlocks.HOOPA_RING_PORTAL,
                ModBlocks.OBSTACLE_BOULDER, ModBlocks.OBSTACLE_BRAMBLES, ModBlocks.OBSTACLE_SLUDGE, ModBlocks.OBSTACLE_SHARDCLUSTER}) {
            blockItem(block);
        }
        // These two blocks have dedicated item classes, so they are registered by hand under fixed
        // names instead of through blockItem().
        register("portal_spawner", new PortalSpawnerBlockItem(ModBlocks.PORTAL_SPAWNER, new class_1792.class_1793()));
        register("belltower_bridge", new BelltowerBridgeBlockItem(ModBlocks.BELLTOWER_BRIDGE, new class_1792.class_1793()));
        // Registers one item per LostItemSkin value, and all of them place the same
        // ModBlocks.LOST_ITEM block. Only the skin passed in tells them apart. Each id comes from
        // skin.itemName(), so two skins giving the same name would collide on one id.
        for (LostItemSkin skin : LostItemSkin.values()) {
            register(skin.itemName(), new LostItemBlockItem(ModBlocks.LOST_ITEM, new class_1792.class_1793(), skin));
        }
        // method_7889(1) is also set on the feather, phone, earpiece and tinkhammer. The bombs and
        // the balm get 16, and every other item keeps the default settings.
        LOST_ITEM_TEMPLATE = register("lost_item_template", new LostItemTemplateItem(new class_1792.class_1793().method_7889(1)));
        // The seeds are the block item of ModBlocks.ULTRA_CROP, registered under their own name
        // rather than under the block's id as blockItem() would do.
        ULTRA_CROP_SEEDS = register("ultra_crop_seeds", new class_1747(ModBlocks.ULTRA_CROP, new class_1792.class_1793()));
        ULTRA_FRUIT = register("ultra_fruit", new class_1792(new class_1792.class_1793()));

        PHOENIX_ASHES = register("phoenix_ashes", new PhoenixAshesItem(new class_1792.class_1793()));
        RAINBOW_FEATHER = register("rainbow_feather", new class_1792(new class_1792.class_1793().method_7889(1)));
        ROTOM_PHONE = register("rotom_phone", new class_1792(new class_1792.class_1793().method_7889(1)));
        ROTOM_EARPIECE = register("rotom_earpiece", new class_1792(new class_1792.class_1793().method_7889(1)));
        POIPOLE_ARROW = register("poipole_arrow", new NeedleDartItem(new class_1792.class_1793()));
        BLACEPHALON_BOMB = register("blacephalon_bomb", new BlacephalonBombItem(new class_1792.class_1793().method_7889(16)));
        XURKITREE_BOMB = register("xurkitree_bomb", new XurkitreeBombItem(new class_1792.class_1793().method_7889(16)));
        // Dispensers fire the darts and the bombs, as the game registers its own projectile items.
        class_2315.method_58681(POIPOLE_ARROW);
        class_2315.method_58681(BLACEPHALON_BOMB);
        class_2315.method_58681(XURKITREE_BOMB);
        // Each canon gets CANON_DURABILITY through method_7895, a vanilla item from class_1802,
        // the constructor of the entity it fires, a launch speed, and a name equal to its registry
        // id.
        CELESTEELA_CANON = register("celesteela_canon", new UltraCanonItem(new class_1792.class_1793().method_7895(CANON_DURABILITY),
                class_1802.field_8639, CelesteelaProjectileEntity::new, CELESTEELA_VELOCITY, "celesteela_canon"));
        PAPER_PLANE_CANON = register("paper_plane_canon", new UltraCanonItem(new class_1792.class_1793().method_7895(CANON_DURABILITY),
                class_1802.field_8407, PaperPlaneEntity::new, PaperPlaneEntity.LAUNCH_SPEED, "paper_plane_canon"));
        // The shield's durability comes from StakatakaShieldItem.MAX_DURABILITY, not from the
        // constants in this class.
        STAKATAKA_SHIELD = register("stakataka_shield", new StakatakaShieldItem(new class_1792.class_1793().method_7895(StakatakaShieldItem.MAX_DURABILITY)));
        // The hat is the only ultra armor not built by recon() or gluton(). It uses the helmet
        // slot field_41934 and the same material, class_1740.field_7892.
        NIHILEGO_HAT = register("nihilego_hat", new NihilegoHatItem(class_1740.field_7892, armor(class_1738.class_8051.field_41934)));
        // Each set passes its slots in the order helmet, chestplate, leggings and boots. recon()
        // and gluton() use the slot twice: once for the item and once for the durability computed
        // by armor().
        RECON_ARMOR_HELMET = register("recon_armor_helmet", recon(class_1738.class_8051.field_41934));
        RECON_ARMOR_CHESTPLATE = register("recon_armor_chestplate", recon(class_1738.class_8051.field_41935));
        RECON_ARMOR_LEGGINGS = register("recon_armor_leggings", recon(class_1738.class_8051.field_41936));
        RECON_ARMOR_BOOTS = register("recon_armor_boots", recon(class_1738.class_8051.field_41937));
        GLUTON_ARMOR_HELMET = register("gluton_armor_helmet", gluton(class_1738.class_8051.field_41934));
        GLUTON_ARMOR_CHESTPLATE = register("gluton_armor_chestplate", gluton(class_1738.class_8051.field_41935));
        GLUTON_ARMOR_LEGGINGS = register("gluton_armor_leggings", gluton(class_1738.class_8051.field_41936));
        GLUTON_ARMOR_BOOTS = register("gluton_armor_boots", gluton(class_1738.class_8051.field_41937));
        BALM = register("balm", new BalmItem(new class_1792.class_1793().method_7889(16)));
        MUD_BALL = register("mud_ball", new class_1792(new class_1792.class_1793()));
        // These blocks also go through blockItem() and follow its id rule; they are simply
        // registered later than the loop above.
        blockItem(ModBlocks.CSBOSS_TRIGGER);
        blockItem(ModBlocks.CSBOSS_MIMIC);
        blockItem(ModBlocks.DISTORTION_STONE_BRICKS);
        blockItem(ModBlocks.CREATIVE_STATUE);
        TINKHAMMER = register("tinkhammer", new class_1792(new class_1792.class_1793().method_7889(1)));
        blockItem(ModBlocks.AUSPICIOUS_POKEBALL_SMALL);
    }

    /**
     * recon() and gluton() share the material class_1740.field_7892 and the settings from armor(),
     * and differ only in the item class they build.
     */
    private static class_1792 recon(class_1738.class_8051 type) {
        return new ReconArmorItem(class_1740.field_7892, type, armor(type));
    }

    private static class_1792 gluton(class_1738.class_8051 type) {
        return new GlutonArmorItem(class_1740.field_7892, type, armor(type));
    }
}
