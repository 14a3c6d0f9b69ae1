package teltero.cobblesafari.client;

import java.util.List;

import teltero.cobblesafari.client.screen.PortalSpawnerConfigScreen;
import teltero.cobblesafari.client.screen.warpride.UltraWarpRideScreen;
import teltero.cobblesafari.network.OpenPortalSpawnerConfigPayload;
import teltero.cobblesafari.warpride.network.WarpRidePayloads;

import net.minecraft.class_310;
import net.minecraft.class_8710;

import standin.Host;

/**
 * Test helper: hands what the server sent the client to the screens with the very calls that
 * network/ClientNetworking's receivers make (that class is not in the build yet).
 */
final class ClientCalls {
    private final Host host;
    private int next;

    ClientCalls(Host host) {
        this.host = host;
    }

    /** Game ticks, each followed by the client handling what arrived. */
    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            host.tick(1);
            deliver();
        }
    }

    void deliver() {
        List<class_8710> received = host.client.received;
        while (next < received.size()) {
            switch (received.get(next++)) {
                case WarpRidePayloads.OpenPayload p -> UltraWarpRideScreen.open(p);
                case WarpRidePayloads.DestinationSyncPayload p -> UltraWarpRideScreen.acceptTints(p.tints());
                case WarpRidePayloads.WavesPayload p -> {
                    var screen = UltraWarpRideScreen.active();
                    if (screen != null) screen.acceptWaves(p);
                }
                case WarpRidePayloads.StatePayload p -> {
                    var screen = UltraWarpRideScreen.active();
                    if (screen != null) screen.acceptState(p);
                }
                case WarpRidePayloads.EventPayload p -> {
                    var screen = UltraWarpRideScreen.active();
                    if (screen != null) screen.acceptEvent(p);
                }
                case OpenPortalSpawnerConfigPayload p -> class_310.method_1551().method_1507(new PortalSpawnerConfigScreen(p));
                default -> {
                }
            }
        }
    }
}
