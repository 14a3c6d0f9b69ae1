/*
 * Connects portal blocks to dungeon instances. spawnManagedPortal picks a destination (the given
 * one, or a random one from getEnabledDungeonIdsForCycle), places the portal block and opens its
 * block entity with a fresh id; closePortalNaturally removes the block again. enterPortal handles
 * the other side: it allocates a slot and stores a record in DungeonPositionSavedData, opens and
 * starts a timer session scoped to that instance, and teleports the player. DungeonInstanceCleanup
 * later releases that record.
 */
package teltero.cobblesafari.dungeon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.block.dungeon.DungeonPortalBlock;
import teltero.cobblesafari.block.dungeon.DungeonPortalBlockEntity;
import teltero.cobblesafari.config.SafariTimerConfig;
import teltero.cobblesafari.data.DungeonInstanceRecord;
import teltero.cobblesafari.data.DungeonPositionSavedData;
import teltero.cobblesafari.data.TimerScope;
import teltero.cobblesafari.dungeon.hyperspace.HyperspaceSkyMapService;
import teltero.cobblesafari.dungeon.hyperspace.HyperspaceZoneResolver;
import teltero.cobblesafari.dungeon.sub.SubDungeonGeneration;
import teltero.cobblesafari.dungeon.sub.SubDungeonManager;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.manager.TimerManager;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Opens and closes dungeon portals: a portal block at a position, leading to one dungeon for a set
 * lifetime counted from its spawn tick. A player who walks into one enters a new instance of its
 * dungeon.
 */
public final class PortalSpawnManager {

    private PortalSpawnManager() {}

    /** Dungeons a portal may lead to: every enabled one that is not a sub-dungeon. */
    public static List<String> getEnabledDungeonIdsForCycle() {
        List<String> ids = new ArrayList<>();
        for (DungeonConfig config : DungeonDimensions.all()) {
            // A dungeon with no entry in PortalSpawnConfig still counts as enabled, through
            // orElse(true).
            if (!config.isSubDungeon() && PortalSpawnConfig.getDimensionConfig(config.getId())
                    .map(DungeonDimensionEntry::isEnabled).orElse(true)) {
                ids.add(config.getId());
            }
        }
        return ids;
    }

    /**
     * Opens a portal at the position, to the destination or (null) a random enabled dungeon.
     * Returns its id, or null when nothing could be opened.
     */
    @Nullable
    public static UUID spawnManagedPortal(class_3218 level, class_2338 pos, class_2350 facing, @Nullable DungeonConfig destination,
                                          long spawnTick, int lifetimeTicks, boolean managed) {
        // A sub-dungeon passed as the destination is still accepted here; enterPortal later
        // refuses to take a player into it.
        String target = destination != null ? destination.getId() : null;
        if (target == null) {
            List<String> ids = getEnabledDungeonIdsForCycle();
            if (ids.isEmpty()) {
                return null;
            }
            // Every call without a destination picks again, so successive portals can lead to
            // different dungeons.
            target = ids.get(level.method_8409().method_43048(ids.size()));
        }
        // Three checks, evaluated in order until one fails: the current state must pass
        // method_45474, the portal block with the given FACING must be placed, and the block
        // entity there must be a DungeonPortalBlockEntity. If any of them fails, the method
        // returns null and nothing is opened.
        if (!level.method_8320(pos).method_45474()
                || !level.method_8652(pos, ModBlocks.DUNGEON_PORTAL.method_9564().method_11657(DungeonPortalBlock.FACING, facing), 3)
                || !(level.method_8321(pos) instanceof DungeonPortalBlockEntity portal)) {
            return null;
        }
        // The id is handed to the block entity and returned, but not stored here, so a caller that
        // needs to refer to the portal must keep it.
        UUID id = UUID.randomUUID();
        portal.open(id, target, spawnTick, lifetimeTicks, managed);
        return id;
    }

    /** Closes the portal at the position, if one is there. */
    public static void closePortalNaturally(class_3218 level, class_2338 pos) {
        // The block is replaced only while it is still DUNGEON_PORTAL, so another block now at
        // that position is not overwritten.
        if (level.method_8320(pos).method_27852(ModBlocks.DUNGEON_PORTAL)) {
            level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        }
    }

    /**
     * Takes the player through the portal: a new instance of the dungeon is recorded in a free slot
     * (anchor and footprint as a sub-instance without structure bounds gets), a new run starts on it
     * and the player's session there opens with the dungeon's time, the front of the portal as the
     * way back; the player is put at the anchor. A hyperspace instance also rolls its zone and
     * samples its sky map around the portal.
     */
    public static void enterPortal(class_3222 player, class_3218 portalLevel, class_2338 portalPos, class_2350 facing, String destination) {
        MinecraftServer server = player.method_5682();
        DungeonConfig config = DungeonDimensions.getDungeonById(destination);
        // For sub-dungeons and for unknown or unloaded dimensions the whole entry does nothing: no
        // slot is taken and the player is not moved.
        class_3218 level = config == null || config.isSubDungeon() ? null : server.method_3847(config.getDimensionKey());
        if (level == null) {
            return;
        }
        DungeonPositionSavedData positions = DungeonPositionSavedData.get(server);
        int slot = positions.allocateSlot(config.getDimensionId());
        class_2338 anchor = SubDungeonGeneration.anchorFor(positions, config, slot);
        // The footprint is the zone square around the anchor. For example, zone size 128 gives
        // radius 63, and anchor x 1000 gives chunks (937 >> 4) = 58 to (1063 >> 4) = 66.
        int radius = config.getZoneSize() / 2 - 1;
        int chunkMinX = (anchor.method_10263() - radius) >> 4;
        int chunkMinZ = (anchor.method_10260() - radius) >> 4;
        int chunkMaxX = (anchor.method_10263() + radius) >> 4;
        int chunkMaxZ = (anchor.method_10260() + radius) >> 4;
        // An override from SafariTimerConfig is given in seconds and multiplied by 20, so 300
        // becomes 6000; without an override the config's own tick value is used.
        int ticks = SafariTimerConfig.getDimensionConfig(config.getDimensionId())
                .map(entry -> entry.getTimerDurationSeconds() * 20)
                .orElse(config.getTimerDurationTicks());
        DungeonInstanceRecord record = new DungeonInstanceRecord(UUID.randomUUID(), config.getDimensionId(), slot, anchor,
                chunkMinX, chunkMinZ, chunkMaxX, chunkMaxZ, config.getClearSectionsBelow(), config.getClearSectionsAbove(),
                config.getZoneSize(), null, player.method_5667(), ticks, 0, 0, 0, false, false, Map.of());
        // The record is stored before the session opens, so the scope below refers to an instance
        // that already exists in saved data.
        positions.putInstance(record);
        SubDungeonManager.clearEntriesForNewRun(server, record.instanceId(), player.method_5667());

        TimerScope scope = TimerScope.of(config.getDimensionId(), record.instanceId());
        // The session is opened before the teleport, with the block in front of the portal
        // (method_10093 by facing) in the portal's dimension as the way back. It is only started
        // after the player has been moved.
        TimerManager.openSession(player, scope, ticks, portalPos.method_10093(facing), portalLevel.method_27983(), null);
        player.method_14251(level, anchor.method_10263() + 0.5, anchor.method_10264(), anchor.method_10260() + 0.5,
                player.method_36454(), player.method_36455());
        player.method_38785();
        player.method_18799(class_243.field_1353);
        TimerManager.startSession(player, scope);
        // Only the DUNGEON_PARIS dimension gets a hyperspace zone and sky map; the zone uses the
        // same chunk range that cleanup will clear.
        if (config.getDimensionKey().equals(DungeonDimensions.DUNGEON_PARIS)) {
            HyperspaceZoneResolver.resolve(level, record.instanceId(), chunkMinX, chunkMinZ, chunkMaxX, chunkMaxZ);
            HyperspaceSkyMapService.startForInstance(server, record.instanceId(), portalLevel, portalPos);
        }
        CobbleSafari.LOGGER.info("[Dungeon] {} entered {} (instance {}, slot {}, {} ticks)",
                player.method_5477().getString(), config.getDimensionId(), record.instanceId(), slot, ticks);
    }
}
