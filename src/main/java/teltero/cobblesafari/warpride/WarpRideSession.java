/*
 * Runs one player's warp ride as a state machine driven by server ticks. Phases go from awaiting
 * ready through intro to riding, and the ride can end with a portal taken. While riding, each tick
 * decays energy, derives speed and odometer from it, generates waves ahead through WaveGenerator,
 * marks the waves the rider has passed, and later resolves their objects against a ring buffer of
 * recent lanes. Inputs rewrite that buffer from the client's tick, so a late input still counts at
 * the tick it was made. New waves and impacts queue up for callers to drain. Crossing a portal
 * opens a hold window in which a jump, or reaching three quarters of a drift, takes it.
 */
package teltero.cobblesafari.warpride;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import teltero.cobblesafari.config.UltraWarpRideConfig;
import teltero.cobblesafari.warpride.logic.Wave;
import teltero.cobblesafari.warpride.logic.WaveGenerator;
import teltero.cobblesafari.warpride.logic.WaveObject;
import teltero.cobblesafari.warpride.network.WarpRidePayloads;

import net.minecraft.class_243;
import net.minecraft.class_5819;

public final class WarpRideSession {
	/**
	 * One resolved hit waiting for drainPendingImpacts. energyAfter is the energy after clamping,
	 * and ceilingRaised is true only when a bonus actually lifted the ceiling.
	 */
	public record ImpactEvent(
			int waveIndex,
			int lane,
			boolean positive,
			double energyAfter,
			boolean ceilingRaised
	) {
	}


	/**
	 * Lane lookups for tick t read slot t mod 16, so anything older than 16 ticks is overwritten
	 * and cannot be checked.
	 */
	private static final int LANE_HISTORY_SIZE = 16;

	private final UUID sessionId;
	private final UUID ownerId;
	private final class_5819 random;
	private final UltraWarpRideConfig cfg;
	private final WaveGenerator generator;

	private WarpRidePhase phase = WarpRidePhase.AWAITING_READY;

	private double odometer;
	private double energy;
	private double energyCeiling;
	/**
	 * Holds NO_PARENT until setParentRemainingTicks is called.
	 */
	private int parentRemainingTicks = -1;
	private int panicTriggerTicks;
	private double panicDecayPerSecond;
	private boolean panicking;
	private double speed;
	private int lane;
	private boolean drifting;

	/**
	 * Lane held at each tick, indexed by tick mod LANE_HISTORY_SIZE. Riding ticks write it and
	 * inputs rewrite it.
	 */
	private final int[] laneHistory = new int[LANE_HISTORY_SIZE];

	private long introStartTick;
	private boolean launchAnnounced;
	private long inputCooldownUntil;
	private long decayFrozenUntil;

	private long lastActivityTick;

	private final List<Wave> waves = new ArrayList<>();
	private int nextWaveIndex;
	/**
	 * MAX_VALUE means no portal has spawned yet. The increment below saturates there, so it never
	 * overflows.
	 */
	private int wavesSinceLastPortal = Integer.MAX_VALUE;
	private boolean forcePortalNext;
	/**
	 * Waves before this track position are generated empty. It is the start speed times the grace
	 * seconds, e.g. speed 10 and 3 s give 30.
	 */
	private final double noObjectBeforeTrackPos;

	/**
	 * -1 means no portal is held.
	 */
	private int heldPortalWaveIndex = -1;
	private int heldPortalRank;
	private int heldPortalTypeId;
	private long portalHoldEndTick;
	private int lastPortalWaveIndex = -1;
	private boolean pendingPortalTake;

	private long driftThreeQuarterTick;
	private boolean forcedDriftPortal;

	private final List<Wave> pendingWaves = new ArrayList<>();

	public static final int NO_PARENT = -1;

	private final List<ImpactEvent> pendingImpacts = new ArrayList<>();

	private final class_243 anchor;

	private boolean bodyRestored;
	private final boolean reconBoost;
	private final boolean tutorialShown;

	private int outcomeRank = -1;
	private int outcomeTypeId = -1;
	private int outcomeDistance = -1;

	public WarpRideSession(UUID sessionId, UUID ownerId, long seed,
						   UltraWarpRideConfig cfg, class_243 anchor, long nowTick,
						   boolean reconBoost, boolean tutorialShown) {
		this.sessionId = sessionId;
		this.ownerId = ownerId;
		this.random = class_5819.method_43049(seed);
		this.cfg = cfg;
		this.generator = new WaveGenerator(random, cfg);
		this.anchor = anchor;
		this.reconBoost = reconBoost;
		this.tutorialShown = tutorialShown;
		this.energy = cfg.startEnergy;
		// The ceiling never starts below the starting energy, so the clamp in applyPositive cannot
		// cut the starting value.
		this.energyCeiling = Math.max(cfg.startEnergy, cfg.startCeiling);
		this.speed = speedFromEnergy(cfg.startEnergy);
		this.lane = 0;
		this.lastActivityTick = nowTick;
		Arrays.fill(laneHistory, 0);
		double startSpeed = speedFromEnergy(cfg.startEnergy);
		this.noObjectBeforeTrackPos = startSpeed * cfg.startGraceSeconds;
	}

	public UUID getSessionId() { return sessionId; }

	public UUID getOwnerId() { return ownerId; }

	public WarpRidePhase getPhase() { return phase; }

	public double getOdometer() { return odometer; }

	public double getEnergy() { return energy; }

	public double getSpeed() { return speed; }

	public int getLane() { return lane; }

	public boolean isDrifting() { return drifting; }

	public boolean isFrozen(long now) {
		return phase == WarpRidePhase.RIDING && now < decayFrozenUntil;
	}

	public class_243 getAnchor() { return anchor; }

	public long getLastActivityTick() { return lastActivityTick; }

	public boolean isBodyRestored() { return bodyRestored; }

	public void markBodyRestored() { this.bodyRestored = true; }

	public boolean hasReconBoost() { return reconBoost; }

	public boolean isTutorialShown() { return tutorialShown; }

	public int getOutcomeRank() { return outcomeRank; }

	public int getOutcomeTypeId() { return outcomeTypeId; }

	public int getOutcomeDistance() { return outcomeDistance; }

	/**
	 * Stores the values on every call. Returns true only on the call that turns panic on, when
	 * remaining is not NO_PARENT and is at most triggerTicks; nothing here turns it off again.
	 * E.g. remaining 40 with trigger 60 returns true, and any later call returns false.
	 */
	public boolean setParentRemainingTicks(int remaining, int triggerTicks, double decayPerSecond) {
		this.parentRemainingTicks = remaining;
		this.panicTriggerTicks = triggerTicks;
		this.panicDecayPerSecond = decayPerSecond;
		if (remaining == NO_PARENT || panicking) {
			return false;
		}
		if (remaining <= triggerTicks) {
			this.panicking = true;
			return true;
		}
		return false;
	}

	public int getParentRemainingTicks() { return parentRemainingTicks; }

	public boolean isPanicking() { return panicking; }

	public int cooldownTicksLeft(long now) {
		return (int) Math.max(0L, inputCooldownUntil - now);
	}

	/**
	 * Returns an unmodifiable snapshot and empties the queue, so each event is handed out once.
	 */
	public List<ImpactEvent> drainPendingImpacts() {
		if (pendingImpacts.isEmpty()) {
			return List.of();
		}
		List<ImpactEvent> out = List.copyOf(pendingImpacts);
		pendingImpacts.clear();
		return out;
	}

	/**
	 * True only once per session: on the first poll at least introLaunchTick ticks into the intro.
	 */
	public boolean pollLaunch(long now) {
		if (phase == WarpRidePhase.INTRO && !launchAnnounced
				&& now - introStartTick >= cfg.introLaunchTick) {
			this.launchAnnounced = true;
			return true;
		}
		return false;
	}

	public List<Wave> drainPendingWaves() {
		if (pendingWaves.isEmpty()) {
			return List.of();
		}
		List<Wave> out = List.copyOf(pendingWaves);
		pendingWaves.clear();
		return out;
	}

	/**
	 * Fills the wave lead here, so the first waves are queued before riding starts.
	 */
	public boolean onReady(long now) {
		if (phase != WarpRidePhase.AWAITING_READY) {
			return false;
		}
		this.phase = WarpRidePhase.INTRO;
		this.introStartTick = now;
		this.lastActivityTick = now;
		ensureWaveLead();
		return true;
	}

	public void markEnded() {
		this.phase = WarpRidePhase.ENDED;
	}

	/**
	 * Activity is refreshed even when the input is rejected. A jump while a portal is held only
	 * sets a flag, and updatePortalHold takes the portal on the next riding tick.
	 */
	public boolean onInput(int input, long clientTick, long now) {
		this.lastActivityTick = now;
		if (phase != WarpRidePhase.RIDING || drifting) {
			return false;
		}
		if (input == WarpRidePayloads.INPUT_JUMP && heldPortalWaveIndex != -1) {
			pendingPortalTake = true;
			return true;
		}
		long effective = now;
		long delta = now - clientTick;
		// The client's tick is used only when it lags the server by 0 to lagBudgetTicks. E.g. now
		// 100, clientTick 97 and budget 5 give effective 97; a client tick ahead of the server
		// falls back to now.
		if (delta >= 0 && delta <= cfg.lagBudgetTicks) {
			effective = clientTick;
		}
		if (effective < inputCooldownUntil) {
			return false;
		}
		int base = laneAt(effective);
		int newLane;
		// 0: next lane, 1: previous lane, 2: jump to the opposite lane of the 8-lane ring
		switch (input) {
			case WarpRidePayloads.INPUT_LEFT -> newLane = Math.floorMod(base + 1, WaveGenerator.LANE_COUNT);
			case WarpRidePayloads.INPUT_RIGHT -> newLane = Math.floorMod(base - 1, WaveGenerator.LANE_COUNT);
			// Flipping bit 2 moves four lanes over, e.g. 1 becomes 5 and 6 becomes 2.
			case WarpRidePayloads.INPUT_JUMP -> newLane = base ^ 4;
			default -> {
				return false;
			}
		}
		// The cooldown counts from the effective tick, and its length depends on the current
		// energy.
		this.inputCooldownUntil = effective + (input == WarpRidePayloads.INPUT_JUMP
				? cfg.jumpTransitTicks(energy) : cfg.inputCooldownTicks(energy));
		this.lane = newLane;
		// Overwrites every tick from the input's tick up to now, so waves resolved later see the
		// new lane from the moment of input.
		rewriteLaneHistory(effective, now, newLane);
		return true;
	}

	private int laneAt(long tick) {
		return laneHistory[Math.floorMod(tick, LANE_HISTORY_SIZE)];
	}

	private void rewriteLaneHistory(long from, long to, int value) {
		for (long t = from; t <= to; t++) {
			laneHistory[Math.floorMod(t, LANE_HISTORY_SIZE)] = value;
		}
	}

	/**
	 * Only INTRO and RIDING do work. The intro switches to riding after introTicks and starts the
	 * opening decay freeze.
	 */
	public void tick(long now) {
		switch (phase) {
			case INTRO -> {
				lastActivityTick = now;
				if (now - introStartTick >= cfg.introTicks) {
					phase = WarpRidePhase.RIDING;
					this.decayFrozenUntil = now + cfg.openingGraceTicks();
					this.lastActivityTick = now;
				}
			}
			case RIDING -> {
				lastActivityTick = now;
				tickRiding(now);
			}
			default -> {
			}
		}
	}

	private void tickRiding(long now) {
		// Records this tick's lane before any crossing is marked, so a wave crossed now is judged
		// with the lane actually held.
		laneHistory[Math.floorMod(now, LANE_HISTORY_SIZE)] = lane;

		if (now >= decayFrozenUntil) {
			double perSecond = panicking ? panicDecayPerSecond : cfg.decayPerSecond;
			// The per-second rate is applied as one twentieth per tick, e.g. 2.0 per second takes
			// 0.1 per tick. Energy never goes below zero.
			energy = Math.max(0.0, energy - (perSecond / 20.0));
		}
		speed = speedFromEnergy(energy);
		odometer += speed / 20.0;
		ensureWaveLead();
		markCrossings(now);
		updatePortalHold(now);
		// updatePortalHold may have taken a portal, which leaves the riding phase.
		if (phase != WarpRidePhase.RIDING) {
			return;
		}
		maybeForceDriftPortal(now);
		resolveDueImpacts(now);
		pruneWaves();
		// Drift starts once, when energy hits zero; from then on onInput ignores inputs.
		if (!drifting && energy <= 0.0) {
			enterDrift(now);
		}
	}

	private double speedFromEnergy(double e) {
		return cfg.speedFromEnergy(e);
	}

	private void ensureWaveLead() {
		// Generates waves until the next wave's position passes odometer + spawn depth + two
		// spacings. E.g. odometer 0, depth 50 and spacing 10 give waves 0 to 7. At most 32 are
		// made per call, so a large gap fills over several ticks.
		double horizon = odometer + cfg.spawnDepth() + 2.0 * cfg.waveSpacingLy;
		int guard = 0;
		while (nextWaveIndex * cfg.waveSpacingLy <= horizon && guard < 32) {
			guard++;
			double trackPos = nextWaveIndex * cfg.waveSpacingLy;
			final Wave wave;
			if (trackPos < noObjectBeforeTrackPos) {
				wave = new Wave(nextWaveIndex, trackPos, List.of());
			}
			else {
				wave = generator.generate(nextWaveIndex, odometer,
					wavesSinceLastPortal, forcePortalNext);
			}
			if (wave.hasPortal()) {
				wavesSinceLastPortal = 0;
				forcePortalNext = false;
			}
			else {
				wavesSinceLastPortal = (wavesSinceLastPortal == Integer.MAX_VALUE)
						? Integer.MAX_VALUE : wavesSinceLastPortal + 1;
			}
			waves.add(wave);
			pendingWaves.add(wave);
			nextWaveIndex++;
		}
	}

	private void markCrossings(long now) {
		for (Wave w : waves) {
			// A wave is crossed once its depth reaches zero; its cross tick is then fixed.
			if (!w.hasCrossed() && w.depth(odometer) <= 0.0) {
				w.markCrossed(now);
			}
		}
	}

	private void resolveDueImpacts(long now) {
		for (Wave w : waves) {
			if (w.isResolved() || !w.hasCrossed()) {
				continue;
			}
			// Waits lagBudgetTicks past the crossing so that late inputs can still rewrite the
			// lane history. The wave is marked resolved first, so it is never applied twice.
			if (now >= w.crossTick() + cfg.lagBudgetTicks) {
				w.markResolved();
				resolveWave(w, now);
				if (phase != WarpRidePhase.RIDING) {
					return;
				}
			}
		}
	}

	/**
	 * A negative hits only if the lane at the exact cross tick matches; a positive needs a match
	 * anywhere in the tolerance window. Portals are skipped, and nothing applies while drifting.
	 */
	private void resolveWave(Wave wave, long now) {
		long cross = wave.crossTick();
		for (WaveObject o : wave.objects()) {
			if (o.isPortal() || drifting) {
				continue;
			}
			if (o.kind() == WaveObject.Kind.NEGATIVE) {
				if (laneAt(cross) == o.lane()) {
					applyNegative(now, wave.index(), o.lane());
				}
			}
			else if (matchedWithinTolerance(cross, o.lane())) {
				applyPositive(now, wave.index(), o.lane());
			}
		}
	}

	/**
	 * E.g. tolerance 2 and cross 50 check ticks 48 to 52. A window wider than the 16-tick ring
	 * would read overwritten slots.
	 */
	private boolean matchedWithinTolerance(long cross, int lane) {
		long tolerance = cfg.positiveToleranceTicks();
		for (long t = cross - tolerance; t <= cross + tolerance; t++) {
			if (laneAt(t) == lane) {
				return true;
			}
		}
		return false;
	}

	/**
	 * While a portal is held, the jump flag or the drift's three-quarter point takes it; otherwise
	 * it is released when the hold ends. Without a hold, it picks the first crossed portal wave
	 * past lastPortalWaveIndex, so the same portal is never held twice.
	 */
	private void updatePortalHold(long now) {
		final boolean driftTake = drifting && now >= driftThreeQuarterTick;
		if (heldPortalWaveIndex != -1) {
			if (driftTake || pendingPortalTake) {
				takePortalOutcome(heldPortalRank, heldPortalTypeId, now);
			}
			else if (now >= portalHoldEndTick) {
				heldPortalWaveIndex = -1;
			}
			return;
		}
		for (Wave w : waves) {
			if (w.index() <= lastPortalWaveIndex || !w.hasCrossed() || !w.hasPortal()) {
				continue;
			}
			WaveObject portal = w.portal();
			heldPortalWaveIndex = w.index();
			heldPortalRank = portal.rank();
			heldPortalTypeId = portal.typeId();
			lastPortalWaveIndex = w.index();
			portalHoldEndTick = w.crossTick() + portalHoldTicks();
			if (driftTake || pendingPortalTake) {
				takePortalOutcome(heldPortalRank, heldPortalTypeId, now);
			}
			return;
		}
	}

	/**
	 * Runs once per drift. At the three-quarter point it forces the next generated wave to carry a
	 * portal, unless one is already held or still unresolved.
	 */
	private void maybeForceDriftPortal(long now) {
		if (drifting && !forcedDriftPortal && now >= driftThreeQuarterTick) {
			forcedDriftPortal = true;
			if (heldPortalWaveIndex == -1 && !portalInFlight()) {
				forcePortalNext = true;
			}
		}
	}

	/**
	 * E.g. spacing 10, speed 5 and portalHoldWaves 2 give 2 s per wave and an 80-tick hold. Speeds
	 * below 1 count as 1, and the hold is at least 1 tick.
	 */
	private long portalHoldTicks() {
		double secondsPerWave = cfg.waveSpacingLy / Math.max(1.0, speed);
		return Math.max(1L, Math.round(cfg.portalHoldWaves * secondsPerWave * 20.0));
	}

	private void applyPositive(long now, int waveIndex, int lane) {
		energy += cfg.bonusEnergy * (reconBoost ? cfg.reconBonusFactor : 1.0);
		boolean ceilingRaised = false;
		// Going past the ceiling raises it by one step, capped at maxCeiling, and energy is then
		// clamped to it. So a single bonus can lift the ceiling by at most one step.
		if (energy > energyCeiling) {
			double raised = Math.min(cfg.maxCeiling, energyCeiling + cfg.ceilingStep);
			ceilingRaised = raised > energyCeiling;
			energyCeiling = raised;
		}
		energy = Math.min(energy, energyCeiling);
		freezeDecay(now);
		pendingImpacts.add(new ImpactEvent(waveIndex, lane, true, energy, ceilingRaised));
	}

	private void applyNegative(long now, int waveIndex, int lane) {
		// The scaled malus is added and the result is floored at zero.
		energy = Math.max(0.0, energy + (cfg.malusEnergy * (reconBoost ? cfg.reconMalusFactor : 1.0)));
		freezeDecay(now);
		pendingImpacts.add(new ImpactEvent(waveIndex, lane, false, energy, false));
	}

	private void freezeDecay(long now) {
		// Taking the max keeps a longer freeze that is already running.
		decayFrozenUntil = Math.max(decayFrozenUntil, now + cfg.postHitFreezeTicks());
	}

	private void takePortalOutcome(int rank, int typeId, long now) {
		this.outcomeRank = rank;
		this.outcomeTypeId = typeId;
		this.outcomeDistance = (int) Math.floor(odometer);
		this.phase = WarpRidePhase.PORTAL_TAKEN;
		this.lastActivityTick = now;
		this.heldPortalWaveIndex = -1;
		this.pendingPortalTake = false;
	}

	private void enterDrift(long now) {
		this.drifting = true;
		this.lastActivityTick = now;
		// E.g. driftSeconds 8 gives a mark 120 ticks after drift starts.
		this.driftThreeQuarterTick = now + Math.round(0.75 * cfg.driftSeconds * 20.0);
		this.forcedDriftPortal = false;
	}

	private boolean portalInFlight() {
		for (Wave w : waves) {
			if (!w.isResolved() && w.hasPortal()) {
				return true;
			}
		}
		return false;
	}

	private void pruneWaves() {
		double cullDepth = cfg.fifthPlaneDepth;
		Iterator<Wave> it = waves.iterator();
		while (it.hasNext()) {
			Wave w = it.next();
			// The held portal's wave stays until the hold ends. Other waves go once they are
			// resolved and their depth is below fifthPlaneDepth.
			if (w.index() == heldPortalWaveIndex) {
				continue;
			}
			if (w.isResolved() && w.depth(odometer) < cullDepth) {
				it.remove();
			}
		}
	}
}
