/*
 * Runs /warpride commands through host.command and compares the exact lines each one returns.
 */
package teltero.cobblesafari.warpride;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import teltero.cobblesafari.data.WarpRideTutorialSavedData;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** /warpride status, stop [player] and tutorial reset [player]. */
class WarpRideCommandTest {
    private Host host;

    @AfterEach
    void stop() {
        host.stop();
    }

    @Test
    void statusListsRidesAndStopEndsOne() {
        host = RideWorld.start(600);
        RideWorld.openRide(host);
        // A freshly opened ride is still AWAITING_READY, has covered 0 ly, and starts at 50%
        // energy and 22.5 ly/s.
        assertEquals(List.of("[WarpRide] 1 active session(s)", "  Player - AWAITING_READY - 0 ly - 50% energy - 22.5 ly/s"),
                host.command("/warpride status"));
        assertEquals(List.of("Stopped the warp ride of Player"), host.command("/warpride stop Player"));
        assertFalse(WarpRideManager.isRiding(host.player.method_5667()));
        // Without a name the command targets the sender, whose ride has just been stopped.
        assertEquals(List.of("Player is not on a warp ride"), host.command("/warpride stop"));
        // An unknown name gives the player-needed message, not the not-riding one.
        assertEquals(List.of("A player is needed for this command"), host.command("/warpride stop Nobody"));
    }

    @Test
    void tutorialResetShowsTheTutorialAgain() {
        host = Host.start();
        WarpRideTutorialSavedData tutorial = WarpRideTutorialSavedData.get(host.server);
        tutorial.markSeen(host.player.method_5667());
        // Without a name the reset applies to the sender; the same data object is checked after
        // each reset, so the command must change that stored state.
        assertEquals(List.of("The warp ride tutorial will show again for Player"), host.command("/warpride tutorial reset"));
        assertFalse(tutorial.hasSeen(host.player.method_5667()));
        tutorial.markSeen(host.player.method_5667());
        host.command("/warpride tutorial reset Player");
        assertTrue(!tutorial.hasSeen(host.player.method_5667()));
    }
}
