/*
 * Creates every block of the mod, registers it in class_7923.field_41175 under a cobblesafari id
 * and stores it in a public static field. register() runs the group methods in a fixed order.
 * Within a group some blocks read fields set a few lines earlier: LIT_RIDGE is built on LIT_CUBE's
 * default state, and the orange and yellow maple leaves copy the red leaves' properties.
 * References to particles, items and some blocks are passed as suppliers, so those fields are read
 * only when a supplier is called. The presets stone, model and plant give most blocks their base
 * properties.
 */
package teltero.cobblesafari.init;

import java.util.function.Function;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.block.base.ConnectedModelBlock;
import teltero.cobblesafari.block.base.DiagonalSideConnectedModelBlock;
import teltero.cobblesafari.block.base.DirectionalModelBlock;
import teltero.cobblesafari.block.base.FaceAttachedModelBlock;
import teltero.cobblesafari.block.base.FullShapeStairBlock;
import teltero.cobblesafari.block.base.GroundedDiagonalSideConnectedModelBlock;
import teltero.cobblesafari.block.base.GroundedModelBlock;
import teltero.cobblesafari.block.base.GroundedSideConnectedModelBlock;
import teltero.cobblesafari.block.base.HorizontalModelBlock;
import teltero.cobblesafari.block.base.LitCubeBlock;
import teltero.cobblesafari.block.base.LitRidgeBlock;
import teltero.cobblesafari.block.base.LoweredPathBlock;
import teltero.cobblesafari.block.base.ModelBushBlock;
import teltero.cobblesafari.block.base.RidgeBlock;
import teltero.cobblesafari.block.base.RoadSlabBlock;
import teltero.cobblesafari.block.base.ShapedBlock;
import teltero.cobblesafari.block.base.SideConnectedModelBlock;
import teltero.cobblesafari.block.dungeon.DungeonPortalBlock;
import teltero.cobblesafari.block.dungeon.HoopaRingPortalBlock;
import teltero.cobblesafari.block.dungeon.PortalSpawnerBlock;
import teltero.cobblesafari.block.dungeon.UltraEntrancePortalBlock;
import teltero.cobblesafari.block.dungeon.UltraSpawnAnchorBlock;
import teltero.cobblesafari.block.dungeon.UltraWormholeBlock;
import teltero.cobblesafari.block.csboss.CsBossMimicBlock;
import teltero.cobblesafari.block.csboss.CsBossPuddleTileBlock;
import teltero.cobblesafari.block.csboss.CsBossScorchedTileBlock;
import teltero.cobblesafari.block.csboss.CsBossTileBlock;
import teltero.cobblesafari.block.csboss.CsBossTriggerBlock;
import teltero.cobblesafari.block.csboss.CsBossUpdraftTileBlock;
import teltero.cobblesafari.block.hyperspace.HyperspaceBenchBlock;
import teltero.cobblesafari.block.hyperspace.HyperspaceChimneyBlock;
import teltero.cobblesafari.block.hyperspace.HyperspaceDirectionalBlock;
import teltero.cobblesafari.block.hyperspace.HyperspaceDoubleBlock;
import teltero.cobblesafari.block.hyperspace.HyperspaceFenceBlock;
import teltero.cobblesafari.block.hyperspace.HyperspaceFlagLargeBlock;
import teltero.cobblesafari.block.hyperspace.HyperspaceFlagSmallBlock;
import teltero.cobblesafari.block.hyperspace.HyperspaceFountainBlock;
import teltero.cobblesafari.block.hyperspace.HyperspaceHandrailBlock;
import teltero.cobblesafari.block.hyperspace.HyperspaceLadderBlock;
import teltero.cobblesafari.block.hyperspace.HyperspacePlanterBlock;
import teltero.cobblesafari.block.hyperspace.HyperspacePosterBlock;
import teltero.cobblesafari.block.hyperspace.HyperspaceTriBlock;
import teltero.cobblesafari.block.hyperspace.ObstacleBlock;
import teltero.cobblesafari.block.hyperspace.ShardClusterBlock;
import teltero.cobblesafari.dungeon.hyperspace.obstacle.ObstacleKind;
import teltero.cobblesafari.block.misc.AirKelpBlock;
import teltero.cobblesafari.block.misc.AuspiciousPokeballBlock;
import teltero.cobblesafari.block.misc.AquaticDecorationBlock;
import teltero.cobblesafari.block.misc.BelltowerBeamBlock;
import teltero.cobblesafari.block.misc.BelltowerBellBlock;
import teltero.cobblesafari.block.misc.BelltowerBridgeBlock;
import teltero.cobblesafari.block.misc.BelltowerRampBlock;
import teltero.cobblesafari.block.misc.BelltowerTrellisBlock;
import teltero.cobblesafari.block.misc.HauntedMonitorBlock;
import teltero.cobblesafari.block.misc.LightningSpotBlock;
import teltero.cobblesafari.block.misc.LiquidBarrierBlock;
import teltero.cobblesafari.block.misc.LostItemBlock;
import teltero.cobblesafari.block.misc.LostItemVisualBlock;
import teltero.cobblesafari.block.nature.MapleLeafPileBlock;
import teltero.cobblesafari.block.pokestatue.CreativeStatueBlock;
import teltero.cobblesafari.block.nature.MapleLeavesBlock;
import teltero.cobblesafari.block.ultraspace.MegapolisBarricadeBlock;
import teltero.cobblesafari.block.ultraspace.MegapolisLightSpotBlock;
import teltero.cobblesafari.block.ultraspace.UltraCropBlock;
import teltero.cobblesafari.block.ultraspace.UltraGrownPlantBlock;
import teltero.cobblesafari.block.ultraspace.UltraWarpDiveBlock;
import teltero.cobblesafari.block.ultraspace.UltraspaceBonsaiStemBlock;
import teltero.cobblesafari.block.ultraspace.UltraspaceBulbBlock;
import teltero.cobblesafari.block.ultraspace.UltraspaceCrystallizedSandBlock;
import teltero.cobblesafari.block.ultraspace.UltraspaceLeavesBlock;
import teltero.cobblesafari.block.ultraspace.UltraspaceSandBlock;
import teltero.cobblesafari.block.ultraspace.UltraspaceSandPathBlock;
import teltero.cobblesafari.block.underground.UndergroundBoulderBlock;
import teltero.cobblesafari.block.underground.UndergroundSecretBlock;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2464;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_5542;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8805;

/**
 * Every block of the mod, registered under {@code cobblesafari:<name>}. The fields stay null until
 * register() runs.
 */
public final class ModBlocks {

    private ModBlocks() {}

    // block/base
    public static class_2248 HORIZONTAL_MODEL;
    public static class_2248 HYPERSPACE_LOG;
    public static class_2248 HYPERSPACE_LOG_STRIPPED;
    public static class_2248 SHAPED;
    public static class_2248 LOWERED_PATH;
    public static class_2248 SIDE_CONNECTED_MODEL;
    public static class_2248 DIAGONAL_SIDE_CONNECTED_MODEL;
    public static class_2248 GROUNDED_SIDE_CONNECTED_MODEL;
    public static class_2248 GROUNDED_DIAGONAL_SIDE_CONNECTED_MODEL;
    public static class_2248 FACE_ATTACHED_MODEL;
    public static class_2248 LIT_CUBE;
    public static class_2248 RIDGE;
    public static class_2248 LIT_RIDGE;
    public static class_2248 MODEL_BUSH;
    public static class_2248 FULL_SHAPE_STAIR;
    public static class_2248 ROAD_SLAB;
    public static class_2248 GROUNDED_MODEL;

    // block/hyperspace
    public static class_2248 HYPERSPACE_BENCH;
    public static class_2248 HYPERSPACE_CHIMNEY;
    public static class_2248 HYPERSPACE_DIRECTIONAL;
    public static class_2248 HYPERSPACE_DOUBLE;
    public static class_2248 HYPERSPACE_FENCE;
    public static class_2248 HYPERSPACE_FLAG_LARGE;
    public static class_2248 HYPERSPACE_FLAG_SMALL;
    public static class_2248 HYPERSPACE_FOUNTAIN;
    public static class_2248 HYPERSPACE_HANDRAIL;
    public static class_2248 HYPERSPACE_LADDER;
    public static class_2248 HYPERSPACE_PLANTER;
    public static class_2248 HYPERSPACE_POSTER;
    public static class_2248 HYPERSPACE_TRI;

    // block/nature
    public static class_2248 RED_MAPLE_LEAF_PILE;
    public static class_2248 ORANGE_MAPLE_LEAF_PILE;
    public static class_2248 YELLOW_MAPLE_LEAF_PILE;
    public static class_2248 RED_MAPLE_LEAVES;
    public static class_2248 ORANGE_MAPLE_LEAVES;
    public static class_2248 YELLOW_MAPLE_LEAVES;

    // block/ultraspace
    public static class_2248 MEGAPOLIS_BARRICADE;
    public static class_2248 MEGAPOLIS_LIGHT_SPOT;
    public static class_2248 ULTRA_GROWN_PLANT;
    public static class_2248 ULTRA_CROP;
    public static class_2248 ULTRAWARPDIVE_POSITIVE;
    public static class_2248 ULTRAWARPDIVE_NEGATIVE;
    public static class_2248 ULTRAWARPDIVE_ROCKS;
    public static class_2248 ULTRASPACE_BONSAI;
    public static class_2248 ULTRASPACE_BONSAI_STEM;
    public static class_2248 ULTRASPACE_BULB;
    public static class_2248 ULTRASPACE_CRYSTAL;
    public static class_2248 ULTRASPACE_CRYSTALLIZED_SAND;
    public static class_2248 ULTRASPACE_LEAVES;
    public static class_2248 ULTRASPACE_SAND;
    public static class_2248 ULTRASPACE_SAND_PATH;
    public static class_2248 ULTRASPACE_SAND_PATTERN;

    // block/underground
    public static class_2248 UNDERGROUND_BOULDER;
    public static class_2248 UNDERGROUND_SECRET;

    // block/misc
    public static class_2248 AIR_KELP;
    public static class_2248 AQUATIC_DECORATION;
    public static class_2248 BELLTOWER_BEAM;
    public static class_2248 BELLTOWER_BELL;
    public static class_2248 BELLTOWER_BRIDGE;
    public static class_2248 BELLTOWER_RAMP;
    public static class_2248 BELLTOWER_TRELLIS;
    public static class_2248 HAUNTED_MONITOR;
    public static class_2248 LIGHTNING_SPOT;
    public static class_2248 LIQUID_BARRIER;
    public static class_2248 LOST_ITEM;
    public static class_2248 LOST_ITEM_VISUAL;

    // block/dungeon
    public static class_2248 ULTRA_ENTRANCE_PORTAL;
    public static class_2248 ULTRA_SPAWN_ANCHOR;
    public static class_2248 HOOPA_RING_PORTAL;
    public static class_2248 ULTRA_WORMHOLE;
    public static class_2248 PORTAL_SPAWNER;
    public static class_2248 DUNGEON_PORTAL;
    // block/csboss
    public static class_2248 CSBOSS_TRIGGER;
    public static class_2248 CSBOSS_MIMIC;
    public static class_2248 CSBOSS_SCORCHED;
    public static class_2248 CSBOSS_PUDDLE;
    public static class_2248 CSBOSS_UPDRAFT;
    public static class_2248 CSBOSS_ELECTRICITY;
    /**
     * A plain block grouped with the boss fields and registered in registerCsBoss.
     */
    public static class_2248 DISTORTION_STONE_BRICKS;
    // hyperspace obstacles: each id path is its kind's blockName
    public static class_2248 OBSTACLE_BOULDER;
    public static class_2248 OBSTACLE_BRAMBLES;
    public static class_2248 OBSTACLE_SLUDGE;
    public static class_2248 OBSTACLE_SHARDCLUSTER;
    /**
     * Listed with the obstacles, but registered in registerStatues.
     */
    public static class_2248 CREATIVE_STATUE;
    // Shown by block entity renderers only.
    public static class_2248 WHIRLWIND_DISPLAY;
    /**
     * The one placeable block in this group. It takes AUSPICIOUS_POKEBALL_SMALL_DISPLAY through a
     * supplier.
     */
    public static class_2248 AUSPICIOUS_POKEBALL_SMALL;
    public static class_2248 AUSPICIOUS_POKEBALL_SMALL_DISPLAY;
    public static class_2248 POKESTATUE_HOLOGRAM_DISPLAY;

    /**
     * method_9629 with 1.5 and 6.0. Callers often chain method_22488 onto the result.
     */
    private static class_4970.class_2251 stone() {
        return class_4970.class_2251.method_9637().method_9629(1.5F, 6.0F);
    }

    /**
     * Every block built from this preset already carries method_22488, so callers never add it
     * again.
     */
    private static class_4970.class_2251 model() {
        return class_4970.class_2251.method_9637().method_9632(1.0F).method_22488();
    }

    /**
     * method_9634 and method_9618, with no strength value set here.
     */
    private static class_4970.class_2251 plant() {
        return class_4970.class_2251.method_9637().method_9634().method_9618();
    }

    /**
     * Registers under cobblesafari:name and returns the registered instance, which every caller
     * stores in its field.
     */
    private static class_2248 register(String name, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655(CobbleSafari.MOD_ID, name), block);
    }

    /**
     * For constructors that take only properties: applies the factory once to the given
     * properties, then registers the block.
     */
    private static class_2248 register(String name, Function<class_4970.class_2251, class_2248> factory, class_4970.class_2251 properties) {
        return register(name, factory.apply(properties));
    }

    /**
     * Call this once, after ModParticles.register(): the maple blocks take their particles from there.
     */
    public static void register() {
        CobbleSafari.LOGGER.info("Registering blocks for cobblesafari");
        // No group reads another group's fields directly. Dependencies sit inside one method,
        // where their order matters.
        registerBase();
        registerHyperspace();
        registerNature();
        registerUltraspace();
        registerUnderground();
        registerMisc();
        registerDungeon();
        registerCsBoss();
        registerObstacles();
        registerStatues();
        registerDisplays();
    }

    private static void registerBase() {
        // seat(9) equals the top of the 1,0,1 to 15,9,15 shape; change the two together.
        HORIZONTAL_MODEL = register("horizontal_model", new HorizontalModelBlock(model(), HorizontalModelBlock.Settings.builder()
                .shape(class_2248.method_9541(1, 0, 1, 15, 9, 15)).support(HorizontalModelBlock.Support.GROUND).seat(9).build()));
        // The log and stripped log use the same class and the same cube settings, so only their
        // ids differ.
        HYPERSPACE_LOG = register("hyperspace_log", new DirectionalModelBlock(stone(), DirectionalModelBlock.Settings.cube()));
        HYPERSPACE_LOG_STRIPPED = register("hyperspace_log_stripped", new DirectionalModelBlock(stone(), DirectionalModelBlock.Settings.cube()));
        SHAPED = register("shaped", new ShapedBlock(model(), class_2248.method_9541(2, 0, 2, 14, 14, 14)));
        LOWERED_PATH = register("lowered_path", LoweredPathBlock::new, stone());
        // One settings object is shared by the four connected-model blocks below; changing it
        // changes all four.
        ConnectedModelBlock.Settings connected = ConnectedModelBlock.Settings.builder().emptyOcclusion().build();
        SIDE_CONNECTED_MODEL = register("side_connected_model", new SideConnectedModelBlock(model(), connected));
        DIAGONAL_SIDE_CONNECTED_MODEL = register("diagonal_side_connected_model", new DiagonalSideConnectedModelBlock(model(), connected));
        GROUNDED_SIDE_CONNECTED_MODEL = register("grounded_side_connected_model", new GroundedSideConnectedModelBlock(model(), connected));
        GROUNDED_DIAGONAL_SIDE_CONNECTED_MODEL = register("grounded_diagonal_side_connected_model",
                new GroundedDiagonalSideConnectedModelBlock(model(), connected));
        // Borrows UltraGrownPlantBlock.settingsFor(8); the bonsai uses 14 and the bonsai stem 6
        // from the same helper.
        FACE_ATTACHED_MODEL = register("face_attached_model", new FaceAttachedModelBlock(model(), UltraGrownPlantBlock.settingsFor(8)));
        // The light function gives 15 when class_2741.field_12548 is true in the state and 0
        // otherwise; LIT_RIDGE repeats the same rule.
        LIT_CUBE = register("lit_cube", LitCubeBlock::new, stone().method_9640()
                .method_9631(state -> state.method_11654(class_2741.field_12548) ? 15 : 0));
        // Uses the default state of class_2246.field_10340 as its base state, as FULL_SHAPE_STAIR
        // does below.
        RIDGE = register("ridge", new RidgeBlock(class_2246.field_10340.method_9564(), stone()));
        // Reads LIT_CUBE directly, so it must stay after LIT_CUBE's registration. Moved earlier,
        // method_9564 would be called on null and throw.
        LIT_RIDGE = register("lit_ridge", new LitRidgeBlock(LIT_CUBE.method_9564(), stone().method_9640()
                .method_9631(state -> state.method_11654(class_2741.field_12548) ? 15 : 0)));
        MODEL_BUSH = register("model_bush", new ModelBushBlock(plant(), class_2248.method_9541(3, 0, 3, 13, 12, 13)));
        FULL_SHAPE_STAIR = register("full_shape_stair", new FullShapeStairBlock(class_2246.field_10340.method_9564(), stone()));
        ROAD_SLAB = register("road_slab", RoadSlabBlock::new, stone());
        GROUNDED_MODEL = register("grounded_model", new GroundedModelBlock(model(), class_2248.method_9541(2, 0, 2, 14, 12, 14),
                GroundedModelBlock.Support.GROUND));
    }

    private static void registerHyperspace() {
        // Box 0,0,3 to 16,8,13 with seat(8) at its top. Unlike HORIZONTAL_MODEL, the bench also
        // sets rotateShape().
        HYPERSPACE_BENCH = register("hyperspace_bench", new HyperspaceBenchBlock(model(), HorizontalModelBlock.Settings.builder()
                .shape(class_2248.method_9541(0, 0, 3, 16, 8, 13)).rotateShape().support(HorizontalModelBlock.Support.GROUND).seat(8).build()));
        // Stone plus method_22488 with a 2,0,2 to 14,16,14 box; no support or seat is set, so the
        // builder's defaults apply.
        HYPERSPACE_CHIMNEY = register("hyperspace_chimney", new HyperspaceChimneyBlock(stone().method_22488(), HorizontalModelBlock.Settings.builder()
                .shape(class_2248.method_9541(2, 0, 2, 14, 16, 14)).build()));
        // Two boxes: a post 7..9 wide over the full height and an arm between heights 12 and 14,
        // plus the flags true and false.
        HYPERSPACE_DIRECTIONAL = register("hyperspace_directional", new HyperspaceDirectionalBlock(model(),
                class_2248.method_9541(7, 0, 7, 9, 16, 9), true, false, class_2248.method_9541(7, 12, 0, 9, 14, 7)));
        HYPERSPACE_DOUBLE = register("hyperspace_double", HyperspaceDoubleBlock::new, model());
        HYPERSPACE_FENCE = register("hyperspace_fence", HyperspaceFenceBlock::new, model());
        // One TriShapes instance is passed as both shape arguments of the large flag.
        HyperspaceTriBlock.TriShapes flagCloth = HyperspaceTriBlock.TriShapes.uniform(class_2248.method_9541(1, 0, 0, 15, 16, 2));
        HYPERSPACE_FLAG_LARGE = register("hyperspace_flag_large", new HyperspaceFlagLargeBlock(model(), flagCloth, flagCloth));
        // Two boxes for the small flag: a panel from 2,4,14 to 14,14,16 and a bar from 7,12,8 to
        // 9,14,16.
        HYPERSPACE_FLAG_SMALL = register("hyperspace_flag_small", new HyperspaceFlagSmallBlock(model(),
                class_2248.method_9541(2, 4, 14, 14, 14, 16), class_2248.method_9541(7, 12, 8, 9, 14, 16)));
        HYPERSPACE_FOUNTAIN = register("hyperspace_fountain", HyperspaceFountainBlock::new, stone().method_22488());
        HYPERSPACE_HANDRAIL = register("hyperspace_handrail", HyperspaceHandrailBlock::new, model());
        HYPERSPACE_LADDER = register("hyperspace_ladder", HyperspaceLadderBlock::new, model());
        HYPERSPACE_PLANTER = register("hyperspace_planter", new HyperspacePlanterBlock(stone().method_22488(),
                ConnectedModelBlock.Settings.builder().collision(ConnectedModelBlock.Collision.FULL).build()));
        // Adds method_9634 on top of model(), with wall support, no collision and empty occlusion.
        HYPERSPACE_POSTER = register("hyperspace_poster", new HyperspacePosterBlock(model().method_9634(), HorizontalModelBlock.Settings.builder()
                .support(HorizontalModelBlock.Support.WALL).collision(HorizontalModelBlock.Collision.NONE).emptyOcclusion().build()));
        // Passes false, class_2350.field_11043, one uniform 4..12 box, and null as the last
        // argument.
        HYPERSPACE_TRI = register("hyperspace_tri", new HyperspaceTriBlock(model(), false, class_2350.field_11043,
                HyperspaceTriBlock.TriShapes.uniform(class_2248.method_9541(4, 0, 4, 12, 16, 12)), null));
    }

    private static void registerNature() {
        // Particle types are reached through suppliers, so ModParticles fields are read when the
        // block calls them, not at this line.
        RED_MAPLE_LEAF_PILE = register("red_maple_leaf_pile", new MapleLeafPileBlock(plant().method_9640(), () -> ModParticles.RED_MAPLE_LEAVES));
        ORANGE_MAPLE_LEAF_PILE = register("orange_maple_leaf_pile", new MapleLeafPileBlock(plant().method_9640(), () -> ModParticles.ORANGE_MAPLE_LEAVES));
        YELLOW_MAPLE_LEAF_PILE = register("yellow_maple_leaf_pile", new MapleLeafPileBlock(plant().method_9640(), () -> ModParticles.YELLOW_MAPLE_LEAVES));
        // A preset local to the maple leaves: strength 0.2 with method_9640 and method_22488.
        class_4970.class_2251 leaves = class_4970.class_2251.method_9637().method_9632(0.2F).method_9640().method_22488();
        // The pile supplier returns the red pile registered above; the red leaves are the only
        // ones built directly from `leaves`.
        RED_MAPLE_LEAVES = register("red_maple_leaves", new MapleLeavesBlock(leaves, () -> ModParticles.RED_MAPLE_LEAVES, () -> RED_MAPLE_LEAF_PILE));
        // Orange and yellow copy RED_MAPLE_LEAVES' properties through method_9630. They need the
        // red leaves registered first and follow any change made to `leaves`.
        ORANGE_MAPLE_LEAVES = register("orange_maple_leaves",
                new MapleLeavesBlock(class_4970.class_2251.method_9630(RED_MAPLE_LEAVES), () -> ModParticles.ORANGE_MAPLE_LEAVES, () -> ORANGE_MAPLE_LEAF_PILE));
        YELLOW_MAPLE_LEAVES = register("yellow_maple_leaves",
                new MapleLeavesBlock(class_4970.class_2251.method_9630(RED_MAPLE_LEAVES), () -> ModParticles.YELLOW_MAPLE_LEAVES, () -> YELLOW_MAPLE_LEAF_PILE));
    }

    private static void registerUltraspace() {
        MEGAPOLIS_BARRICADE = register("megapolis_barricade", MegapolisBarricadeBlock::new, stone().method_22488());
        MEGAPOLIS_LIGHT_SPOT = register("megapolis_light_spot", MegapolisLightSpotBlock::new, stone().method_22488());
        // This tag key is built here rather than in ModBlockTags, as the mod's
        // ultra_plant_supports block tag.
        class_6862<class_2248> plantSupports = class_6862.method_40092(class_7924.field_41254, class_2960.method_60655(CobbleSafari.MOD_ID, "ultra_plant_supports"));
        ULTRA_GROWN_PLANT = register("ultra_grown_plant", new UltraGrownPlantBlock(plant(), UltraGrownPlantBlock.settingsFor(12), plantSupports, true));
        // Seeds, fruit and the grown plant come through suppliers, the last being
        // ULTRA_GROWN_PLANT from just above, together with a 3,0,3 to 13,12,13 box.
        ULTRA_CROP = register("ultra_crop", new UltraCropBlock(plant().method_9640(), () -> ModItems.ULTRA_CROP_SEEDS, () -> ModItems.ULTRA_FRUIT,
                () -> ULTRA_GROWN_PLANT, class_2248.method_9541(3, 0, 3, 13, 12, 13), true));
        // One settings object serves all three warp-dive blocks. Positive and negative also share
        // class_2464.field_11456, and only rocks pass field_11458.
        HorizontalModelBlock.Settings dive = HorizontalModelBlock.Settings.builder().emptyOcclusion().build();
        ULTRAWARPDIVE_POSITIVE = register("ultrawarpdive_positive", new UltraWarpDiveBlock(model(), dive, class_2464.field_11456));
        ULTRAWARPDIVE_NEGATIVE = register("ultrawarpdive_negative", new UltraWarpDiveBlock(model(), dive, class_2464.field_11456));
        ULTRAWARPDIVE_ROCKS = register("ultrawarpdive_rocks", new UltraWarpDiveBlock(model(), dive, class_2464.field_11458));
        ULTRASPACE_BONSAI = register("ultraspace_bonsai", new FaceAttachedModelBlock(model(), UltraGrownPlantBlock.settingsFor(14)));
        ULTRASPACE_BONSAI_STEM = register("ultraspace_bonsai_stem", new UltraspaceBonsaiStemBlock(model(), UltraGrownPlantBlock.settingsFor(6)));
        ULTRASPACE_BULB = register("ultraspace_bulb", new UltraspaceBulbBlock(model(), class_2248.method_9541(3, 0, 3, 13, 10, 13)));
        // A plain class_5542 taking 7.0F, 3.0F and the model preset.
        ULTRASPACE_CRYSTAL = register("ultraspace_crystal", new class_5542(7.0F, 3.0F, model()));
        // Each sand block gets its own class_8805 constant and strength 0.5; the crystallized one
        // adds method_9640.
        ULTRASPACE_CRYSTALLIZED_SAND = register("ultraspace_crystallized_sand",
                new UltraspaceCrystallizedSandBlock(new class_8805(0xFFB8A9D9), class_4970.class_2251.method_9637().method_9632(0.5F).method_9640()));
        ULTRASPACE_LEAVES = register("ultraspace_leaves", UltraspaceLeavesBlock::new, plant());
        ULTRASPACE_SAND = register("ultraspace_sand", new UltraspaceSandBlock(new class_8805(0xFFD9D0A9), class_4970.class_2251.method_9637().method_9632(0.5F)));
        ULTRASPACE_SAND_PATH = register("ultraspace_sand_path", UltraspaceSandPathBlock::new, class_4970.class_2251.method_9637().method_9632(0.5F));
        // The same LoweredPathBlock class as LOWERED_PATH, given the 0.5 sand strength instead of
        // the stone preset.
        ULTRASPACE_SAND_PATTERN = register("ultraspace_sand_pattern", LoweredPathBlock::new, class_4970.class_2251.method_9637().method_9632(0.5F));
    }

    private static void registerUnderground() {
        // The boulder adds method_22488 to the stone preset, while the secret block uses it
        // unchanged.
        UNDERGROUND_BOULDER = register("underground_boulder", UndergroundBoulderBlock::new, stone().method_22488());
        UNDERGROUND_SECRET = register("underground_secret", UndergroundSecretBlock::new, stone());
    }

    private static void registerMisc() {
        AIR_KELP = register("air_kelp", AirKelpBlock::new, plant());
        AQUATIC_DECORATION = register("aquatic_decoration", AquaticDecorationBlock::new, model());
        BELLTOWER_BEAM = register("belltower_beam", BelltowerBeamBlock::new, stone().method_22488());
        BELLTOWER_BELL = register("belltower_bell", new BelltowerBellBlock(model(), HorizontalModelBlock.Settings.builder()
                .shape(BelltowerBellBlock.SHAPE).support(HorizontalModelBlock.Support.CEILING).build()));
        BELLTOWER_BRIDGE = register("belltower_bridge", BelltowerBridgeBlock::new, model());
        BELLTOWER_RAMP = register("belltower_ramp", BelltowerRampBlock::new, model());
        BELLTOWER_TRELLIS = register("belltower_trellis", BelltowerTrellisBlock::new, model());
        // The light function returns 7 for every state.
        HAUNTED_MONITOR = register("haunted_monitor", HauntedMonitorBlock::new, model().method_9631(state -> 7));
        // Lightning spot and liquid barrier each build the same inline properties: method_9634
        // with strength -1.0F.
        LIGHTNING_SPOT = register("lightning_spot", LightningSpotBlock::new, class_4970.class_2251.method_9637().method_9634().method_9632(-1.0F));
        LIQUID_BARRIER = register("liquid_barrier", LiquidBarrierBlock::new, class_4970.class_2251.method_9637().method_9634().method_9632(-1.0F));
        LOST_ITEM = register("lost_item", LostItemBlock::new, model().method_9634());
        LOST_ITEM_VISUAL = register("lost_item_visual", LostItemVisualBlock::new, model().method_9634());
    }

    private static void registerDungeon() {
        ULTRA_ENTRANCE_PORTAL = register("ultra_entrance_portal", UltraEntrancePortalBlock::new, model());
        ULTRA_SPAWN_ANCHOR = register("ultra_spawn_anchor", UltraSpawnAnchorBlock::new, stone());
        HOOPA_RING_PORTAL = register("hoopa_ring_portal", HoopaRingPortalBlock::new, model());
        // Wormhole and dungeon portal use method_9634 with -1.0F; the portal spawner has -1.0F
        // without method_9634.
        ULTRA_WORMHOLE = register("ultra_wormhole", UltraWormholeBlock::new, class_4970.class_2251.method_9637().method_9634().method_9632(-1.0F));
        PORTAL_SPAWNER = register("portal_spawner", PortalSpawnerBlock::new, class_4970.class_2251.method_9637().method_9632(-1.0F));
        DUNGEON_PORTAL = register("dungeon_portal", DungeonPortalBlock::new, class_4970.class_2251.method_9637().method_9634().method_9632(-1.0F));
    }

    private static void registerCsBoss() {
        CSBOSS_TRIGGER = register("csboss_trigger", CsBossTriggerBlock::new, stone().method_22488());
        CSBOSS_MIMIC = register("csboss_mimic", CsBossMimicBlock::new, stone().method_22488());
        // Arena tiles: laid and cleared by the battle only.
        class_4970.class_2251 tile = class_4970.class_2251.method_9637().method_9632(-1.0F).method_22488();
        // All three arena tiles and the electricity tile share the single `tile` properties
        // object.
        CSBOSS_SCORCHED = register("csboss_scorched", CsBossScorchedTileBlock::new, tile);
        CSBOSS_PUDDLE = register("csboss_puddle", CsBossPuddleTileBlock::new, tile);
        CSBOSS_UPDRAFT = register("csboss_updraft", CsBossUpdraftTileBlock::new, tile);
        // The sparks a running beast leaves: a tile that only shows.
        CSBOSS_ELECTRICITY = register("csboss_electricity", new CsBossTileBlock(tile, CsBossScorchedTileBlock.WARN_TICKS,
                CsBossScorchedTileBlock.ACTIVE_TICKS) {});
        // A plain class_2248 on the stone preset, registered here in the boss group.
        DISTORTION_STONE_BRICKS = register("distortion_stone_bricks", class_2248::new, stone());
    }

    private static void registerObstacles() {
        // Ids come from each kind's blockName(). The boulder is stone-based; brambles and sludge
        // use model(), all three as ObstacleBlock with their kind.
        OBSTACLE_BOULDER = register(ObstacleKind.BOULDER.blockName(), new ObstacleBlock(stone().method_22488(), ObstacleKind.BOULDER));
        OBSTACLE_BRAMBLES = register(ObstacleKind.BRAMBLES.blockName(), new ObstacleBlock(model(), ObstacleKind.BRAMBLES));
        OBSTACLE_SLUDGE = register(ObstacleKind.SLUDGE.blockName(), new ObstacleBlock(model(), ObstacleKind.SLUDGE));
        // The shard cluster has its own ShardClusterBlock class, and ModBlockEntities binds the
        // SHARDCLUSTER block entity type to it.
        OBSTACLE_SHARDCLUSTER = register(ObstacleKind.SHARDCLUSTER.blockName(), ShardClusterBlock::new, stone().method_22488());
    }

    private static void registerStatues() {
        // Placed and set up by creative players only.
        CREATIVE_STATUE = register("creative_statue", CreativeStatueBlock::new, class_4970.class_2251.method_9637().method_9632(-1.0F).method_22488());
    }

    private static void registerDisplays() {
        // The three display blocks are plain class_2248 on model() plus method_9634.
        WHIRLWIND_DISPLAY = register("whirlwind_display", class_2248::new, model().method_9634());
        AUSPICIOUS_POKEBALL_SMALL_DISPLAY = register("auspicious_pokeball_small_display", class_2248::new, model().method_9634());
        POKESTATUE_HOLOGRAM_DISPLAY = register("pokestatue_hologram_display", class_2248::new, model().method_9634());
        // Registered after its display block, though the supplier reads
        // AUSPICIOUS_POKEBALL_SMALL_DISPLAY only when called.
        AUSPICIOUS_POKEBALL_SMALL = register("auspicious_pokeball_small",
                new AuspiciousPokeballBlock(model(), () -> AUSPICIOUS_POKEBALL_SMALL_DISPLAY));
    }
}
