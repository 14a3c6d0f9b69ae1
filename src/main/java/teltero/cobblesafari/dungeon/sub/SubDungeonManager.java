package teltero.cobblesafari.dungeon.sub;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.advancement.ModCriteria;
import teltero.cobblesafari.config.MiscConfig;
import teltero.cobblesafari.config.SafariTimerConfig;
import teltero.cobblesafari.data.DungeonInstanceRecord;
import teltero.cobblesafari.data.DungeonPositionSavedData;
import teltero.cobblesafari.data.PlayerTimerData;
import teltero.cobblesafari.data.TimerScope;
import teltero.cobblesafari.dungeon.DungeonConfig;
import teltero.cobblesafari.dungeon.DungeonDimensions;
import teltero.cobblesafari.dungeon.DungeonInstanceCleanup;
import teltero.cobblesafari.manager.TimerManager;
import teltero.cobblesafari.security.RateLimiter;
import teltero.cobblesafari.warpride.WarpRideManager;
import teltero.cobblesafari.warpride.logic.WarpRideDestination;
import teltero.cobblesafari.warpride.logic.WarpRideDestinationRegistry;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

/**
 * Sub-dungeon server entry points:
 * <ul>
 *   <li>{@link #openDevice} — gates a wormhole open (rate limit, not already riding or generating,
 *       live parent session, not nested, device not yet used, credit ≥ the floor, not in a battle
 *       or shackled, destinations non-empty) and starts the warp ride.</li>
 *   <li>{@link #beginGeneration} — hands the chosen destination to {@link SubDungeonGeneration}.</li>
 *   <li>{@link #registerAndEnter} — on generation success: records the sub-instance, opens the
 *       sub session and teleports the player beside the exit portal.</li>
 *   <li>{@link #settle} — ends a trip's bookkeeping; the parent was already debited tick by tick.</li>
 *   <li>{@link #clearEntriesForNewRun} — clears a player's spent device entries when a new run
 *       starts on an instance.</li>
 *   <li>{@link #sweepSettlements} / {@link #sweepSubInstancesOnBoot} — settles trips left without
 *       the exit portal and releases sub-instances on boot.</li>
 * </ul>
 */
public final class SubDungeonManager {

    public static final String SHARED_SUB_DIMENSION_ID = "cobblesafari:dungeon_ultraspace";

    /** Action id of the device open, used in the rate-limit key. */
    private static final int ACTION_DEVICE = 2;

    /**
     * Ticks debited from the parent session during the current trip, per player.
     */
    private static final Map<UUID, Integer> SPENT = new ConcurrentHashMap<>();

    private SubDungeonManager() {
    }

    // ===== Allowlist =====

    public static boolean isSubDungeonDimension(String dimensionId) {
        DungeonConfig config = DungeonDimensions.getDungeonByDimensionId(dimensionId);
        return config != null && config.isSubDungeon();
    }

    // ===== Device =====

    /**
     * Handles a use of the wormhole device at {@code devicePos}: validates the parent session,
     * consumes the device entry and opens the warp ride.
     */
    public static void openDevice(class_3222 player, class_2338 devicePos) {
        MinecraftServer server = player.method_5682();
        if (server == null) {
            return;
        }
        java.util.UUID playerId = player.method_5667();
        // Checked before anything else, so a throttled use returns silently, with no refusal
        // message.
        if (!RateLimiter.allow(playerId, RateLimiter.key(6, ACTION_DEVICE),
                MiscConfig.getUltraWormholeDeviceRateLimitMs())) {
            return;
        }
        // Both the ride and the generation after it count as an open trip, and a second open
        // during either is refused.
        if (WarpRideManager.isRiding(playerId) || SubDungeonGeneration.isGenerating(playerId)) {
            refuse(player, "cobblesafari.wormhole.refused.already_riding");
            return;
        }
        TimerScope parentScope = TimerManager.currentScope(player);
        // The parent must be a live session scope. Other scope kinds, or one that has ended, count
        // as having no instance.
        if (parentScope == null || !parentScope.isSession() || !TimerManager.isScopeLive(parentScope)) {
            refuse(player, "cobblesafari.wormhole.refused.no_instance");
            return;
        }
        // A wormhole cannot be opened from inside a sub-dungeon.
        DungeonConfig here = DungeonDimensions.getDungeonByDimension(player.method_37908().method_27983());
        if (here != null && here.isSubDungeon()) {
            refuse(player, "cobblesafari.wormhole.refused.nested");
            return;
        }
        java.util.UUID parentInstanceId;
        try {
            // A session's scope id must parse as the parent instance UUID. Any other id is treated
            // as no instance.
            parentInstanceId = java.util.UUID.fromString(parentScope.scopeId());
        } catch (IllegalArgumentException e) {
            refuse(player, "cobblesafari.wormhole.refused.no_instance");
            return;
        }
        DungeonPositionSavedData positions = DungeonPositionSavedData.get(server);
        DungeonInstanceRecord parentRecord = positions.getInstance(parentInstanceId);
        // An instance already marked for deletion takes no new trips.
        if (parentRecord == null || parentRecord.pendingDeletion()) {
            refuse(player, "cobblesafari.wormhole.refused.no_instance");
            return;
        }
        // Entries are kept per player and per device position. Each device gives one trip per run,
        // until clearEntriesForNewRun wipes the player's entries.
        if (parentRecord.hasSpentSubEntry(playerId, devicePos)) {
            refuse(player, "cobblesafari.wormhole.refused.already_used");
            return;
        }

        PlayerTimerData parent = TimerManager.session(player, parentScope);
        // A missing session counts as 0 ticks, so it fails any positive floor.
        int parentRemaining = parent != null ? parent.getRemainingTicks() : 0;
        // Seconds to ticks at 20 per tick-second. For example, a 60 s floor is 1200 ticks.
        int floorTicks = MiscConfig.getUltraWormholeMinParentSeconds() * 20;
        if (parentRemaining < floorTicks) {
            // Integer division rounds down, and the max keeps the message above zero. Example:
            // floor 1200, remaining 700 gives 25 s. Remaining 1190 gives 10/20 = 0, shown as 1.
            int missing = Math.max(1, (floorTicks - parentRemaining) / 20);
            player.method_7353(class_2561.method_43469("cobblesafari.wormhole.refused.no_credit", missing), true);
            return;
        }
        if (isInBattle(player)) {
            refuse(player, "cobblesafari.wormhole.refused.in_battle");
            return;
        }
        // A shackled player is refused like one in battle.
        if (teltero.cobblesafari.effect.RedShackledEffects.isShackled(player)) {
            refuse(player, "cobblesafari.wormhole.refused.in_battle");
            return;
        }
        // Checked before the entry is consumed, so an empty registry costs nothing.
        if (WarpRideDestinationRegistry.isEmpty()) {
            refuse(player, "cobblesafari.wormhole.generation_failed");
            return;
        }
        // Validation passed: consume the device with the open, persisted across a restart.
        positions.updateInstance(parentRecord.withSubEntryConsumed(playerId, devicePos));
        WarpRideManager.ParentContext context = new WarpRideManager.ParentContext(parentScope.key(),
                parentInstanceId, devicePos, player.method_37908().method_27983());
        WarpRideManager.OpenResult result = WarpRideManager.open(player, context);
        if (result != WarpRideManager.OpenResult.OK) {
            // The ride did not open: the entry goes back on the books.
            refundEntry(server, parentInstanceId, playerId, devicePos);
            refuse(player, "cobblesafari.wormhole.generation_failed");
        }
    }

    private static boolean isInBattle(class_3222 player) {
        // Any Throwable counts as not in battle, including a linkage error from the battle
        // classes.
        try {
            com.cobblemon.mod.common.Cobblemon.INSTANCE.getBattleRegistry();
            return com.cobblemon.mod.common.battles.BattleRegistry.getBattleByParticipatingPlayer(player) != null;
        } catch (Throwable t) {
            // Never block an open on an API gap.
            CobbleSafari.LOGGER.debug("[SubDungeon] battle check unavailable", t);
            return false;
        }
    }

    private static void refuse(class_3222 player, String key) {
        player.method_7353(class_2561.method_43471(key), true);
    }

    /**
     * Returns one consumed device entry to the parent instance's books — shared by the
     * failed-open path and the generation-failure path, so a failed take is free to retry.
     */
    public static void refundEntry(MinecraftServer server, java.util.UUID parentInstanceId, java.util.UUID playerId, class_2338 devicePos) {
        // A request built without a parent carries no instance id, so there is nothing to refund.
        if (parentInstanceId == null) {
            return;
        }
        DungeonPositionSavedData positions = DungeonPositionSavedData.get(server);
        DungeonInstanceRecord record = positions.getInstance(parentInstanceId);
        // A record that is already gone has nothing to give back.
        if (record != null) {
            positions.updateInstance(record.withSubEntryRefunded(playerId, devicePos));
        }
    }

    /**
     * A new run on an instance wipes the player's sub-entries there, so an entry spent in the
     * previous run can be used in the fresh one.
     */
    public static void clearEntriesForNewRun(MinecraftServer server, java.util.UUID instanceId, java.util.UUID playerId) {
        // With no instance id there are no entries to clear.
        if (instanceId == null) {
            return;
        }
        DungeonPositionSavedData positions = DungeonPositionSavedData.get(server);
        DungeonInstanceRecord record = positions.getInstance(instanceId);
        if (record != null) {
            positions.updateInstance(record.withSubEntriesClearedFor(playerId));
        }
    }

    // ===== Generation (handoff backend) =====

    /**
     * Starts side-dimension generation for the destination with the given type id. Returns false
     * when no destination matches or {@link SubDungeonGeneration} does not start.
     */
    public static boolean beginGeneration(MinecraftServer server, class_3222 player, WarpRideManager.ParentContext parent, int typeId, int tier, int distance) {
        WarpRideDestination destination = WarpRideDestinationRegistry.byTypeId(typeId);
        if (destination == null) {
            CobbleSafari.LOGGER.error("[SubDungeon] no destination for typeId={}", typeId);
            return false;
        }
        // Without a parent context, the parent scope and instance are null, so hasParent() is
        // false and no refund can follow. Position and dimension then come from the player.
        SubDungeonRequest request = new SubDungeonRequest(player.method_5667(),
                parent != null ? TimerScope.parse(parent.parentScopeKey()) : null,
                parent != null ? parent.parentInstanceId() : null,
                parent != null ? parent.devicePos() : player.method_24515(),
                parent != null ? parent.parentDimension() : player.method_37908().method_27983(),
                destination.structurePool(), destination.dungeonId(),
                destination.effectiveBiome(), destination.typeId(), tier, distance);
        return SubDungeonGeneration.begin(server, request);
    }

    /**
     * Generation failed: refund the entry, tell the player and end the ride.
     */
    static void onGenerationFailed(MinecraftServer server, java.util.UUID playerId, SubDungeonRequest request) {
        // The refund happens even when the player is offline. Only the message and the ride ending
        // need the player online.
        refundEntry(server, request.parentInstanceId(), playerId, request.devicePos());
        class_3222 player = server.method_3760().method_14602(playerId);
        if (player != null) {
            player.method_43496(class_2561.method_43471("cobblesafari.wormhole.generation_failed"));
            WarpRideManager.endHandoffFailure(server, playerId);
        }
    }

    /**
     * Records the sub-instance and — when the grant reaches the reserve floor — opens the sub
     * session and teleports the player beside the exit portal. Returns null when entry is aborted.
     */
    static DungeonInstanceRecord registerAndEnter(MinecraftServer server, class_3222 player, SubDungeonRequest request, DungeonConfig config, int slot, class_2338 anchor, int chunkMinX, int chunkMinZ, int chunkMaxX, int chunkMaxZ, int clearSectionsBelow, int clearSectionsAbove, class_2338 exitPortal, class_2350 exitFacing) {
        // This dimension's own timer length, in ticks.
        int subTimerTicks = SafariTimerConfig.getDimensionConfig(config.getDimensionId())
                .map(entry -> entry.getTimerDurationSeconds() * 20)
                .orElse(config.getTimerDurationTicks());
        // The grant never exceeds what the parent has left.
        int granted = subTimerTicks;
        // Without a parent, the full timer is granted. Example: timer 6000 ticks and parent has
        // 4500 left, so 4500 is granted. A missing parent session grants 0.
        if (request.hasParent()) {
            PlayerTimerData parent = TimerManager.session(player, request.parentScope());
            granted = Math.min(subTimerTicks, parent != null ? parent.getRemainingTicks() : 0);
        }
        DungeonInstanceRecord record = DungeonInstanceRecord.createSub(config.getDimensionId(), slot, anchor,
                chunkMinX, chunkMinZ, chunkMaxX, chunkMaxZ, clearSectionsBelow, clearSectionsAbove,
                config.getZoneSize(), request.parentInstanceId(), player.method_5667(), granted,
                request.typeId(), request.tier(), request.distance());
        // Stored before the floor check, so the abort path below can release it by instance id.
        DungeonPositionSavedData.get(server).putInstance(record);

        // This is a separate reserve floor, applied to the capped grant as it stands at entry
        // rather than at open time.
        int floorTicks = MiscConfig.getUltraWormholeReserveSeconds() * 20;
        class_3218 subLevel = server.method_3847(config.getDimensionKey());
        if (granted < floorTicks || subLevel == null) {
            // Below the floor (or the dimension can't be loaded): release the instance just recorded.
            CobbleSafari.LOGGER.warn("[SubDungeon] aborting entry for {}: granted={} floor={} level={}", player.method_5477().getString(), granted, floorTicks, subLevel);
            DungeonInstanceCleanup.forceReleaseInstance(server, record.instanceId());
            // Null tells the caller entry was aborted. The recorded instance has already been
            // released.
            return null;
        }

        class_2338 spawn = exitPortal != null
                ? SubDungeonGeneration.spawnBeside(exitPortal, exitFacing)
                : anchor.method_10084();
        float yaw = SubDungeonGeneration.yawFor(exitFacing);
        // Open the sub session before the teleport.
        TimerScope subScope = TimerScope.of(config.getDimensionId(), record.instanceId());
        // The sub session records the device position, parent dimension and parent scope. leave()
        // later reads these back as the return point and the parent to resume.
        TimerManager.openSession(player, subScope, granted, request.devicePos(), request.parentDimension(), request.parentScope());
        // The +0.5 offsets put the player at the block's centre on X and Z.
        player.method_14251(subLevel, spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, yaw, 0.0f);
        player.method_38785();
        player.method_18799(class_243.field_1353);
        // The timer is started only after the player has been moved into the sub level.
        TimerManager.startSession(player, subScope);
        WarpRideDestination destination = WarpRideDestinationRegistry.byTypeId(request.typeId());
        // The advancement fires only while the destination is still registered.
        if (destination != null) {
            ModCriteria.WARP_DESTINATION_REACHED.trigger(player, destination.destinationId());
        }
        CobbleSafari.LOGGER.info("[SubDungeon] {} entered {} (instance {}, type={} tier={} distance={}, {} ticks)",
                player.method_5477().getString(), config.getDimensionId(), record.instanceId(),
                request.typeId(), request.tier(), request.distance(), granted);
        return record;
    }

    // ===== Settling =====

    /**
     * Settles a trip: drops the player's spent-tick counter, persists the parent session and
     * returns the ticks spent (0 when the sub session is already gone).
     */
    public static int settle(MinecraftServer server, class_3222 player, TimerScope subScope) {
        PlayerTimerData sub = TimerManager.session(player, subScope);
        if (sub == null) {
            // The counter is left in place here. Only forgetSpent or a later settle removes it.
            return 0;
        }
        String parentKey = sub.getParentScopeId();
        // The counter is removed before the parent lookup, so it resets even when the parent
        // session is gone.
        Integer spent = SPENT.remove(player.method_5667());
        int elapsed = spent == null ? 0 : spent;
        // The parent was already debited tick by tick; only persist it.
        if (parentKey != null) {
            TimerScope parentScope = TimerScope.parse(parentKey);
            PlayerTimerData parent = TimerManager.session(player, parentScope);
            if (parent != null) {
                // The parent's remaining ticks already include every debit, so saving it is the
                // whole settlement.
                TimerManager.savePlayerData(player, parent);
                CobbleSafari.LOGGER.info("[SubDungeon] {} spent {} ticks of {} on this trip", player.method_5477().getString(), elapsed, parentScope.key());
            }
        }

        return elapsed;
    }

    /**
     * Debits one tick from the parent session for each sub-session tick and counts it; the parent
     * is saved every 20 counted ticks.
     */
    public static void debitParentForTick(class_3222 player, PlayerTimerData sub) {
        String parentKey = sub.getParentScopeId();
        if (parentKey == null) {
            return;
        }
        PlayerTimerData parent = TimerManager.session(player, TimerScope.parse(parentKey));
        if (parent == null) {
            return;
        }
        int remaining = parent.getRemainingTicks();
        // Clamped at zero. The counter below still increments, so the spent count can exceed the
        // ticks actually debited.
        if (remaining > 0) {
            parent.setRemainingTicks(remaining - 1);
        }
        // The first tick of a trip inserts 1.
        int spent = SPENT.merge(player.method_5667(), 1, Integer::sum);
        // The parent is saved once per 20 counted ticks. Up to 19 debits live only in memory until
        // the next save or settle.
        if (spent % 20 == 0) {
            TimerManager.savePlayerData(player, parent);
        }
    }

    /**
     * Drops the player's spent-tick counter.
     */
    public static void forgetSpent(java.util.UUID playerId) {
        SPENT.remove(playerId);
    }

    // ===== Settle triggers + exit returns =====

    /**
     * Players whose exit is processed on the next {@link #runPendingExits} call.
     */
    private static final Set<java.util.UUID> PENDING_EXITS = ConcurrentHashMap.newKeySet();

    /**
     * Queues the player's exit; the settle runs later on the server tick.
     */
    public static void returnThroughExit(class_3222 player) {
        PENDING_EXITS.add(player.method_5667());
    }

    public static void runPendingExits(MinecraftServer server) {
        if (PENDING_EXITS.isEmpty()) {
            return;
        }
        // The loop iterates a copy, and each id is removed before it is processed. An id queued
        // again during the loop is handled on the next call.
        for (java.util.UUID playerId : List.copyOf(PENDING_EXITS)) {
            PENDING_EXITS.remove(playerId);
            class_3222 player = server.method_3760().method_14602(playerId);
            // Offline players are dropped from the queue without settling.
            if (player == null) {
                continue;
            }
            TimerScope subScope = TimerManager.currentScope(player);
            if (subScope == null || !subScope.isSession()) {
                continue;
            }
            PlayerTimerData sub = TimerManager.session(player, subScope);
            // Only sessions in sub-dungeon dimensions leave. Any other queued exit is discarded.
            if (sub != null && isSubDungeonDimension(subScope.dimensionId())) {
                leave(server, player, subScope, true);
            }
        }
    }

    /**
     * Delegates to the orphaned-encounter sweep of {@link SubDungeonEncounter}.
     */
    public static void sweepOrphanedEncounters(MinecraftServer server) {
        SubDungeonEncounter.sweepOrphanedEncounters(server);
    }

    /**
     * Drops queued exits when the server stops.
     */
    public static void onServerStoppingExits() {
        PENDING_EXITS.clear();
    }

    /**
     * The settle itself: closes the sub session, returns the player and resumes the parent.
     *
     * <p>The return point is the sub session's origin. When the parent scope is gone or its time
     * is spent, the player is sent to the parent's origin instead, or to the overworld spawn when
     * there is none, and told why if {@code notify} is set.
     */
    public static void leave(MinecraftServer server, class_3222 player, TimerScope subScope, boolean notify) {
        PlayerTimerData sub = TimerManager.session(player, subScope);
        if (sub == null) {
            return;
        }
        java.util.UUID subInstanceId;
        try {
            subInstanceId = java.util.UUID.fromString(subScope.scopeId());
        } catch (IllegalArgumentException e) {
            // A non-UUID scope id returns before settling, leaving the sub session open.
            return;
        }
        // Settled while the sub session still exists. settle() returns 0 once the session is gone.
        int elapsed = settle(server, player, subScope);

        // Close the sub session.
        sub.setRemainingTicks(0);
        sub.setActive(false);
        TimerManager.savePlayerData(player, sub);
        TimerManager.syncToClient(player, sub);

        String parentKey = sub.getParentScopeId();
        TimerScope parentScope = parentKey != null ? TimerScope.parse(parentKey) : null;
        boolean parentAlive = parentScope != null && TimerManager.isScopeLive(parentScope);
        PlayerTimerData parent = parentScope != null ? TimerManager.session(player, parentScope) : null;
        // With no parent key, both flags are false. The player goes to the sub origin and nothing
        // is resumed.
        boolean orphaned = parentScope != null && !parentAlive;        // parent scope no longer live
        // A live parent with no session, or with no ticks left, counts as spent.
        boolean parentSpent = !orphaned && parentAlive && (parent == null || parent.getRemainingTicks() <= 0);

        // Default return point: the sub session's own origin.
        class_2338 target = sub.getOriginPos();
        class_5321<class_1937> targetDimension = sub.getOriginDimension();

        if (orphaned || parentSpent) {
            // Parent gone or out of time: return to the parent's origin when it has one.
            if (parent != null && parent.getOriginPos() != null && parent.getOriginDimension() != null) {
                target = parent.getOriginPos();
                targetDimension = parent.getOriginDimension();
            } else {
                // A parent without a full origin position and dimension falls back to the
                // overworld spawn.
                target = null;       // no usable parent origin → overworld spawn below
            }
        }

        if (target != null && targetDimension != null) {
            class_3218 level = server.method_3847(targetDimension);
            // A return point below the destination dimension's void guard gets the player
            // evacuated on arrival. Warn, but always return.
            var targetConfig = DungeonDimensions.getDungeonByDimensionId(targetDimension.method_29177().toString());
            // This only logs. The player is still relocated to the point.
            if (targetConfig != null && target.method_10264() < targetConfig.getVoidGuardY()) {
                CobbleSafari.LOGGER.error(
                        "[SubDungeon] return point {} for {} is BELOW that dimension's voidGuardY of {}; the player will be evacuated on arrival. Lower the guard for {} or move the device above it",
                        target, targetDimension.method_29177(), targetConfig.getVoidGuardY(), targetConfig.getId());
            }
            if (level != null) {
                TimerManager.relocate(player, level, target.method_10263() + 0.5, target.method_10264(), target.method_10260() + 0.5,
                        "sub-dungeon departure from " + subScope.key());
            } else {
                // Destination level is not available.
                TimerManager.teleportToOverworldSpawn(player);
            }
        } else {
            // No usable return point → overworld spawn.
            TimerManager.teleportToOverworldSpawn(player);
        }
        // Resume the parent session.
        if (parentAlive && !parentSpent && parent != null) {
            TimerManager.startSession(player, parentScope);
        }
        if (notify) {
            if (orphaned) {
                player.method_43496(class_2561.method_43471("cobblesafari.wormhole.returned.parent_gone"));
            } else if (parentSpent) {
                player.method_43496(class_2561.method_43471("cobblesafari.wormhole.returned.parent_spent"));
            } else {
                // The elapsed time reported is the tick counter from settle(), shown as
                // minutes:seconds.
                player.method_7353(class_2561.method_43469("cobblesafari.wormhole.returned", formatSeconds(elapsed)), true);
            }
        }
        // Release the sub instance once it is no longer in use.
        DungeonInstanceCleanup.maybeReleaseInstance(server, subInstanceId);
        // A parent whose time is spent is left for good, so its instance goes too.
        if (parentSpent && parentScope.isSession()) {
            DungeonInstanceCleanup.maybeReleaseInstance(server, java.util.UUID.fromString(parentScope.scopeId()));
        }
    }

    private static String formatSeconds(int ticks) {
        // Example: 2530 ticks is 126 s, shown as "2:06".
        int seconds = ticks / 20;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Settles live child sessions of players who are no longer in that session's dimension,
     * i.e. who left without the exit portal, and releases their instances.
     */
    public static void sweepSettlements(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            String dimension = player.method_37908().method_27983().method_29177().toString();
            for (PlayerTimerData data : TimerManager.allLiveSessions(player)) {
                // Root sessions, and sessions in the dimension the player is in now, are left
                // alone.
                if (data.getParentScopeId() == null || dimension.equals(data.getDimensionId())) {
                    continue;
                }
                CobbleSafari.LOGGER.info("[SubDungeon] settling {} for {}: left {} without the exit portal",
                        data.scope().key(), player.method_5477().getString(), data.getDimensionId());
                settle(server, player, data.scope());
                // Close the sub session, as leave() does.
                data.setRemainingTicks(0);
                data.setActive(false);
                TimerManager.savePlayerData(player, data);
                TimerManager.syncToClient(player, data);
                try {
                    // Reclaim the instance like a natural exit would.
                    DungeonInstanceCleanup.maybeReleaseInstance(server, java.util.UUID.fromString(data.scope().scopeId()));
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
    }

    /**
     * On boot, marks every live sub-instance for deletion.
     */
    public static void sweepSubInstancesOnBoot(MinecraftServer server) {
        int marked = 0;
        for (DungeonInstanceRecord record : DungeonPositionSavedData.get(server).getInstancesSnapshot()) {
            // Records already pending deletion are skipped, so the count covers only newly marked
            // ones.
            if (record.isSubInstance() && !record.pendingDeletion()) {
                DungeonInstanceCleanup.forceReleaseInstance(server, record.instanceId());
                marked++;
            }
        }
        if (marked > 0) {
            CobbleSafari.LOGGER.info("[SubDungeon] boot sweep marked {} sub-instance(s) for deletion", marked);
        }
    }
}
