/*
 * Registers the mod's block entity types, binding each factory to the blocks that may carry it.
 * register() reads ModBlocks' fields while building each type, so those fields must already be
 * set. The results go into the public static fields here, which stay null until then. One type may
 * serve several blocks, as ULTRAWARPDIVE and CSBOSS_TILE do.
 */
package teltero.cobblesafari.init;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.block.dungeon.DungeonPortalBlockEntity;
import teltero.cobblesafari.block.dungeon.HoopaRingPortalBlockEntity;
import teltero.cobblesafari.block.dungeon.PortalSpawnerBlockEntity;
import teltero.cobblesafari.block.dungeon.UltraEntrancePortalBlockEntity;
import teltero.cobblesafari.block.dungeon.UltraWormholeBlockEntity;
import teltero.cobblesafari.block.csboss.CsBossMimicBlockEntity;
import teltero.cobblesafari.block.csboss.CsBossTileBlockEntity;
import teltero.cobblesafari.block.csboss.CsBossTriggerBlockEntity;
import teltero.cobblesafari.block.csboss.CsBossUpdraftTileBlockEntity;
import teltero.cobblesafari.block.hyperspace.ShardClusterBlockEntity;
import teltero.cobblesafari.block.misc.AuspiciousPokeballBlockEntity;
import teltero.cobblesafari.block.misc.BelltowerBellBlockEntity;
import teltero.cobblesafari.block.misc.LightningSpotBlockEntity;
import teltero.cobblesafari.block.misc.LostItemBlockEntity;
import teltero.cobblesafari.block.pokestatue.CreativeStatueBlockEntity;
import teltero.cobblesafari.block.ultraspace.UltraWarpDiveBlockEntity;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Every block entity type of the mod, registered under {@code cobblesafari:<name>}. The fields
 * stay null until register() runs.
 */
public final class ModBlockEntities {

    private ModBlockEntities() {}

    public static class_2591<BelltowerBellBlockEntity> BELLTOWER_BELL;
    /**
     * The field name has no underscore, but the registry id is lightning_spot.
     */
    public static class_2591<LightningSpotBlockEntity> LIGHTNINGSPOT;
    public static class_2591<LostItemBlockEntity> LOST_ITEM;
    /**
     * A single type shared by the positive, negative and rocks warp-dive blocks.
     */
    public static class_2591<UltraWarpDiveBlockEntity> ULTRAWARPDIVE;
    public static class_2591<UltraEntrancePortalBlockEntity> ULTRA_ENTRANCE_PORTAL;
    public static class_2591<UltraWormholeBlockEntity> ULTRA_WORMHOLE;
    public static class_2591<HoopaRingPortalBlockEntity> HOOPA_RING_PORTAL;
    public static class_2591<PortalSpawnerBlockEntity> PORTAL_SPAWNER;
    public static class_2591<DungeonPortalBlockEntity> DUNGEON_PORTAL;
    public static class_2591<CsBossTriggerBlockEntity> CSBOSS_TRIGGER;
    public static class_2591<CsBossMimicBlockEntity> CSBOSS_MIMIC;
    /**
     * One type covers the scorched, puddle and electricity tiles; the updraft tile has its own
     * type on the next field.
     */
    public static class_2591<CsBossTileBlockEntity> CSBOSS_TILE;
    public static class_2591<CsBossUpdraftTileBlockEntity> CSBOSS_UPDRAFT;
    public static class_2591<ShardClusterBlockEntity> SHARDCLUSTER;
    public static class_2591<CreativeStatueBlockEntity> CREATIVE_STATUE;
    /**
     * Bound to the small pokeball block only; its display block has no block entity type.
     */
    public static class_2591<AuspiciousPokeballBlockEntity> AUSPICIOUS_POKEBALL;

    /**
     * Builds a type from the factory and its valid blocks, passes null to method_11034, and
     * registers the result in class_7923.field_41181 under cobblesafari:name. It returns the
     * registered value so the caller can store it in a field.
     */
    private static <T extends class_2586> class_2591<T> register(String name, class_2591.class_5559<T> factory, class_2248... blocks) {
        return class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(CobbleSafari.MOD_ID, name),
                class_2591.class_2592.method_20528(factory, blocks).method_11034(null));
    }

    /**
     * Call this once, after ModBlocks.register().
     */
    public static void register() {
        CobbleSafari.LOGGER.info("Registering block entities for cobblesafari");
        // Each block argument is read from ModBlocks at this moment; a null there means
        // ModBlocks.register() has not yet run.
        BELLTOWER_BELL = register("belltower_bell", BelltowerBellBlockEntity::new, ModBlocks.BELLTOWER_BELL);
        LIGHTNINGSPOT = register("lightning_spot", LightningSpotBlockEntity::new, ModBlocks.LIGHTNING_SPOT);
        LOST_ITEM = register("lost_item", LostItemBlockEntity::new, ModBlocks.LOST_ITEM);
        // Three blocks share one type, so a block entity of this type may sit under any of the
        // three warp-dive variants.
        ULTRAWARPDIVE = register("ultrawarpdive", UltraWarpDiveBlockEntity::new,
                ModBlocks.ULTRAWARPDIVE_POSITIVE, ModBlocks.ULTRAWARPDIVE_NEGATIVE, ModBlocks.ULTRAWARPDIVE_ROCKS);
        ULTRA_ENTRANCE_PORTAL = register("ultra_entrance_portal", UltraEntrancePortalBlockEntity::new, ModBlocks.ULTRA_ENTRANCE_PORTAL);
        ULTRA_WORMHOLE = register("ultra_wormhole", UltraWormholeBlockEntity::new, ModBlocks.ULTRA_WORMHOLE);
        HOOPA_RING_PORTAL = register("hoopa_ring_portal", HoopaRingPortalBlockEntity::new, ModBlocks.HOOPA_RING_PORTAL);
        PORTAL_SPAWNER = register("portal_spawner", PortalSpawnerBlockEntity::new, ModBlocks.PORTAL_SPAWNER);
        DUNGEON_PORTAL = register("dungeon_portal", DungeonPortalBlockEntity::new, ModBlocks.DUNGEON_PORTAL);
        CSBOSS_TRIGGER = register("csboss_trigger", CsBossTriggerBlockEntity::new, ModBlocks.CSBOSS_TRIGGER);
        CSBOSS_MIMIC = register("csboss_mimic", CsBossMimicBlockEntity::new, ModBlocks.CSBOSS_MIMIC);
        // Because three tile blocks share this type, code that tests a block entity against
        // CSBOSS_TILE matches any of the three.
        CSBOSS_TILE = register("csboss_tile", CsBossTileBlockEntity::new,
                ModBlocks.CSBOSS_SCORCHED, ModBlocks.CSBOSS_PUDDLE, ModBlocks.CSBOSS_ELECTRICITY);
        CSBOSS_UPDRAFT = register("csboss_updraft", CsBossUpdraftTileBlockEntity::new, ModBlocks.CSBOSS_UPDRAFT);
        // The bound block's registry id comes from ObstacleKind.SHARDCLUSTER.blockName(), not from
        // the shardcluster name used for this type.
        SHARDCLUSTER = register("shardcluster", ShardClusterBlockEntity::new, ModBlocks.OBSTACLE_SHARDCLUSTER);
        CREATIVE_STATUE = register("creative_statue", CreativeStatueBlockEntity::new, ModBlocks.CREATIVE_STATUE);
        AUSPICIOUS_POKEBALL = register("auspicious_pokeball", AuspiciousPokeballBlockEntity::new, ModBlocks.AUSPICIOUS_POKEBALL_SMALL);
    }
}
