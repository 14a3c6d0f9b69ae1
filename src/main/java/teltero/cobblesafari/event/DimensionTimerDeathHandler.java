/*
 * A death hook. allowDeath returns false for a player whose running timed session still has a live
 * scope. Before that it restores health through method_6033 with method_6063, sends the translated
 * rescue message and calls TimerManager.leave. Every other entity and player dies normally.
 * wouldRescue applies the same test, so callers can predict the outcome beforehand.
 */
package teltero.cobblesafari.event;

import teltero.cobblesafari.data.PlayerTimerData;
import teltero.cobblesafari.manager.TimerManager;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * A player who would die while a timed session runs in the dimension they are in is rescued
 * instead: healed, and taken out of the session the way its timer running out would.
 */
public final class DimensionTimerDeathHandler {

    private DimensionTimerDeathHandler() {}

    /** Whether the player's death would be turned into a rescue. */
    public static boolean wouldRescue(class_3222 player) {
        return runningSession(player) != null;
    }

    /** Fabric's ALLOW_DEATH shape: false (the death is cancelled) when the player is rescued. */
    public static boolean allowDeath(class_1309 entity, class_1282 source, float amount) {
        if (!(entity instanceof class_3222 player)) {
            // Only class_3222 players are checked; every other entity is allowed to die.
            return true;
        }
        PlayerTimerData data = runningSession(player);
        if (data == null) {
            return true;
        }
        // Health is restored before leave runs and before false is returned, so the cancelled
        // death leaves the player alive with refilled health.
        player.method_6033(player.method_6063());
        player.method_43496(class_2561.method_43471("cobblesafari.timer.rescued"));
        TimerManager.leave(player.method_5682(), player, data);
        return false;
    }

    /** A running session whose scope still lives: the one a death would end. */
    @Nullable
    private static PlayerTimerData runningSession(class_3222 player) {
        PlayerTimerData data = TimerManager.runningSession(player);
        // A session whose scope is no longer live counts as none, and such a player dies normally.
        return data != null && TimerManager.isScopeLive(data.scope()) ? data : null;
    }
}
