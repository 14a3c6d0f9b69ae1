/*
 * Keeps every player's timed sessions in one TimerSavedData on the overworld, holding per UUID the
 * sessions by scope key and the key of the current one. openSession stores a paused session, and
 * startSession makes it current and active while pausing the previous one. tick() takes one tick
 * only from what runningSession() accepts, saving each change and showing the time every 20 ticks.
 * At zero, leave() hands sub-dungeon dimensions to SubDungeonManager and returns anyone else to
 * the stored origin or overworld spawn, then may release the session's instance.
 */
package teltero.cobblesafari.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.data.DungeonPositionSavedData;
import teltero.cobblesafari.data.PlayerTimerData;
import teltero.cobblesafari.data.TimerScope;
import teltero.cobblesafari.dungeon.DungeonInstanceCleanup;
import teltero.cobblesafari.dungeon.sub.SubDungeonManager;

import net.minecraft.class_1937;
import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Players' timed sessions. A session counts down each tick while its player is in its dimension and
 * it is the player's current one; a session opened from another (a sub-dungeon trip) also debits
 * its parent. When a session runs out the player leaves: a sub-session through the sub-dungeon exit,
 * any other back to where it was entered, its instance then released.
 */
public final class TimerManager {

    private TimerManager() {}

    /**
     * Set only between onServerStarted and onServerStopped; while null, isScopeLive treats every
     * session scope as dead.
     */
    @Nullable
    private static MinecraftServer server;

    public static void onServerStarted(MinecraftServer started) {
        server = started;
    }

    public static void onServerStopped() {
        server = null;
    }

    /** The scope of the player's current session, or null when the player is in none. */
    @Nullable
    public static TimerScope currentScope(class_3222 player) {
        String key = timers(player).current;
        return key == null ? null : TimerScope.parse(key);
    }

    /** A session scope lives as long as its instance; any other scope always. */
    public static boolean isScopeLive(TimerScope scope) {
        if (!scope.isSession()) {
            return true;
        }
        // The scope id must parse as a UUID; a malformed id makes UUID.fromString throw
        // IllegalArgumentException, which is reported as not live.
        try {
            return server != null && DungeonPositionSavedData.get(server).isInstanceLive(UUID.fromString(scope.scopeId()));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Nullable
    public static PlayerTimerData session(class_3222 player, TimerScope scope) {
        return timers(player).sessions.get(scope.key());
    }

    /** Sessions of the player that still run and whose scope lives. */
    public static Iterable<PlayerTimerData> allLiveSessions(class_3222 player) {
        List<PlayerTimerData> live = new ArrayList<>();
        for (PlayerTimerData data : timers(player).sessions.values()) {
            // All three conditions must hold, so a paused session with time left, or one whose
            // instance is gone, is left out.
            if (data.isActive() && data.getRemainingTicks() > 0 && isScopeLive(data.scope())) {
                live.add(data);
            }
        }
        return live;
    }

    /** The player's timer for a whole dimension; a new one, with no time and no origin, when there is none. */
    public static PlayerTimerData getOrCreateAccount(class_3222 player, String dimensionId) {
        // The map key is the raw dimension id, which TimerScope.parse turns back into a scope. The
        // new entry starts at 0 ticks with no parent and no origin, and it goes into the map
        // without a save call here.
        return timers(player).sessions.computeIfAbsent(dimensionId, key -> new PlayerTimerData(TimerScope.parse(key), 0, null, null, null));
    }

    /** Opens (or reopens) a session, paused until {@link #startSession}. */
    public static void openSession(class_3222 player, TimerScope scope, int ticks, class_2338 originPos,
                                   class_5321<class_1937> originDimension, @Nullable TimerScope parent) {
        // Any session already under this key is replaced, and its remaining time is lost. The
        // parent is kept only as its key string.
        PlayerTimerData data = new PlayerTimerData(scope, ticks, parent == null ? null : parent.key(), originPos, originDimension);
        timers(player).sessions.put(scope.key(), data);
        savePlayerData(player, data);
    }

    /** Makes the scope's session the player's current one and runs it; the previous one pauses. */
    public static void startSession(class_3222 player, TimerScope scope) {
        PlayerTimers timers = timers(player);
        PlayerTimerData data = timers.sessions.get(scope.key());
        if (data == null) {
            return;
        }
        PlayerTimerData previous = timers.current == null ? null : timers.sessions.get(timers.current);
        // The previous session is paused only when it is a different object, so restarting the
        // current session leaves it running; a current key with no session behind it pauses
        // nothing.
        if (previous != null && previous != data) {
            previous.setActive(false);
        }
        data.setActive(true);
        timers.current = scope.key();
        savePlayerData(player, data);
        syncToClient(player, data);
    }

    public static void savePlayerData(class_3222 player, PlayerTimerData data) {
        // Acts on the shared store as a whole, the same object for every player, rather than on
        // the one session passed in.
        store(player.method_5682()).method_80();
    }

    /** Shows the player the time left on the session (nothing once it has stopped). */
    public static void syncToClient(class_3222 player, PlayerTimerData data) {
        if (data.isActive()) {
            // Integer division turns ticks into whole seconds, then minutes and zero-padded
            // seconds: 1250 ticks is 62 seconds, shown as "1:02".
            int seconds = data.getRemainingTicks() / 20;
            player.method_7353(class_2561.method_43469("cobblesafari.timer.remaining",
                    String.format("%d:%02d", seconds / 60, seconds % 60)), true);
        }
    }

    /** Moves the player, logging why. */
    public static boolean relocate(class_3222 player, class_3218 level, double x, double y, double z, String reason) {
        CobbleSafari.LOGGER.info("[Timer] moving {} to {} {} {} in {}: {}", player.method_5477().getString(),
                x, y, z, level.method_27983().method_29177(), reason);
        // Keeps the player's current rotation, changing only level and position.
        player.method_14251(level, x, y, z, player.method_36454(), player.method_36455());
        return true;
    }

    public static void teleportToOverworldSpawn(class_3222 player) {
        class_3218 overworld = player.method_5682().method_30002();
        // Adds 0.5 to x and z to stand the player in the middle of the spawn block; y is used as
        // stored.
        class_2338 spawn = overworld.method_43126();
        relocate(player, overworld, spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, "overworld spawn");
    }

    /** The player's current session while it runs, in the dimension the player is in; else null. */
    @Nullable
    public static PlayerTimerData runningSession(class_3222 player) {
        PlayerTimers timers = timers(player);
        PlayerTimerData data = timers.current == null ? null : timers.sessions.get(timers.current);
        // Rejects a session that is missing, paused or spent, or whose dimension differs from the
        // player's. Walking out of the dimension therefore stops the countdown without pausing the
        // session.
        if (data == null || !data.isActive() || data.getRemainingTicks() <= 0
                || !data.getDimensionId().equals(player.method_37908().method_27983().method_29177().toString())) {
            return null;
        }
        return data;
    }

    /** Each server tick: runs down every player's current session. */
    public static void tick(MinecraftServer ticking) {
        // Iterates over a snapshot of the player list, so the loop never sees players added or
        // removed while it runs.
        for (class_3222 player : List.copyOf(ticking.method_3760().method_14571())) {
            PlayerTimerData data = runningSession(player);
            if (data == null) {
                continue;
            }
            // One tick comes off per call; at 21 ticks left this call reaches 20, which triggers
            // the sync below.
            data.setRemainingTicks(data.getRemainingTicks() - 1);
            savePlayerData(player, data);
            // A session opened from another one also charges that parent, through
            // SubDungeonManager.
            if (data.getParentScopeId() != null) {
                SubDungeonManager.debitParentForTick(player, data);
            }
            // Zero passes this test too, so a session that just ran out, still active here, shows
            // "0:00" before expire() sends its message.
            if (data.getRemainingTicks() % 20 == 0) {
                syncToClient(player, data);
            }
            if (data.getRemainingTicks() <= 0) {
                expire(ticking, player, data);
            }
        }
    }

    private static void expire(MinecraftServer ticking, class_3222 player, PlayerTimerData data) {
        player.method_43496(class_2561.method_43471("cobblesafari.timer.expired"));
        leave(ticking, player, data);
    }

    /** Ends the session and takes the player out: a sub-session through the exit, any other to where it was entered. */
    public static void leave(MinecraftServer ticking, class_3222 player, PlayerTimerData data) {
        // Sub-dungeon dimensions are handed off entirely, passing true; this method then neither
        // pauses the session nor moves the player itself.
        if (SubDungeonManager.isSubDungeonDimension(data.getDimensionId())) {
            SubDungeonManager.leave(ticking, player, data.scope(), true);
            return;
        }
        // Paused and saved before the move, so runningSession stops accepting it even though
        // current still names it.
        data.setActive(false);
        savePlayerData(player, data);
        // Falls back to the overworld spawn when no origin dimension is stored, when method_3847
        // finds no level for it, or when the position is missing.
        class_3218 origin = data.getOriginDimension() == null ? null : ticking.method_3847(data.getOriginDimension());
        if (origin != null && data.getOriginPos() != null) {
            class_2338 pos = data.getOriginPos();
            relocate(player, origin, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, "timer of " + data.scope().key() + " ran out");
        } else {
            teleportToOverworldSpawn(player);
        }
        // A session's instance is released once nobody is left in it, as a sub-instance is.
        if (data.scope().isSession()) {
            // A scope id that is not a UUID is skipped without a release.
            try {
                DungeonInstanceCleanup.maybeReleaseInstance(ticking, UUID.fromString(data.scope().scopeId()));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    private static PlayerTimers timers(class_3222 player) {
        // Creates an empty record on first access, so even read-only lookups add the player to the
        // store.
        return store(player.method_5682()).players.computeIfAbsent(player.method_5667(), id -> new PlayerTimers());
    }

    private static TimerSavedData store(MinecraftServer owner) {
        // The store always comes from the overworld's storage, whichever dimension the player is
        // in, and it is found by the fixed name below.
        class_26 storage = owner.method_3847(class_1937.field_25179).method_17983();
        return storage.method_17924(
                new class_18.class_8645<>(TimerSavedData::new, TimerSavedData::load, null), "cobblesafari_player_timers");
    }

    /** One player's sessions by scope key, and the key of the current one. */
    private static final class PlayerTimers {
        /**
         * LinkedHashMap keeps first-insertion order, so saving and allLiveSessions list sessions
         * in the order they were first opened, and reopening an existing key keeps its place.
         */
        final Map<String, PlayerTimerData> sessions = new LinkedHashMap<>();
        /**
         * Set by startSession and restored by load, and never cleared in this class, so after a
         * session ends it still names it.
         */
        @Nullable
        String current;
    }

    /** Every player's sessions, kept with the overworld. */
    public static final class TimerSavedData extends class_18 {
        private final Map<UUID, PlayerTimers> players = new HashMap<>();

        public static TimerSavedData load(class_2487 tag, class_7225.class_7874 registries) {
            TimerSavedData data = new TimerSavedData();
            class_2499 list = tag.method_10554("Players", 10);
            for (int i = 0; i < list.size(); i++) {
                class_2487 entry = list.method_10602(i);
                PlayerTimers timers = new PlayerTimers();
                class_2499 sessions = entry.method_10554("Sessions", 10);
                for (int j = 0; j < sessions.size(); j++) {
                    PlayerTimerData session = PlayerTimerData.load(sessions.method_10602(j));
                    // Each session is re-keyed from its own scope rather than from a stored key;
                    // if two share a key, the later one wins.
                    timers.sessions.put(session.scope().key(), session);
                }
                // A missing Current entry restores as no current session.
                timers.current = entry.method_10545("Current") ? entry.method_10558("Current") : null;
                data.players.put(entry.method_25926("Player"), timers);
            }
            return data;
        }

        @Override
        public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
            // Writes the layout that load reads: a Players list with one entry per player, holding
            // Player, a Sessions list, and Current only when it is set.
            class_2499 list = new class_2499();
            for (Map.Entry<UUID, PlayerTimers> e : players.entrySet()) {
                class_2487 entry = new class_2487();
                entry.method_25927("Player", e.getKey());
                class_2499 sessions = new class_2499();
                for (PlayerTimerData session : e.getValue().sessions.values()) {
                    sessions.add(session.save());
                }
                entry.method_10566("Sessions", sessions);
                if (e.getValue().current != null) {
                    entry.method_10582("Current", e.getValue().current);
                }
                list.add(entry);
            }
            tag.method_10566("Players", list);
            return tag;
        }
    }
}
