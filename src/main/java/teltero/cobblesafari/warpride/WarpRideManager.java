package teltero.cobblesafari.warpride;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.advancement.ModCriteria;
import teltero.cobblesafari.config.MiscConfig;
import teltero.cobblesafari.config.UltraWarpRideConfig;
import teltero.cobblesafari.csmusic.DimensionalMusicManager;
import teltero.cobblesafari.data.PlayerTimerData;
import teltero.cobblesafari.data.TimerScope;
import teltero.cobblesafari.data.WarpRideTutorialSavedData;
import teltero.cobblesafari.dungeon.sub.SubDungeonManager;
import teltero.cobblesafari.init.ModStats;
import teltero.cobblesafari.item.ultraloot.ReconArmorLogic;
import teltero.cobblesafari.manager.TimerManager;
import teltero.cobblesafari.mark.RibbonAwards;
import teltero.cobblesafari.platform.Services;
import teltero.cobblesafari.warpride.logic.WarpRideDestinationRegistry;
import teltero.cobblesafari.warpride.logic.Wave;
import teltero.cobblesafari.warpride.logic.WaveObject;
import teltero.cobblesafari.warpride.network.WarpRidePayloads;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side lifecycle for Ultra Warp Rides: a player-bound session driven forward in the
 * server tick.
 *
 * <p>One session per player, keyed by UUID, so a second ride opened by the same player while
 * riding is rejected. The parent scenario's timer is only <em>read</em> each tick.
 */
public final class WarpRideManager {
    /** State payloads are sent every this many ticks. */
    private static final int STATE_SYNC_INTERVAL = 2;

    private WarpRideManager() {}

    /** Sessions keyed by player UUID. One ride per player; a second start is rejected. */
    private static final Map<UUID, WarpRideSession> SESSIONS = new ConcurrentHashMap<>();

    /**
     * The scenario a rider came from, used for the wormhole handoff. Rides opened without a
     * parent have no entry here.
     */
    public record ParentContext(String parentScopeKey, UUID parentInstanceId,
                                class_2338 devicePos,
                                class_5321<class_1937> parentDimension) {}

    /**
     * An entry lives from open() until startHandoff moves it to HANDOFF, or until endSession or a
     * disconnect drops it.
     */
    private static final Map<UUID, ParentContext> PARENTS = new ConcurrentHashMap<>();
    /** Riders mid-handoff: ride ended but the wormhole is still generating. */
    private static final Map<UUID, ParentContext> HANDOFF = new ConcurrentHashMap<>();

    public static WarpRideSession getSession(UUID playerId) {
        return SESSIONS.get(playerId);
    }

    public static boolean isRiding(UUID playerId) {
        return SESSIONS.containsKey(playerId);
    }

    public static int activeCount() {
        return SESSIONS.size();
    }

    /** Immutable snapshot of all live sessions. */
    public static List<WarpRideSession> allSessions() {
        return List.copyOf(SESSIONS.values());
    }

    /** Result codes of {@link #open}. */
    public enum OpenResult {
        OK,
        ALREADY_RIDING,
        NO_DESTINATION
    }

    /**
     * Starts a new ride for {@code player}.
     *
     * @param parent the scenario that opened the dive (where the rider came from) — recorded for
     *               the wormhole handoff; {@code null} if the ride has no parent scenario.
     */
    public static OpenResult open(class_3222 player, ParentContext parent) {
        MinecraftServer server = player.method_5682();
        if (server == null) {
            // A missing server has no separate result code and is reported as NO_DESTINATION.
            return OpenResult.NO_DESTINATION;
        }
        if (SESSIONS.containsKey(player.method_5667())) {
            return OpenResult.ALREADY_RIDING;
        }
        if (WarpRideDestinationRegistry.isEmpty()) {
            return OpenResult.NO_DESTINATION;
        }
        UltraWarpRideConfig cfg = UltraWarpRideConfig.get();
        long now = server.method_3780();
        UUID sessionId = UUID.randomUUID();
        long seed = player.method_37908().method_8409().method_43055();
        boolean recon = ReconArmorLogic.isFullSet(player);
        boolean tutorial = !WarpRideTutorialSavedData.get(server).hasSeen(player.method_5667());

        // apply() runs before the session is stored. The position it returns is the anchor that
        // pin() holds the player to on every tick.
        WarpRideSession session = new WarpRideSession(sessionId, player.method_5667(), seed, cfg,
                RiderBodyGuard.apply(player), now, recon, tutorial);
        SESSIONS.put(player.method_5667(), session);
        // A stale parent is cleared when none is given, so a leftover entry cannot drive the
        // parent clock or a handoff.
        if (parent != null) {
            PARENTS.put(player.method_5667(), parent);
        } else {
            PARENTS.remove(player.method_5667());
        }

        Services.PLATFORM.sendPayloadToPlayer(player, new WarpRidePayloads.OpenPayload(
                sessionId, tutorial, cfg.minSpeed, cfg.maxSpeed, cfg.waveSpacingLy,
                cfg.visibleDepthLy, cfg.ringCount, cfg.projectionK, cfg.startEnergy,
                cfg.inputCooldownMs, cfg.jumpTransitMs, cfg.ringFourRadius, cfg.fifthPlaneDepth,
                cfg.flyPastMaxScale, cfg.starCount, cfg.virtualCanvasWidth, cfg.virtualCanvasHeight,
                cfg.lagBudgetTicks, cfg.laneRotationMs, cfg.portalHoldWaves,
                cfg.driftSeconds, cfg.warpAnimSeconds, cfg.fadeToBlackSeconds, cfg.steeringBase,
                cfg.steeringPerEnergy, cfg.introTicks, cfg.introLaunchTick));

        syncDestinations(player);

        CobbleSafari.LOGGER.info("[WarpRide] Opened a ride for {} (session {}, recon={}, tutorial={})",
                player.method_5477().getString(), sessionId, recon, tutorial);
        return OpenResult.OK;
    }

    /** The origin-scenario context for a live ride, or {@code null} if there is none. */
    public static ParentContext parentOf(UUID playerId) {
        return PARENTS.get(playerId);
    }

    /** Whether this player is mid-handoff (ride over, wormhole still generating). */
    public static boolean isHandingOff(UUID playerId) {
        return HANDOFF.containsKey(playerId);
    }

    /** Ends a ride whose wormhole handoff failed. */
    public static void endHandoffFailure(MinecraftServer server, UUID playerId) {
        HANDOFF.remove(playerId);
        // Reason 1 marks an aborted or failed ride and 2 a successful handoff. The reason is sent
        // as field a of the end event.
        endSession(server, playerId, WarpRidePayloads.END_REASON_ABORTED);
    }

    /** Ends a ride whose wormhole handoff succeeded. */
    public static void endHandoffSuccess(MinecraftServer server, UUID playerId) {
        HANDOFF.remove(playerId);
        endSession(server, playerId, WarpRidePayloads.END_REASON_HANDOFF);
    }

    /** Starts the warp-ride music for the player. */
    public static void onRideStarted(class_3222 player) {
        DimensionalMusicManager.onWarpRideStart(player, resolveWarpMusicId());
    }

    /** Normalizes the configured warp music to a namespaced id; empty = warp plays no music. */
    private static String resolveWarpMusicId() {
        String id = MiscConfig.getUltraWarpDiveCSMusic();
        if (id == null || id.isBlank()) {
            return "";
        }
        // For example, "warp_theme" becomes "cobblesafari:warp_theme". Ids that already contain
        // ':' pass through untrimmed.
        return id.contains(":") ? id : "cobblesafari:" + id.trim();
    }

    /** Tells one player about the current set of warp destinations. */
    public static void syncDestinations(class_3222 player) {
        List<WarpRidePayloads.TintData> tints = new ArrayList<>();
        for (int[] pair : WarpRideDestinationRegistry.tintSyncView()) {
            tints.add(new WarpRidePayloads.TintData(pair[0], pair[1]));
        }
        Services.PLATFORM.sendPayloadToPlayer(player, new WarpRidePayloads.DestinationSyncPayload(tints));
    }

    /** Re-sends the destination list to every connected player. */
    public static void syncDestinationsToAll(MinecraftServer server) {
        for (class_3222 p : server.method_3760().method_14571()) {
            syncDestinations(p);
        }
    }

    /**
     * Authoritative per-tick driver for all live sessions.
     */
    public static void tickAll(MinecraftServer server) {
        if (SESSIONS.isEmpty()) {
            return;
        }
        long now = server.method_3780();
        UltraWarpRideConfig cfg = UltraWarpRideConfig.get();

        // The iterator of a ConcurrentHashMap tolerates endSession removing entries during this
        // loop, so no ConcurrentModificationException is thrown.
        for (java.util.Map.Entry<UUID, WarpRideSession> entry : SESSIONS.entrySet()) {
            UUID playerId = entry.getKey();
            WarpRideSession session = entry.getValue();
            class_3222 player = server.method_3760().method_14602(playerId);

            if (player == null) {
                // Player is no longer online; end the session.
                endSession(server, playerId, WarpRidePayloads.END_REASON_ABORTED);
                continue;
            }

            // The phase is captured before tick(), so a transition is seen exactly once, on the
            // tick it happens.
            WarpRidePhase before = session.getPhase();

            // Push the parent scenario's clock first; send the timeout event when the session
            // reports it.
            if (pushParentClock(server, player, session)) {
                sendEvent(player, session, WarpRidePayloads.EVENT_PANIC, -1, 0, 0, 0.0);
            }

            // Parent clock ran too low while the tutorial was showing: end the ride.
            if (tutorialOutOfTime(player, session)) {
                player.method_43496(class_2561.method_43471("message.cobblesafari.warpride.tutorial_time_out"));
                endSession(server, playerId, WarpRidePayloads.END_REASON_ABORTED);
                continue;
            }

            session.tick(now);
            RiderBodyGuard.pin(player, session.getAnchor());
            pushWaves(player, session);
            pushImpacts(player, session);

            // One-shot launch event.
            if (session.pollLaunch(now)) {
                sendEvent(player, session, WarpRidePayloads.EVENT_LAUNCH, -1, 0, 0, 0.0);
            }

            // This fires only on the edge into PORTAL_TAKEN, so rewards, stats and the handoff run
            // once per ride.
            if (session.getPhase() == WarpRidePhase.PORTAL_TAKEN && before != WarpRidePhase.PORTAL_TAKEN) {
                // The body is restored here, before the handoff. restoreBody is idempotent, so the
                // later endSession does not restore it again.
                restoreBody(player, session);
                sendEvent(player, session, WarpRidePayloads.EVENT_PORTAL_TAKEN,
                        -1, session.getOutcomeRank(), session.getOutcomeTypeId(), session.getOutcomeDistance());
                // Stop the riding music.
                DimensionalMusicManager.onWarpRideMusicStop(player);
                CobbleSafari.LOGGER.info(
                        "[WarpRide] {} took a portal: distance={} type={} tier={}",
                        player.method_5477().getString(), session.getOutcomeDistance(),
                        session.getOutcomeTypeId(), session.getOutcomeRank());
                RibbonAwards.rollRibbon(player, RibbonAwards.RIBBON_ULTRASPACE,
                        Math.max(0, session.getOutcomeRank()) * 0.01);
                // A zero or negative distance adds no stat and fires no advancement trigger.
                if (session.getOutcomeDistance() > 0) {
                    int totalLy = ModStats.addAndGet(player,
                            ModStats.WARP_RIDE_DISTANCE,
                            session.getOutcomeDistance());
                    ModCriteria.WARP_RIDE_DISTANCE
                            .trigger(player, totalLy);
                }
                startHandoff(server, player, session);
            }

            // Drift entered while riding: announce it once per session.
            if (session.isDrifting() && before == WarpRidePhase.RIDING
                    && session.getPhase() == WarpRidePhase.RIDING) {
                maybeAnnounceDrift(player, session);
            }

            // ~10 Hz state refresh for the HUD.
            if ((now % STATE_SYNC_INTERVAL) == 0) {
                sendState(player, session, now);
            }

            // Inactivity watchdog: the tutorial wait uses its own, separate timeout.
            int watchdogSeconds = session.getPhase() == WarpRidePhase.AWAITING_READY
                    ? cfg.tutorialWatchdogSeconds : cfg.sessionWatchdogSeconds;
            // The 20L keeps the arithmetic in long. For example, 30 s gives a limit of 600 ticks
            // of inactivity.
            if (now - session.getLastActivityTick() > watchdogSeconds * 20L) {
                CobbleSafari.LOGGER.warn("[WarpRide] Reaping session {} of {}: no activity for {}s",
                        session.getSessionId(), player.method_5477().getString(), watchdogSeconds);
                endSession(server, playerId, WarpRidePayloads.END_REASON_ABORTED);
            }
        }
    }

    /**
     * Whether a rider waiting on the shown tutorial has run the parent clock down to the minimum
     * remaining time. Rides without a parent never run out.
     */
    private static boolean tutorialOutOfTime(class_3222 player, WarpRideSession session) {
        if (session.getPhase() != WarpRidePhase.AWAITING_READY || !session.isTutorialShown()) {
            return false;
        }
        ParentContext parent = PARENTS.get(player.method_5667());
        if (parent == null) {
            return false; // no parent scenario, so no clock
        }
        PlayerTimerData data = TimerManager
                .session(player, TimerScope.parse(parent.parentScopeKey()));
        // Missing timer data counts as 0 remaining, so the tutorial ends at once. For example, a
        // 10 s minimum means 200 ticks.
        int remaining = data == null ? 0 : data.getRemainingTicks();
        return remaining <= MiscConfig.getUltraWormholeMinParentSeconds() * 20;
    }

    /**
     * Feeds the parent scenario's remaining clock and the panic tuning into the session. Returns
     * the session's result, which triggers the timeout event.
     */
    private static boolean pushParentClock(MinecraftServer server, class_3222 player,
                                           WarpRideSession session) {
        ParentContext parent = PARENTS.get(player.method_5667());
        if (parent == null) {
            // -1 tells the session there is no parent clock, so it never times out from one.
            session.setParentRemainingTicks(WarpRideSession.NO_PARENT, 0, 0.0); // no parent scenario: no clock at all
            return false;
        }
        TimerScope scope =
                TimerScope.parse(parent.parentScopeKey());
        PlayerTimerData data =
                TimerManager.session(player, scope);
        // Missing timer data counts as 0 remaining ticks.
        int remaining = data == null ? 0 : data.getRemainingTicks();
        return session.setParentRemainingTicks(remaining,
                MiscConfig.getUltraWormholePanicTriggerSeconds() * 20,
                MiscConfig.getUltraWormholePanicDecayPerSecond());
    }

    /**
     * Moves the rider into HANDOFF and starts generating the wormhole. If generation cannot
     * start, the entry is refunded and the ride ends.
     */
    private static void startHandoff(MinecraftServer server, class_3222 player,
                                     WarpRideSession session) {
        // The entry is taken out of PARENTS here, so it now lives only in HANDOFF while generation
        // runs.
        ParentContext parent = PARENTS.remove(player.method_5667());
        if (parent == null) {
            return; // no parent scenario, so nothing is generated
        }
        HANDOFF.put(player.method_5667(), parent);
        // The client is told the handoff started before generation is attempted.
        sendEvent(player, session, WarpRidePayloads.EVENT_HANDOFF, -1, 0, 0, 0.0);
        boolean started = SubDungeonManager.beginGeneration(
                server, player, parent, session.getOutcomeTypeId(), session.getOutcomeRank(),
                session.getOutcomeDistance());
        if (!started) {
            // HANDOFF is cleared here, because endSession does not touch it and isHandingOff would
            // stay true.
            HANDOFF.remove(player.method_5667());
            // Generation did not start: refund the entry and end the ride.
            SubDungeonManager.refundEntry(server,
                    parent.parentInstanceId(), player.method_5667(), parent.devicePos());
            player.method_43496(class_2561.method_43471("cobblesafari.wormhole.generation_failed"));
            endSession(server, player.method_5667(), WarpRidePayloads.END_REASON_ABORTED);
        }
    }

    // -------------------------------------------------------------------------------------------
    // Pushes
    // -------------------------------------------------------------------------------------------

    /** Sessions whose drift announcement was already sent (session id → done). */
    private static final Map<UUID, Boolean> DRIFT_ANNOUNCED = new ConcurrentHashMap<>();

    private static void maybeAnnounceDrift(class_3222 player, WarpRideSession session) {
        // putIfAbsent returns null only for the first caller, so each session id sends at most one
        // drift event. The entry is removed at teardown.
        if (DRIFT_ANNOUNCED.putIfAbsent(session.getSessionId(), Boolean.TRUE) == null) {
            sendEvent(player, session, WarpRidePayloads.EVENT_DRIFT, -1, 0, 0, session.getOdometer());
        }
    }

    private static void pushWaves(class_3222 player, WarpRideSession session) {
        // Draining means each wave is sent exactly once.
        List<Wave> fresh = session.drainPendingWaves();
        if (fresh.isEmpty()) {
            return;
        }
        List<WarpRidePayloads.WaveData> data = new ArrayList<>(fresh.size());
        for (Wave wave : fresh) {
            List<WarpRidePayloads.ObjectData> objects = new ArrayList<>(wave.objects().size());
            for (WaveObject object : wave.objects()) {
                objects.add(new WarpRidePayloads.ObjectData(
                        object.kind().ordinal(), object.lane(), object.rank(), object.typeId()));
            }
            data.add(new WarpRidePayloads.WaveData(wave.index(), wave.trackPos(), objects));
        }
        Services.PLATFORM.sendPayloadToPlayer(player,
                new WarpRidePayloads.WavesPayload(session.getSessionId(), data));
    }

    private static void pushImpacts(class_3222 player, WarpRideSession session) {
        for (WarpRideSession.ImpactEvent impact : session.drainPendingImpacts()) {
            sendEvent(player, session,
                    impact.positive() ? WarpRidePayloads.EVENT_POSITIVE : WarpRidePayloads.EVENT_NEGATIVE,
                    impact.waveIndex(), impact.lane(), impact.ceilingRaised() ? 1 : 0, impact.energyAfter());
        }
    }

    private static void sendState(class_3222 player, WarpRideSession session, long now) {
        Services.PLATFORM.sendPayloadToPlayer(player, new WarpRidePayloads.StatePayload(
                session.getSessionId(), session.getOdometer(), session.getEnergy(),
                session.getLane(), session.getSpeed(), session.cooldownTicksLeft(now),
                session.isDrifting(), session.isFrozen(now), session.getPhase().ordinal(), now));
    }

    /**
     * Event codes used in this class: 0 positive impact, 1 negative impact, 2 drift, 3 portal
     * taken, 4 ended, 5 launch, 6 timeout, 7 handoff started. The client has to read them the same
     * way.
     */
    public static void sendEvent(class_3222 player, WarpRideSession session, int event,
                                 int waveIndex, int a, int b, double value) {
        Services.PLATFORM.sendPayloadToPlayer(player, new WarpRidePayloads.EventPayload(
                session.getSessionId(), event, waveIndex, a, b, value));
    }

    // -------------------------------------------------------------------------------------------
    // Teardown
    // -------------------------------------------------------------------------------------------

    /**
     * Ends a ride: restores the body, notifies the client and drops the session. Does nothing if
     * the player has no session.
     */
    public static void endSession(MinecraftServer server, UUID playerId, int reason) {
        // The parent entry is dropped even when there is no session to end.
        PARENTS.remove(playerId);
        // The result of the removal gates teardown, so repeated calls for the same player return
        // here and teardown runs once.
        WarpRideSession session = SESSIONS.remove(playerId);
        if (session == null) {
            return;
        }
        DRIFT_ANNOUNCED.remove(session.getSessionId());
        session.markEnded();
        class_3222 player = server.method_3760().method_14602(playerId);
        if (player != null) {
            restoreBody(player, session);
            // The reason goes in field a and the final odometer in value.
            Services.PLATFORM.sendPayloadToPlayer(player, new WarpRidePayloads.EventPayload(
                    session.getSessionId(), WarpRidePayloads.EVENT_RIDE_ENDED, -1, reason, 0, session.getOdometer()));
            // Mark end-of-riding for the music manager.
            DimensionalMusicManager.onWarpRideEnd(player);
        }
    }

    private static void restoreBody(class_3222 player, WarpRideSession session) {
        if (session.isBodyRestored()) {
            return;
        }
        // The session is marked restored even if restore throws, so a failed restore is never
        // retried.
        try {
            RiderBodyGuard.restore(player);
        } finally {
            session.markBodyRestored();
        }
    }

    /** Disconnect hook — tear the session down without the ended payload (the client is gone). */
    public static void onPlayerDisconnect(class_3222 player) {
        MinecraftServer server = player.method_5682();
        // Unlike endSession, this also clears HANDOFF, since no later handoff result can reach
        // this player.
        PARENTS.remove(player.method_5667());
        HANDOFF.remove(player.method_5667());
        WarpRideSession session = SESSIONS.remove(player.method_5667());
        if (session == null) {
            return;
        }
        DRIFT_ANNOUNCED.remove(session.getSessionId());
        session.markEnded();
        // The body is restored for the leaving player, but no end payload is sent because the
        // client is gone.
        restoreBody(player, session);
        if (server != null) {
            CobbleSafari.LOGGER.info("[WarpRide] {} disconnected mid-ride; session {} discarded",
                    player.method_5477().getString(), session.getSessionId());
        }
    }

    /** Server-stopping hook — drop all in-memory state. */
    public static void onServerStopping() {
        // Bodies are not restored here. The persisted snapshot is what clearIfMarked restores from
        // when the player next logs in.
        SESSIONS.clear();
        DRIFT_ANNOUNCED.clear();
        PARENTS.clear();
        HANDOFF.clear();
    }
}
