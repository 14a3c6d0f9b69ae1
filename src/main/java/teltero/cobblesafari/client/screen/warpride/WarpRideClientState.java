/*
 * Holds everything the ride screen draws from, and predicts the ride between server messages.
 * applyOpen runs first and fixes the tuning. applyState, applyWaves and the hit and portal
 * callbacks then update the state as payloads and local input arrive, while advance runs each
 * frame to move the odometers, ease the view and drop waves that have passed. All timing uses
 * System.nanoTime, and a start time of 0 means that thing has not started. Steering durations are
 * scaled by the current energy in the same way as the server's cooldowns, so local prediction and
 * the server agree.
 */
package teltero.cobblesafari.client.screen.warpride;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import teltero.cobblesafari.client.renderer.WarpRideClientTints;
import teltero.cobblesafari.warpride.network.WarpRidePayloads;

/**
 * The ride as the client sees it: the tuning from the open payload, the last server state, the
 * waves sent so far, and the local prediction (lane aim, bank, jump, cooldown) and timers the
 * screen draws from. Phases are the server's ordinals: 0 awaiting ready, 1 intro, 2 riding,
 * 3 portal taken (warping), 4 ended.
 */
public final class WarpRideClientState {

    /** Kind ordinal of a portal, as the server sends it. */
    private static final int KIND_PORTAL = 2;
    private static final double BANK_MAX_DEGREES = 20.0;
    private static final long NANOS_PER_MS = 1_000_000L;
    private static final long NANOS_PER_TICK = 50_000_000L;

    public UUID sessionId;
    /**
     * Never lowered, because applyState keeps the larger of its own phase and the server's.
     */
    public int phase;
    public int lane;
    /** The lane the view is turned to; it eases toward {@link #lane} and is not wrapped. */
    public double displayLane;
    public boolean drifting;
    public boolean frozen;
    public double energy;
    public double speed;
    public double odometer;
    /**
     * Set only on the edge where drifting turns on, so repeated drifting states do not restart the
     * drift clock.
     */
    public long driftStartNanos;

    public double minSpeed;
    public double maxSpeed;
    public double visibleDepthLy;
    public int ringCount;
    public double projectionK;
    public double ringFourRadius;
    public double fifthPlaneDepth;
    public double flyPastMaxScale;
    public int starCount;
    public int canvasWidth;
    public int canvasHeight;
    public double driftSeconds;
    public int introLaunchTick;

    public int resultDistance;
    public int resultTypeId;
    public int resultRank;

    private double waveSpacingLy;
    private double portalHoldWaves;
    private int inputCooldownMs;
    private int jumpTransitMs;
    private int laneRotationMs;
    private double warpAnimSeconds;
    private double fadeToBlackSeconds;
    private double steeringBase;
    private double steeringPerEnergy;
    private int introTicks;

    private final List<ClientWave> waves = new ArrayList<>();

    private long serverTick;
    private long serverTickNanos;
    private long introStartNanos;
    private long warpStartNanos;
    private double decorOdometer;

    private double aimFrom;
    private double aimTo;
    private long aimStartNanos;
    /**
     * Starts at 1 instead of 0 so advance never divides by zero before the first aim. With
     * aimStartNanos at 0 the ease is already complete, so the view rests at aimTo.
     */
    private long aimNanos = 1;
    private int bankDirection;
    private long bankStartNanos;
    private long jumpStartNanos;
    /**
     * The same guard, for jumpProgress before any jump.
     */
    private long jumpNanos = 1;
    private long cooldownUntilNanos;

    public void applyOpen(WarpRidePayloads.OpenPayload p) {
        sessionId = p.sessionId();
        minSpeed = p.minSpeed();
        maxSpeed = p.maxSpeed();
        waveSpacingLy = p.waveSpacingLy();
        visibleDepthLy = p.visibleDepthLy();
        ringCount = p.ringCount();
        projectionK = p.projectionK();
        energy = p.startEnergy();
        // Speed starts at the minimum until the first state brings the server's speed.
        speed = minSpeed;
        inputCooldownMs = p.inputCooldownMs();
        jumpTransitMs = p.jumpTransitMs();
        ringFourRadius = p.ringFourRadius();
        fifthPlaneDepth = p.fifthPlaneDepth();
        flyPastMaxScale = p.flyPastMaxScale();
        starCount = p.starCount();
        canvasWidth = p.canvasWidth();
        canvasHeight = p.canvasHeight();
        laneRotationMs = p.laneRotationMs();
        portalHoldWaves = p.portalHoldWaves();
        driftSeconds = p.driftSeconds();
        warpAnimSeconds = p.warpAnimSeconds();
        fadeToBlackSeconds = p.fadeToBlackSeconds();
        steeringBase = p.steeringBase();
        steeringPerEnergy = p.steeringPerEnergy();
        introTicks = p.introTicks();
        introLaunchTick = p.introLaunchTick();
    }

    /**
     * Takes the server's numbers. The lane is taken only when no local move is cooling down, so a
     * state sent before the server saw that move does not undo it. Phases only move forward.
     */
    public void applyState(WarpRidePayloads.StatePayload p) {
        long now = System.nanoTime();
        odometer = p.odometer();
        energy = p.energy();
        speed = p.speed();
        frozen = p.frozen();
        if (p.drifting() && !drifting) {
            driftStartNanos = now;
        }
        drifting = p.drifting();
        if (p.lane() != lane && !isOnCooldown()) {
            lane = p.lane();
            // The view turns the short way to the new lane, over the energy-scaled turn time.
            aimAtLane(lane, laneRotationMs());
        }
        // The intro clock starts at the first state showing phase 1 or later, unless onLaunch has
        // already set it.
        if (p.phase() >= 1 && introStartNanos == 0L) {
            introStartNanos = now;
        }
        phase = Math.max(phase, p.phase());
        serverTick = p.serverTick();
        // The arrival time of this tick, from which estimatedServerTick counts forward.
        serverTickNanos = now;
    }

    /** Adds the waves not known yet, in index order. */
    public void applyWaves(WarpRidePayloads.WavesPayload p) {
        for (WarpRidePayloads.WaveData data : p.waves()) {
            // Waves already held are skipped, so a resent wave keeps its hit and portal marks.
            if (wave(data.index()) != null) {
                continue;
            }
            List<ClientObject> objects = new ArrayList<>();
            for (WarpRidePayloads.ObjectData o : data.objects()) {
                objects.add(new ClientObject(o.kind(), o.lane(), o.rank(), o.typeId()));
            }
            waves.add(new ClientWave(data.index(), data.trackPos(), objects));
        }
        // Sorting after every batch keeps waves ordered by index even when batches arrive out of
        // order.
        waves.sort((a, b) -> Integer.compare(a.index, b.index));
    }

    /** The tints live in {@link WarpRideClientTints}, which the wormhole renderer reads too. */
    public void applyTints(List<WarpRidePayloads.TintData> list) {
        WarpRideClientTints.accept(list);
    }

    /** The destination's tint, or -1 (untinted) for an unknown type. */
    public int tintFor(int typeId) {
        return WarpRideClientTints.tintFor(typeId);
    }

    public List<ClientWave> waves() {
        return waves;
    }

    private ClientWave wave(int index) {
        for (ClientWave w : waves) {
            if (w.index == index) {
                return w;
            }
        }
        return null;
    }

    public void markPositiveConsumed(int waveIndex, int objectLane) {
        ClientWave w = wave(waveIndex);
        if (w != null) {
            // Waves that are unknown or already dropped are ignored, here and in consumeObject.
            w.positiveHitNanos.put(objectLane, System.nanoTime());
        }
    }

    public void consumeObject(int waveIndex, int objectLane) {
        ClientWave w = wave(waveIndex);
        if (w != null) {
            w.consumedLanes.add(objectLane);
        }
    }

    public void onPortalTaken(int rank, int typeId, int distance) {
        resultRank = rank;
        resultTypeId = typeId;
        resultDistance = distance;
        // Jumps straight to warping, without waiting for a state.
        phase = 3;
        warpStartNanos = System.nanoTime();
    }

    /** The launch comes at the intro's launch tick, so the intro clock is set from it. */
    public void onLaunch() {
        // For example, introLaunchTick 40 backdates the clock by 2 s, so introSeconds reads 2.0 at
        // the launch.
        introStartNanos = System.nanoTime() - introLaunchTick * NANOS_PER_TICK;
    }

    /** Moves the ride on between server states: odometer, decor, view turn; marks portals crossed. */
    public void advance(double deltaSeconds) {
        long now = System.nanoTime();
        // Decor moves even before riding, at minSpeed, while the odometer moves only in phase 2.
        decorOdometer += decorSpeed() * deltaSeconds;
        if (phase == 2) {
            odometer += speed * deltaSeconds;
        }
        double t = Math.min(1.0, (now - aimStartNanos) / (double) aimNanos);
        // An ease-out of t(2 − t): turning from lane 0 to 2, the view is at 1.5 halfway through
        // the turn time.
        displayLane = aimFrom + (aimTo - aimFrom) * t * (2.0 - t);
        for (ClientWave w : waves) {
            // Each portal is marked once, when its wave reaches the rider, and its hold is fixed
            // at the speed of that moment.
            if (w.portalCrossNanos == 0L && w.depth(odometer) <= 0.0 && w.hasPortal()) {
                w.portalCrossNanos = now;
                w.portalHoldNanos = portalHoldNanos();
            }
        }
        // A wave is dropped once it is behind fifthPlaneDepth. A portal wave must also pass the
        // second test, which holds once its fly-past is over, because portalDepth then equals
        // fifthPlaneDepth.
        waves.removeIf(w -> w.depth(odometer) < fifthPlaneDepth
                && (!w.hasPortal() || w.portalDepth(now, fifthPlaneDepth) <= fifthPlaneDepth));
    }

    /** How long a crossed portal hovers, as the server holds it: portalHoldWaves at this speed. */
    private long portalHoldNanos() {
        // For example, 2 waves × 10 ly at speed 40 gives 0.5 s. Speeds below 1 count as 1.
        return Math.round(portalHoldWaves * waveSpacingLy / Math.max(1.0, speed) * 1e9);
    }

    public boolean hasHoveringPortal() {
        long now = System.nanoTime();
        for (ClientWave w : waves) {
            if (w.portalCrossNanos != 0L && now - w.portalCrossNanos < w.portalHoldNanos) {
                return true;
            }
        }
        return false;
    }

    /** Steering quickens with energy, the same rate the server applies to its cooldowns. */
    private double steeringRate() {
        // For example, base 1.0, 0.01 per energy and energy 50 give a rate of 1.5. The rate never
        // drops below 0.1.
        return Math.max(0.1, steeringBase + steeringPerEnergy * energy);
    }

    /** The server's cooldown for this many milliseconds, in whole ticks, as milliseconds. */
    private long gateMs(int millis) {
        // For example, 300 ms at rate 1.5: 6 ticks become 4, so 200 ms. The result is never less
        // than one 50 ms tick.
        return Math.max(1L, Math.round(millis / 50.0 / steeringRate())) * 50L;
    }

    public int jumpTransitMs() {
        // For example, a 300 ms transit at rate 1.5 lasts 200 ms; laneRotationMs scales the same
        // way.
        return (int) Math.round(jumpTransitMs / steeringRate());
    }

    public int laneRotationMs() {
        return (int) Math.round(laneRotationMs / steeringRate());
    }

    public long jumpCooldownGateMs() {
        return gateMs(jumpTransitMs);
    }

    public long inputCooldownGateMs() {
        return gateMs(inputCooldownMs);
    }

    public void startLocalCooldown(long ms) {
        // While this time lies ahead, applyState leaves the lane alone.
        cooldownUntilNanos = System.nanoTime() + ms * NANOS_PER_MS;
    }

    public boolean isOnCooldown() {
        return System.nanoTime() < cooldownUntilNanos;
    }

    public void startLocalJump() {
        jumpStartNanos = System.nanoTime();
        // The transit is fixed at the start, so an energy change mid-jump does not stretch it.
        jumpNanos = Math.max(1L, jumpTransitMs() * NANOS_PER_MS);
    }

    /** Below 0 when no jump runs, else 0 to 1 through the jump. */
    public double jumpProgress() {
        double t = (System.nanoTime() - jumpStartNanos) / (double) jumpNanos;
        // A jump never started has a start of 0 and also gives -1.
        return jumpStartNanos == 0L || t >= 1.0 ? -1.0 : t;
    }

    /** Turns the view half a ring, one way or the other, onto the lane just jumped to. */
    public void aimAtJump(boolean clockwise, int ms) {
        // Adds to aimTo, the target of any turn still running, so quick jumps add up instead of
        // being lost.
        startAim(aimTo + (clockwise ? 4 : -4), ms);
    }

    /** Turns the view the short way round onto the lane. */
    public void aimAtLane(int target, int ms) {
        double diff = target - aimTo;
        // Whole turns are subtracted from diff, so the view goes to the nearest copy of the target
        // lane. Were LANE_COUNT 6, aimTo 11 and target 1 give diff -10, which rounds to -2 turns;
        // the aim becomes 13, two lanes on instead of ten back.
        startAim(aimTo + diff - WarpRideRenderer.LANE_COUNT * Math.round(diff / WarpRideRenderer.LANE_COUNT), ms);
    }

    private void startAim(double to, int ms) {
        // Starts from where the view is now, so a turn begun in the middle of another does not
        // jump.
        aimFrom = displayLane;
        aimTo = to;
        aimStartNanos = System.nanoTime();
        aimNanos = Math.max(1L, ms * NANOS_PER_MS);
    }

    public void startBank(int direction) {
        bankDirection = direction;
        bankStartNanos = System.nanoTime();
    }

    /** The rider leans into a lane change and back over twice the lane turn time. */
    public double bankDegrees() {
        // For example, with a 150 ms lane turn the lean lasts 300 ms and peaks at 20 degrees at
        // 150 ms.
        double t = (System.nanoTime() - bankStartNanos) / (2.0 * Math.max(1, laneRotationMs()) * NANOS_PER_MS);
        return bankStartNanos == 0L || t >= 1.0 ? 0.0 : bankDirection * BANK_MAX_DEGREES * Math.sin(Math.PI * t);
    }

    /** The server tick now, from the last state and the time since. */
    public long estimatedServerTick() {
        // For example, tick 1000 received 120 ms ago gives 1002, since the division drops partial
        // ticks.
        return serverTickNanos == 0L ? serverTick : serverTick + (System.nanoTime() - serverTickNanos) / NANOS_PER_TICK;
    }

    public double introSeconds(long now) {
        return introStartNanos == 0L ? 0.0 : (now - introStartNanos) / 1e9;
    }

    /** The intro camera frame: its path spans the server's intro; past its end once riding. */
    public double introFrame(long now) {
        if (introStartNanos == 0L) {
            return phase >= 2 ? WarpRideCamera.INTRO_END : 0.0;
        }
        // Seconds become ticks, then a fraction of introTicks: 2.5 s of a 100-tick intro is half
        // of INTRO_END. The value is not clamped, so it runs past the end.
        return introSeconds(now) * 20.0 / Math.max(1, introTicks) * WarpRideCamera.INTRO_END;
    }

    /** How far the ride world has faded in: from the launch to the end of the intro. */
    public double worldAlpha(long now) {
        if (phase >= 2) {
            return 1.0;
        }
        double launch = introLaunchTick / 20.0;
        double span = Math.max(0.05, (introTicks - introLaunchTick) / 20.0);
        // For example, with launch tick 40 of 100 the world fades in from 2 s to 5 s and is half
        // visible at 3.5 s. The span is at least 0.05 s.
        return phase < 1 ? 0.0 : Math.max(0.0, Math.min(1.0, (introSeconds(now) - launch) / span));
    }

    public double decorSpeed() {
        return phase >= 2 ? speed : minSpeed;
    }

    public double decorOdometer() {
        return decorOdometer;
    }

    private long driftEndNanos() {
        return driftStartNanos + Math.round(driftSeconds * 1e9);
    }

    /** A portal taken while drifting waits until the rider has drifted to the middle. */
    public boolean warpInDriftWait(long now) {
        return drifting && now < driftEndNanos();
    }

    /** The warp sequence position in slots of warpAnimNanos / 8; 9 and on is the fade. */
    public double warpSlot(long now) {
        // While drifting, the warp counts from the later of the portal time and the drift end.
        long start = drifting ? Math.max(warpStartNanos, driftEndNanos()) : warpStartNanos;
        // For example, a 0.8 s animation gives 0.1 s slots, so 0.35 s in is slot 3.5.
        return (now - start) / (warpAnimNanos() / 8.0);
    }

    public long warpAnimNanos() {
        return Math.round(warpAnimSeconds * 1e9);
    }

    public long fadeNanos() {
        return Math.round(fadeToBlackSeconds * 1e9);
    }

    /** One wave as sent by the server, with what the client has seen happen to it. */
    public static final class ClientWave {
        public final int index;
        public final double trackPos;
        public final List<ClientObject> objects;
        /** When the rider reached the wave's portal; 0 until then. */
        public long portalCrossNanos;
        /**
         * Set together with portalCrossNanos in advance.
         */
        long portalHoldNanos;
        /**
         * Maps each lane to the time a positive object in it was hit.
         */
        public final Map<Integer, Long> positiveHitNanos = new HashMap<>();
        /**
         * Lanes whose object has been consumed.
         */
        public final Set<Integer> consumedLanes = new HashSet<>();

        ClientWave(int index, double trackPos, List<ClientObject> objects) {
            this.index = index;
            this.trackPos = trackPos;
            this.objects = objects;
        }

        public double depth(double odometer) {
            return trackPos - odometer;
        }

        boolean hasPortal() {
            return objects.stream().anyMatch(ClientObject::isPortal);
        }

        /** A crossed portal hovers at the rider for its hold, then flies past over as long again. */
        public double portalDepth(long now, double fifthPlaneDepth) {
            // Stays 0 through the hold, then rises to 1 over a second hold. For example, with a
            // 500 ms hold, 750 ms after crossing gives past 0.5, so the depth is half of
            // fifthPlaneDepth.
            double past = (now - portalCrossNanos - portalHoldNanos) / (double) Math.max(1L, portalHoldNanos);
            return fifthPlaneDepth * Math.max(0.0, Math.min(1.0, past));
        }
    }

    public record ClientObject(int kind, int lane, int rank, int typeId) {
        public boolean isPortal() {
            // Kinds are the server's ordinals, and only KIND_PORTAL counts as a portal.
            return kind == KIND_PORTAL;
        }
    }
}
