package teltero.cobblesafari.warpride;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.data.WarpRideSavedData;

import net.minecraft.class_243;
import net.minecraft.class_3222;

/**
 * Protects the rider body during a ride.
 *
 * <p>The rider is made invulnerable, loses gravity and is pinned to an anchor point. The prior
 * values are persisted before overwriting, so they can still be restored if the server is
 * stopped mid-ride.
 */
public final class RiderBodyGuard {
    private RiderBodyGuard() {}

    /**
     * Snapshots the player's state (persisted for crash-safety), then locks them into the ride
     * body without repositioning them. Returns the anchor position the ride builds around.
     */
    public static class_243 apply(class_3222 player) {
        // Both flags are read before anything below overwrites them, because after that the
        // pre-ride values are gone.
        boolean priorInvulnerable = player.method_5655();
        boolean priorNoGravity = player.method_5740();

        // The snapshot is written before the flags change, so a stop between the two steps cannot
        // lose the prior values. With no server, nothing is persisted, but the flags are still
        // overwritten.
        if (player.method_5682() != null) {
            WarpRideSavedData.get(player.method_5682()).markRiding(player.method_5667(), priorInvulnerable, priorNoGravity);
        }

        player.method_5684(true);
        player.method_5875(true);
        // Stop any current motion so the player stays on the anchor.
        player.method_18799(class_243.field_1353);
        player.field_6007 = false;
        player.field_6017 = 0.0F;
        return player.method_19538();
    }

    /**
     * Re-pins the player to the fixed anchor: cancels motion and fall distance every call, and
     * only teleports back if the player has moved off the anchor.
     */
    public static void pin(class_3222 player, class_243 anchor) {
        player.method_18799(class_243.field_1353);
        player.field_6007 = false;
        player.field_6017 = 0.0F;
        // A small tolerance, so tiny position drift does not cause a teleport on every call.
        if (player.method_19538().method_1025(anchor) > 1.0E-4) {
            // The player's current rotation values are passed back, so only the position is reset.
            player.field_13987.method_14363(anchor.field_1352, anchor.field_1351, anchor.field_1350,
                    player.method_36454(), player.method_36455());
        }
    }

    /** Restores the player's pre-ride invulnerability / gravity. */
    public static void restore(class_3222 player) {
        // With no server there is no saved data to read, so the flags stay as the ride set them.
        if (player.method_5682() == null) {
            return;
        }
        WarpRideSavedData.PriorBody prior = WarpRideSavedData.get(player.method_5682())
                .consume(player.method_5667());
        // A null record leaves the current flags untouched.
        if (prior == null) {
            return;
        }
        player.method_5684(prior.invulnerable());
        player.method_5875(prior.noGravity());
    }

    /**
     * Login-time recovery: if the player is still flagged as riding (the server stopped
     * mid-ride), restores their pre-ride body state immediately.
     */
    public static void clearIfMarked(class_3222 player) {
        if (player.method_5682() == null) {
            return;
        }
        WarpRideSavedData data = WarpRideSavedData.get(player.method_5682());
        // Only players still flagged from a ride are touched here.
        if (!data.isMarked(player.method_5667())) {
            return;
        }
        WarpRideSavedData.PriorBody prior = data.consume(player.method_5667());
        if (prior != null) {
            player.method_5684(prior.invulnerable());
            player.method_5875(prior.noGravity());
        }
        // This is logged whenever the flag was set, even if no prior record came back.
        CobbleSafari.LOGGER.info("[WarpRide] {} logged in still flagged as riding; body protection "
                + "restored (the server was most likely stopped mid-ride)", player.method_5477().getString());
    }
}
