/*
 * Drives a block entity that, while enabled, opens managed dungeon portals in the block above it
 * and tracks one at a time, either on a timed schedule or on redstone pulses. serverTick throttles
 * calls to checkSchedule. That method first checks whether the tracked portal is still alive, then
 * drops a stale one, then either consumes a queued redstone pulse or advances nextSpawnTick and
 * calls trySpawn. onSignal feeds redstone edges in, applySettings replaces the configuration and
 * may reset the schedule, and createOpenPayload reports the refreshed state to the GUI. Settings,
 * schedule, portal id and the redstone latch are written to NBT, while status is rebuilt after
 * load.
 */
package teltero.cobblesafari.block.dungeon;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.dungeon.DungeonConfig;
import teltero.cobblesafari.dungeon.DungeonDimensionEntry;
import teltero.cobblesafari.dungeon.DungeonDimensions;
import teltero.cobblesafari.dungeon.PortalSpawnConfig;
import teltero.cobblesafari.dungeon.PortalSpawnManager;
import teltero.cobblesafari.init.ModBlockEntities;
import teltero.cobblesafari.network.OpenPortalSpawnerConfigPayload;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5819;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/**
 * State of one Portal Spawner. Lifecycle:
 *
 * <ul>
 *   <li>a cooldown runs ({@code nextSpawnTick}); once it ends and the block above can be replaced,
 *       a portal to the chosen destination (or a random dungeon) spawns for {@code lifespanSeconds};</li>
 *   <li>the next cooldown starts when that portal closes, so the cycle is
 *       {@code close → cooldown → reopen};</li>
 *   <li>in redstone mode a rising signal edge queues a spawn instead of the cooldown.</li>
 * </ul>
 *
 * <p>{@link #checkSchedule} runs every {@link #CHECK_INTERVAL_TICKS} server ticks and before the GUI
 * opens; cycles whose whole lifespan already elapsed are skipped.
 */
public class PortalSpawnerBlockEntity extends class_2586 {

    public static final int MIN_LIFESPAN_SECONDS = 10;
    /**
     * One day in seconds, the upper bound for lifespan and intervals, which keeps their tick
     * values (at most 1,728,000) well inside int range.
     */
    public static final int MAX_SECONDS = 24 * 60 * 60;
    public static final int MIN_SIGNAL = 1;
    public static final int MAX_SIGNAL = 15;

    private static final int DEFAULT_LIFESPAN_SECONDS = 30 * 60;
    private static final int DEFAULT_INTERVAL_SECONDS = 5 * 60;
    private static final int DEFAULT_MIN_INTERVAL_SECONDS = 5 * 60;
    private static final int DEFAULT_MAX_INTERVAL_SECONDS = 15 * 60;

    /**
     * Sentinel for "no schedule": checkSchedule then anchors the next spawn at the current tick,
     * or at the live portal's close time.
     */
    private static final long UNSET = Long.MIN_VALUE;
    private static final int CHECK_INTERVAL_TICKS = 20;
    /**
     * Caps the catch-up loop; once the cap is passed, the spawn is simply made due now.
     */
    private static final int MAX_CATCH_UP_CYCLES = 10_000;
    private static final long CYCLE_SEED_MIX = 0x9E3779B97F4A7C15L;

    private static final String KEY_ENABLED = "Enabled";
    private static final String KEY_DESTINATION = "Destination";
    private static final String KEY_LIFESPAN = "LifespanSeconds";
    private static final String KEY_MODE = "Mode";
    private static final String KEY_INTERVAL = "IntervalSeconds";
    private static final String KEY_MIN_INTERVAL = "MinIntervalSeconds";
    private static final String KEY_MAX_INTERVAL = "MaxIntervalSeconds";
    private static final String KEY_MIN_SIGNAL = "MinSignal";
    private static final String KEY_PORTAL_ID = "PortalId";
    private static final String KEY_NEXT_SPAWN = "NextSpawnTick";
    private static final String KEY_CYCLE = "CycleIndex";
    private static final String KEY_LAST_POWERED = "LastPowered";
    private static final String KEY_PENDING_PULSE = "PendingPulse";

    private boolean enabled = false;
    /** Specific dungeon id, or empty for a random dungeon each cycle. */
    private String destination = "";
    private int lifespanSeconds = DEFAULT_LIFESPAN_SECONDS;
    private PortalSpawnerMode mode = PortalSpawnerMode.INTERVAL;
    private int intervalSeconds = DEFAULT_INTERVAL_SECONDS;
    private int minIntervalSeconds = DEFAULT_MIN_INTERVAL_SECONDS;
    private int maxIntervalSeconds = DEFAULT_MAX_INTERVAL_SECONDS;
    private int minSignal = MIN_SIGNAL;

    /**
     * Id returned by PortalSpawnManager for the portal this spawner placed above itself; null when
     * none is tracked.
     */
    @Nullable
    private UUID portalId;
    /** Absolute tick of the next scheduled spawn, or {@link #UNSET}. */
    private long nextSpawnTick = UNSET;
    /** Cooldown index, mixed into the random-interval roll so it is reproducible across restarts. */
    private long cycleIndex = 0;
    /**
     * Whether the last seen signal reached minSignal; onSignal compares against it to detect
     * rising edges.
     */
    private boolean lastPowered = false;
    /**
     * A latched rising edge waiting for a successful redstone-mode spawn; it is kept through
     * BLOCKED attempts.
     */
    private boolean pendingPulse = false;

    /**
     * Status and its end tick are not saved: the next checkSchedule rebuilds them, and they feed
     * the GUI countdown.
     */
    private PortalSpawnerStatus status = PortalSpawnerStatus.DISABLED;
    private long statusEndTick = 0;

    /** Forces a schedule check on the first server tick after load. */
    private boolean checkedSinceLoad = false;
    /**
     * Limits the bad-destination warning to once per settings change or load.
     */
    private boolean warnedBadDestination = false;

    public PortalSpawnerBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.PORTAL_SPAWNER, pos, state);
    }

    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, PortalSpawnerBlockEntity be) {
        if (!(level instanceof class_3218 serverLevel)) {
            return;
        }
        long now = level.method_8510();
        // Staggers checks by position: with a hash of 7, floorMod(now + 7, 20) is 0 at ticks 13,
        // 33, 53 and so on, which spreads spawners over the 20-tick window. floorMod keeps
        // negative hashes valid, and the first tick after load skips the throttle.
        if (be.checkedSinceLoad && Math.floorMod(now + pos.hashCode(), CHECK_INTERVAL_TICKS) != 0) {
            return;
        }
        be.checkedSinceLoad = true;
        be.checkSchedule(serverLevel, now);
    }

    private void checkSchedule(class_3218 level, long now) {
        // A disabled spawner only reports DISABLED and leaves the schedule and the portal
        // untouched.
        if (!enabled) {
            status = PortalSpawnerStatus.DISABLED;
            return;
        }

        // A live tracked portal overrides everything else, so no second spawn is tried while it
        // stays open.
        DungeonPortalBlockEntity alive = trackedPortal(level);
        if (alive != null) {
            // The close tick comes from the portal's own spawn tick and effective lifetime, not
            // from this spawner's lifespan setting.
            long closesAt = alive.getSpawnTick() + alive.getEffectiveLifetimeTicks();
            if (nextSpawnTick == UNSET && mode != PortalSpawnerMode.REDSTONE) {
                // Schedule reset while this portal is alive: the next cooldown starts from its close.
                nextSpawnTick = closesAt + rollCooldownTicks(cycleIndex++);
                method_5431();
            }
            setStatus(PortalSpawnerStatus.OPEN, closesAt);
            return;
        }

        // Reached only when no tracked portal is alive: a stored id is dropped here, closing that
        // portal if it is still present, before any new spawn.
        closeStalePortal(level);

        if (mode == PortalSpawnerMode.REDSTONE) {
            tickRedstone(level, now);
            return;
        }

        // Kept so the entity is marked dirty only when anchoring or catching up actually moved the
        // schedule.
        long before = nextSpawnTick;
        if (nextSpawnTick == UNSET) {
            nextSpawnTick = now;
        }
        // Skip cycles whose whole lifespan already elapsed (e.g. while the chunk was unloaded).
        int guard = 0;
        // Example with a 30-minute lifespan (36000 ticks) and a 5-minute interval (6000 ticks): at
        // now 100000, a next spawn of 1000 steps to 43000, then to 85000, where 85000+36000 passes
        // now and the loop stops. The loop always advances, because the lifespan is at least 200
        // ticks.
        while (nextSpawnTick + lifespanTicks() <= now) {
            if (++guard > MAX_CATCH_UP_CYCLES) {
                nextSpawnTick = now;
                break;
            }
            nextSpawnTick += lifespanTicks() + rollCooldownTicks(cycleIndex++);
        }
        if (nextSpawnTick != before) {
            method_5431();
        }

        if (now < nextSpawnTick) {
            setStatus(PortalSpawnerStatus.COOLDOWN, nextSpawnTick);
            return;
        }
        // The scheduled tick, not now, is passed on and used for the OPEN end tick, so a late
        // spawn's countdown covers only the rest of its window.
        long spawnAt = nextSpawnTick;
        if (trySpawn(level, spawnAt)) {
            // The next cooldown is measured from this portal's scheduled close, which gives the
            // close, cooldown, reopen cycle.
            nextSpawnTick = spawnAt + lifespanTicks() + rollCooldownTicks(cycleIndex++);
            method_5431();
            setStatus(PortalSpawnerStatus.OPEN, spawnAt + lifespanTicks());
        } else {
            // Spawn failed: the due spawn is retried on a later check.
            setStatus(PortalSpawnerStatus.BLOCKED, 0L);
        }
    }

    /**
     * Redstone mode ignores nextSpawnTick: it spawns only for a latched pulse, at the current
     * tick, and a failed attempt keeps the pulse for the next check.
     */
    private void tickRedstone(class_3218 level, long now) {
        if (!pendingPulse) {
            setStatus(PortalSpawnerStatus.WAITING_SIGNAL, 0L);
            return;
        }
        if (trySpawn(level, now)) {
            pendingPulse = false;
            method_5431();
            setStatus(PortalSpawnerStatus.OPEN, now + lifespanTicks());
        } else {
            setStatus(PortalSpawnerStatus.BLOCKED, 0L);
        }
    }

    /** Handles a new redstone signal level: a rising edge queues a pulse. */
    public void onSignal(class_3218 level, int signal) {
        // Example with minSignal 8: going from 0 to 10 is a rising edge that latches a pulse, 10
        // to 12 changes nothing, and 10 to 3 clears the latch. The latch is set in every mode, and
        // applySettings clears it whenever the mode changes.
        boolean powered = signal >= minSignal;
        boolean rising = powered && !lastPowered;
        boolean changed = powered != lastPowered;
        if (rising) {
            pendingPulse = true;
        } else if (!powered) {
            // Losing power drops a stored pulse: no delayed spawn later.
            changed |= pendingPulse;
            pendingPulse = false;
        }
        lastPowered = powered;
        if (changed) {
            method_5431();
        }
        // Spawning right on the edge avoids waiting up to 20 ticks for the next throttled check.
        if (rising && enabled && mode == PortalSpawnerMode.REDSTONE) {
            checkSchedule(level, level.method_8510());
        }
    }

    /** Sets the reference power level without queuing a pulse. */
    public void initSignal(int signal) {
        // Recording the baseline means a signal that is already present is not seen as a rising
        // edge by the next onSignal.
        this.lastPowered = signal >= minSignal;
        method_5431();
    }

    private boolean trySpawn(class_3218 level, long spawnTick) {
        // The portal goes in the block directly above; a non-replaceable block there fails the
        // attempt before the manager is called.
        class_2338 target = field_11867.method_10084();
        if (!level.method_8320(target).method_45474()) {
            return false;
        }
        // The portal takes the spawner's own FACING, and a null destination leaves the choice of
        // dungeon to the manager.
        UUID id = PortalSpawnManager.spawnManagedPortal(level, target,
                method_11010().method_11654(PortalSpawnerBlock.FACING),
                resolveDestination(), spawnTick, lifespanTicks(), true);
        if (id == null) {
            return false;
        }
        // The id is stored only on success, which lets trackedPortal find this portal on later
        // checks.
        this.portalId = id;
        method_5431();
        return true;
    }

    @Nullable
    private DungeonConfig resolveDestination() {
        if (destination.isEmpty()) {
            return null;
        }
        DungeonConfig config = DungeonDimensions.getDungeonById(destination);
        // A dungeon with no pool entry counts as enabled; only an entry marked disabled rejects
        // it.
        boolean enabledInPool = config != null && PortalSpawnConfig.getDimensionConfig(config.getId())
                .map(DungeonDimensionEntry::isEnabled)
                .orElse(true);
        if (config != null && !config.isSubDungeon() && enabledInPool) {
            return config;
        }
        // Unknown, sub-dungeon or disabled destination: fall back to a random one, warn once.
        if (!warnedBadDestination) {
            warnedBadDestination = true;
            CobbleSafari.LOGGER.warn(
                    "Portal Spawner at {} targets unusable dungeon '{}', using a random one",
                    field_11867, destination);
        }
        return null;
    }

    @Nullable
    private DungeonPortalBlockEntity trackedPortal(class_1937 level) {
        // Only a DungeonPortalBlockEntity directly above, with the stored id and lifetime left,
        // counts; a different portal there is ignored.
        if (portalId == null || !(level.method_8321(field_11867.method_10084()) instanceof DungeonPortalBlockEntity portal)) {
            return null;
        }
        return portalId.equals(portal.getPortalId()) && portal.getRemainingLifetimeTicks() > 0L ? portal : null;
    }

    /** The tracked portal is gone or expired: close it if it is still there and forget it. */
    private void closeStalePortal(class_3218 level) {
        if (portalId == null) {
            return;
        }
        closeTrackedPortal(level);
    }

    private void closeTrackedPortal(class_3218 level) {
        if (portalId == null) {
            return;
        }
        class_2338 above = field_11867.method_10084();
        // Only the portal this spawner created is closed, and another portal now above is left
        // alone, yet the id is forgotten either way.
        if (level.method_8321(above) instanceof DungeonPortalBlockEntity portal
                && portalId.equals(portal.getPortalId())) {
            PortalSpawnManager.closePortalNaturally(level, above);
        }
        portalId = null;
        method_5431();
    }

    /** Closes the managed portal when the spawner is removed. */
    public void onSpawnerRemoved(class_3218 level) {
        closeTrackedPortal(level);
    }

    private int rollCooldownTicks(long cycle) {
        // Every mode except RANDOM_INTERVAL uses the fixed interval.
        if (mode != PortalSpawnerMode.RANDOM_INTERVAL) {
            return intervalSeconds * 20;
        }
        int span = maxIntervalSeconds - minIntervalSeconds;
        // Equal bounds, or min above max (which only loaded data can give), yield exactly the
        // minimum.
        if (span <= 0) {
            return minIntervalSeconds * 20;
        }
        // The seed comes from the packed position XOR the scaled cycle index, so the same spawner
        // and cycle roll the same cooldown after a reload.
        class_5819 rng = class_5819.method_43049(field_11867.method_10063() ^ (cycle * CYCLE_SEED_MIX));
        // The bound is inclusive: min 300 and max 900 give span 600 and a roll of 300 to 900
        // seconds, that is 6000 to 18000 ticks.
        return (minIntervalSeconds + rng.method_43048(span + 1)) * 20;
    }

    private int lifespanTicks() {
        return lifespanSeconds * 20;
    }

    private void setStatus(PortalSpawnerStatus status, long endTick) {
        this.status = status;
        this.statusEndTick = endTick;
    }

    /** Applies clamped settings. Enabling the spawner or changing its timing resets the schedule. */
    public void applySettings(class_3218 level, Settings requested) {
        // Lifespan is clamped to 10..86400 seconds and intervals to 0..86400, and reversed random
        // bounds are swapped, so 900/300 becomes 300/900.
        int newLifespan = clampSeconds(requested.lifespanSeconds(), MIN_LIFESPAN_SECONDS);
        int newInterval = clampSeconds(requested.intervalSeconds(), 0);
        int newMin = clampSeconds(requested.minIntervalSeconds(), 0);
        int newMax = clampSeconds(requested.maxIntervalSeconds(), 0);
        if (newMin > newMax) {
            int swap = newMin;
            newMin = newMax;
            newMax = swap;
        }
        int newSignal = Math.clamp(requested.minSignal(), MIN_SIGNAL, MAX_SIGNAL);
        // A null mode falls back to INTERVAL, and a null destination becomes empty, meaning
        // random.
        PortalSpawnerMode newMode = requested.mode() == null ? PortalSpawnerMode.INTERVAL : requested.mode();

        boolean wasEnabled = enabled;
        // Destination and minSignal are left out of this check, so changing them keeps the current
        // schedule.
        boolean timingChanged = newMode != mode
                || newLifespan != lifespanSeconds
                || newInterval != intervalSeconds
                || newMin != minIntervalSeconds
                || newMax != maxIntervalSeconds;

        this.enabled = requested.enabled();
        this.destination = requested.destination() == null ? "" : requested.destination();
        this.lifespanSeconds = newLifespan;
        this.mode = newMode;
        this.intervalSeconds = newInterval;
        this.minIntervalSeconds = newMin;
        this.maxIntervalSeconds = newMax;
        this.minSignal = newSignal;
        // Re-arms the bad-destination warning for the new target.
        this.warnedBadDestination = false;

        // Disabling closes the tracked portal and clears both the schedule and any latched pulse.
        if (!enabled) {
            closeTrackedPortal(level);
            nextSpawnTick = UNSET;
            pendingPulse = false;
        } else if (!wasEnabled || timingChanged) {
            nextSpawnTick = UNSET;
            pendingPulse = false;
            if (mode == PortalSpawnerMode.REDSTONE) {
                // Re-anchor on the current signal: an already powered input counts as a fresh rising edge.
                lastPowered = false;
                // This runs after enabled and mode are stored, so a rising edge here passes
                // onSignal's checks and can spawn at once.
                onSignal(level, level.method_49804(field_11867));
            }
        }
        method_5431();
        // Refreshes the status at once and, in timed modes, anchors a schedule that was just
        // reset.
        checkSchedule(level, level.method_8510());
    }

    public String getDestination() {
        return destination;
    }

    private static int clampSeconds(int value, int min) {
        return Math.clamp(value, min, MAX_SECONDS);
    }

    public OpenPortalSpawnerConfigPayload createOpenPayload(class_3218 level) {
        long now = level.method_8510();
        // Refreshing the schedule and status first makes the GUI show current values.
        checkSchedule(level, now);
        List<String> destinations = new ArrayList<>(PortalSpawnManager.getEnabledDungeonIdsForCycle());
        if (!destination.isEmpty() && !destinations.contains(destination)) {
            // Stale saved destination: keep it visible in the dropdown so it can be re-saved or cleared.
            destinations.add(destination);
        }
        // Countdown in ticks, floored at 0: a status ending at 12000, seen at now 11000, reports
        // 1000.
        long remaining = status.hasCountdown() ? Math.max(0L, statusEndTick - now) : 0L;
        // Mode and status are sent as ordinals, so both ends must share the enum order.
        return new OpenPortalSpawnerConfigPayload(field_11867, enabled, destination, lifespanSeconds,
                mode.ordinal(), intervalSeconds, minIntervalSeconds, maxIntervalSeconds, minSignal,
                destinations, status.ordinal(), remaining);
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        tag.method_10556(KEY_ENABLED, enabled);
        tag.method_10582(KEY_DESTINATION, destination);
        tag.method_10569(KEY_LIFESPAN, lifespanSeconds);
        tag.method_10569(KEY_MODE, mode.ordinal());
        tag.method_10569(KEY_INTERVAL, intervalSeconds);
        tag.method_10569(KEY_MIN_INTERVAL, minIntervalSeconds);
        tag.method_10569(KEY_MAX_INTERVAL, maxIntervalSeconds);
        tag.method_10569(KEY_MIN_SIGNAL, minSignal);
        if (portalId != null) {
            tag.method_25927(KEY_PORTAL_ID, portalId);
        }
        // Saved even when UNSET, so a reset schedule is still unset after a reload.
        tag.method_10544(KEY_NEXT_SPAWN, nextSpawnTick);
        tag.method_10544(KEY_CYCLE, cycleIndex);
        tag.method_10556(KEY_LAST_POWERED, lastPowered);
        tag.method_10556(KEY_PENDING_PULSE, pendingPulse);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        this.enabled = tag.method_10577(KEY_ENABLED);
        this.destination = tag.method_10558(KEY_DESTINATION);
        // Missing keys fall back to defaults and stored values are re-clamped, but min and max
        // intervals are not swapped here.
        this.lifespanSeconds = tag.method_10545(KEY_LIFESPAN)
                ? clampSeconds(tag.method_10550(KEY_LIFESPAN), MIN_LIFESPAN_SECONDS) : DEFAULT_LIFESPAN_SECONDS;
        this.mode = PortalSpawnerMode.byOrdinal(tag.method_10550(KEY_MODE));
        this.intervalSeconds = tag.method_10545(KEY_INTERVAL)
                ? clampSeconds(tag.method_10550(KEY_INTERVAL), 0) : DEFAULT_INTERVAL_SECONDS;
        this.minIntervalSeconds = tag.method_10545(KEY_MIN_INTERVAL)
                ? clampSeconds(tag.method_10550(KEY_MIN_INTERVAL), 0) : DEFAULT_MIN_INTERVAL_SECONDS;
        this.maxIntervalSeconds = tag.method_10545(KEY_MAX_INTERVAL)
                ? clampSeconds(tag.method_10550(KEY_MAX_INTERVAL), 0) : DEFAULT_MAX_INTERVAL_SECONDS;
        this.minSignal = tag.method_10545(KEY_MIN_SIGNAL)
                ? Math.clamp(tag.method_10550(KEY_MIN_SIGNAL), MIN_SIGNAL, MAX_SIGNAL) : MIN_SIGNAL;
        // With no stored id, no portal is tracked after load.
        this.portalId = tag.method_25928(KEY_PORTAL_ID) ? tag.method_25926(KEY_PORTAL_ID) : null;
        this.nextSpawnTick = tag.method_10545(KEY_NEXT_SPAWN) ? tag.method_10537(KEY_NEXT_SPAWN) : UNSET;
        // A missing cycle index reads as 0 from the tag.
        this.cycleIndex = tag.method_10537(KEY_CYCLE);
        this.lastPowered = tag.method_10577(KEY_LAST_POWERED);
        this.pendingPulse = tag.method_10577(KEY_PENDING_PULSE);
        // Forces the next serverTick to check at once, which rebuilds the status and catches up
        // missed cycles.
        this.checkedSinceLoad = false;
    }

    /** Requested spawner settings; values are clamped by {@link #applySettings}. */
    public record Settings(boolean enabled, String destination, int lifespanSeconds,
                           PortalSpawnerMode mode, int intervalSeconds, int minIntervalSeconds,
                           int maxIntervalSeconds, int minSignal) {
    }
}
