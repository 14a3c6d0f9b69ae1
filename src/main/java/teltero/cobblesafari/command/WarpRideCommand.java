/*
 * Server-side handlers for warp ride commands: they stop a player's active ride, reset a player's
 * ride tutorial record, or list every active session. Each Self variant takes its target from the
 * source's method_44023, and each Other variant resolves the "player" argument. Both then call a
 * shared method that rejects a null target with the player_only key and returns 1 on success or 0
 * on failure. Session state lives in WarpRideManager's static methods, and tutorial state lives in
 * WarpRideTutorialSavedData fetched from the server.
 */
package teltero.cobblesafari.command;

import com.mojang.brigadier.context.CommandContext;

import teltero.cobblesafari.data.WarpRideTutorialSavedData;
import teltero.cobblesafari.warpride.WarpRideManager;
import teltero.cobblesafari.warpride.WarpRideSession;
import teltero.cobblesafari.warpride.network.WarpRidePayloads;

import net.minecraft.class_2168;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class WarpRideCommand {

    private WarpRideCommand() {
    }

    /**
     * Checks isRiding first, so a player with no session gets the no_session message with their
     * name instead of an endSession call; a ride ended here is tagged END_REASON_ABORTED.
     */
    static int executeStop(CommandContext<class_2168> context, class_3222 target) {
        if (target == null) {
            context.getSource().method_9213(class_2561.method_43471("cobblesafari.command.player_only"));
            return 0;
        }
        MinecraftServer server = context.getSource().method_9211();
        if (!WarpRideManager.isRiding(target.method_5667())) {
            context.getSource().method_9213(class_2561.method_43469("cobblesafari.command.warpride.no_session",
                    new Object[]{target.method_5477().getString()}));
            return 0;
        }
        WarpRideManager.endSession(server, target.method_5667(), WarpRidePayloads.END_REASON_ABORTED);
        context.getSource().method_9226(() -> class_2561.method_43469("cobblesafari.command.warpride.stopped",
                new Object[]{target.method_5477().getString()}), true);
        return 1;
    }

    static int executeStopSelf(CommandContext<class_2168> context) {
        return executeStop(context, context.getSource().method_44023());
    }

    static int executeStopOther(CommandContext<class_2168> context) {
        try {
            return executeStop(context, class_2186.method_9315(context, "player"));
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43471("cobblesafari.command.player_only"));
            return 0;
        }
    }

    static int executeTutorialReset(CommandContext<class_2168> context, class_3222 target) {
        if (target == null) {
            context.getSource().method_9213(class_2561.method_43471("cobblesafari.command.player_only"));
            return 0;
        }
        // The reset is keyed by the target's method_5667 id and runs whether or not that player is
        // currently riding.
        WarpRideTutorialSavedData.get(context.getSource().method_9211()).reset(target.method_5667());
        context.getSource().method_9226(() -> class_2561.method_43469("cobblesafari.command.warpride.tutorial_reset",
                new Object[]{target.method_5477().getString()}), true);
        return 1;
    }

    static int executeTutorialResetSelf(CommandContext<class_2168> context) {
        return executeTutorialReset(context, context.getSource().method_44023());
    }

    static int executeTutorialResetOther(CommandContext<class_2168> context) {
        try {
            return executeTutorialReset(context, class_2186.method_9315(context, "player"));
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43471("cobblesafari.command.player_only"));
            return 0;
        }
    }

    static int executeStatus(CommandContext<class_2168> context) {
        MinecraftServer server = context.getSource().method_9211();
        // The count is read once, shown in the header and returned as the command result, so with
        // no sessions the command returns 0 and prints only the header.
        int active = WarpRideManager.activeCount();
        context.getSource().method_9226(() -> class_2561.method_43470("[WarpRide] " + active + " active session(s)"), false);
        for (WarpRideSession session : WarpRideManager.allSessions()) {
            // Offline owners are listed by their UUID
            class_3222 owner = server.method_3760().method_14602(session.getOwnerId());
            String name = owner != null ? owner.method_5477().getString() : session.getOwnerId().toString();
            // For odometer 1234.6, energy 87.25 and speed 3.14 when not drifting, this yields "
            // name - PHASE - 1235 ly - 87% energy - 3.1 ly/s", where PHASE is the phase's name().
            String text = String.format("  %s - %s - %.0f ly - %.0f%% energy - %.1f ly/s%s",
                    name,
                    session.getPhase().name(),
                    session.getOdometer(),
                    session.getEnergy(),
                    session.getSpeed(),
                    session.isDrifting() ? " - DRIFTING" : "");
            context.getSource().method_9226(() -> class_2561.method_43470(text), false);
        }
        return active;
    }
}
