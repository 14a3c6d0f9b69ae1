/*
 * Starts a host and waits one tick, then checks the loaded difficulty, the destination registry
 * and the DestinationSyncPayload sent to the player. It then clears the registry and reloads, to
 * show the data comes back and one more sync goes out.
 */
package teltero.cobblesafari.warpride;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.warpride.logic.WarpRideDestinationRegistry;
import teltero.cobblesafari.warpride.logic.WarpRideDifficultyLoader;
import teltero.cobblesafari.warpride.network.WarpRidePayloads;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/**
 * Destinations and difficulty load from data at start and reload and reach the players. The
 * test data adds a duplicate typeId, a destination without a normal pool and one hosted by a
 * dungeon that is not a sub-dungeon: all three are refused.
 */
class WarpRideDataTest {
    private Host host;

    @AfterEach
    void stop() {
        host.stop();
    }

    @Test
    void dataLoadsAtStartAndReloadAndIsSyncedToPlayers() {
        host = Host.start();
        host.tick(1);
        assertEquals(3000, WarpRideDifficultyLoader.get().noBonusDistance());
        // A size of 1 means only ultra_ruins was accepted; the three refused test entries are not
        // counted.
        assertEquals(1, WarpRideDestinationRegistry.size());
        assertEquals("ultra_ruins", WarpRideDestinationRegistry.byTypeId(1).destinationId());
        List<WarpRidePayloads.DestinationSyncPayload> syncs = Hosts.received(host, WarpRidePayloads.DestinationSyncPayload.class);
        // Each tint pairs a destination typeId with a colour value.
        assertEquals(List.of(new WarpRidePayloads.TintData(1, 0xFF9B6BFF)), syncs.getLast().tints());

        // Clearing by hand first proves that the size after reload comes from the reload and not
        // from what start loaded.
        WarpRideDestinationRegistry.clear();
        host.reload();
        host.tick(1);
        assertEquals(1, WarpRideDestinationRegistry.size());
        // Exactly one more sync than before shows the reload sent it once.
        assertEquals(syncs.size() + 1, Hosts.received(host, WarpRidePayloads.DestinationSyncPayload.class).size());
    }
}
