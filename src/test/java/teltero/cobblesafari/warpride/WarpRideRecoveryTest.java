/*
 * Fires the Fabric stopping, join and disconnect events directly on a host with an open ride, so
 * the handlers run without a real restart or network. pinned() is true only when both body flags
 * are set. After a stop, the flags stay set along with a WarpRideSavedData mark until the next
 * join clears both. A disconnect clears the flags at once.
 */
package teltero.cobblesafari.warpride;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import teltero.cobblesafari.data.WarpRideSavedData;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** A ride cut short by a crash, a disconnect or a stop leaves no pinned body behind. */
class WarpRideRecoveryTest {
    private Host host;

    @BeforeEach
    void open() {
        host = RideWorld.start(600);
        RideWorld.openRide(host);
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    private boolean pinned() {
        return host.player.method_5655() && host.player.method_5740();
    }

    @Test
    void aStopEndsTheRideAndTheLoginAfterRestoresTheBody() {
        // Invoking the event instead of stopping the host keeps the same player object, so its
        // flags can still be read afterwards.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(host.server);
        assertFalse(WarpRideManager.isRiding(host.player.method_5667()));
        assertTrue(pinned(), "the body stays pinned, as after a crash");
        assertTrue(WarpRideSavedData.get(host.server).isMarked(host.player.method_5667()));
        // The sender lambda ignores its payloads, so the join handler can run without a network.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(host.player.field_13987, payload -> { }, host.server);
        assertFalse(host.player.method_5655() || host.player.method_5740());
        assertFalse(WarpRideSavedData.get(host.server).isMarked(host.player.method_5667()));
    }

    @Test
    void aDisconnectEndsTheRideAndRestoresTheBody() {
        // No saved-data mark is checked here: the disconnect handler restores the body itself.
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(host.player.field_13987, host.server);
        assertFalse(WarpRideManager.isRiding(host.player.method_5667()));
        assertFalse(host.player.method_5655() || host.player.method_5740());
    }
}
