/*
 * Handles the three ride packets a player sends: ready, input and close. Each handler first
 * resolves the player's current session and drops the packet unless that session belongs to the
 * player and carries the same session id. Ready and input are then throttled per player under
 * distinct rate-limit keys and gaps, while close is not throttled. An accepted ready marks the
 * ride started and records the tutorial as seen if it was shown; inputs in range go to the session
 * with client and server ticks; close ends the session as aborted.
 */
package teltero.cobblesafari.warpride.network;

import java.util.UUID;

import teltero.cobblesafari.data.WarpRideTutorialSavedData;
import teltero.cobblesafari.security.RateLimiter;
import teltero.cobblesafari.warpride.WarpRideManager;
import teltero.cobblesafari.warpride.WarpRideSession;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class WarpRideNetworking {

    /**
     * Minimum milliseconds between accepted inputs from one player; a packet arriving sooner is
     * dropped, not queued.
     */
    private static final long INPUT_MIN_GAP_MS = 20L;

    private static final long READY_MIN_GAP_MS = 500L;

    private WarpRideNetworking() {
    }

    public static void handleReady(class_3222 player, WarpRidePayloads.ReadyPayload payload) {
        WarpRideSession session = resolve(player, payload.sessionId());
        if (session == null) {
            return;
        }
        if (!RateLimiter.allow(player.method_5667(), RateLimiter.key(6, 1), READY_MIN_GAP_MS)) {
            return;
        }
        MinecraftServer server = player.method_5682();
        if (server == null) {
            return;
        }
        // The started hook and tutorial record run only when onReady returns true, so a ready the
        // session refuses has no further effect here.
        if (session.onReady(server.method_3780())) {
            WarpRideManager.onRideStarted(player);
            if (session.isTutorialShown()) {
                WarpRideTutorialSavedData.get(server).markSeen(player.method_5667());
            }
        }
    }

    public static void handleInput(class_3222 player, WarpRidePayloads.InputPayload payload) {
        WarpRideSession session = resolve(player, payload.sessionId());
        if (session == null) {
            return;
        }
        if (!RateLimiter.allow(player.method_5667(), RateLimiter.key(6, 0), INPUT_MIN_GAP_MS)) {
            return;
        }
        int input = payload.input();
        // The check relies on INPUT_LEFT being the lowest code and INPUT_JUMP the highest; codes
        // outside 0 to 2 never reach the session.
        if (input < WarpRidePayloads.INPUT_LEFT || input > WarpRidePayloads.INPUT_JUMP) {
            return;
        }
        MinecraftServer server = player.method_5682();
        if (server == null) {
            return;
        }
        session.onInput(input, payload.clientTick(), server.method_3780());
    }

    public static void handleClose(class_3222 player, WarpRidePayloads.ClosePayload payload) {
        WarpRideSession session = resolve(player, payload.sessionId());
        if (session == null) {
            return;
        }
        MinecraftServer server = player.method_5682();
        if (server == null) {
            return;
        }
        WarpRideManager.endSession(server, player.method_5667(), WarpRidePayloads.END_REASON_ABORTED);
    }

    /**
     * Returns null when the player has no session, does not own it, or sends a different session
     * id, so packets for an earlier ride are ignored.
     */
    private static WarpRideSession resolve(class_3222 player, UUID sessionId) {
        WarpRideSession session = WarpRideManager.getSession(player.method_5667());
        if (session == null) {
            return null;
        }
        if (!player.method_5667().equals(session.getOwnerId())) {
            return null;
        }
        if (!session.getSessionId().equals(sessionId)) {
            return null;
        }
        return session;
    }
}
