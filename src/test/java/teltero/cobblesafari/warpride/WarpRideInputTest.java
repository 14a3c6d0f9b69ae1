/*
 * Sends the client's ride payloads through ClientPlayNetworking against a ride opened with 600
 * parent seconds. It ticks after each send so the server receivers run, and reads the live
 * WarpRideSession through ride(). Payloads with the wrong session id are ignored, and Ready moves
 * AWAITING_READY to INTRO. Input changes the lane only in RIDING and only after a gap in real
 * time. Close ends the ride.
 */
package teltero.cobblesafari.warpride;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.data.WarpRideTutorialSavedData;
import teltero.cobblesafari.warpride.network.WarpRidePayloads;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** The client's Ready, Input and Close reach the ride through their server receivers. */
class WarpRideInputTest {
    private Host host;
    private UUID session;

    @BeforeEach
    void open() {
        host = RideWorld.start(600);
        session = RideWorld.openRide(host);
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    private WarpRideSession ride() {
        return WarpRideManager.getSession(host.player.method_5667());
    }

    @Test
    void readyStartsTheIntroWithMusicAndMarksTheTutorialSeen() {
        // A random id does not match the open ride, so the phase stays AWAITING_READY.
        ClientPlayNetworking.send(new WarpRidePayloads.ReadyPayload(UUID.randomUUID()));
        host.tick(1);
        assertEquals(WarpRidePhase.AWAITING_READY, ride().getPhase());
        ClientPlayNetworking.send(new WarpRidePayloads.ReadyPayload(session));
        host.tick(1);
        assertEquals(WarpRidePhase.INTRO, ride().getPhase());
        assertTrue(host.player.method_37908().events.contains("sound cobblesafari:warpride_music to Player"));
        // Ready both starts the music for this player and records the tutorial as seen for them.
        assertTrue(WarpRideTutorialSavedData.get(host.server).hasSeen(host.player.method_5667()));
    }

    @Test
    void inputSteersOnlyWhileRiding() throws InterruptedException {
        // Steering before Ready is ignored, and the lane stays 0.
        ClientPlayNetworking.send(new WarpRidePayloads.InputPayload(session, WarpRidePayloads.INPUT_LEFT, host.server.method_3780()));
        host.tick(1);
        assertEquals(0, ride().getLane());
        ClientPlayNetworking.send(new WarpRidePayloads.ReadyPayload(session));
        // 70 ticks after Ready carry the ride from INTRO into RIDING.
        host.tick(70);
        assertEquals(WarpRidePhase.RIDING, ride().getPhase());
        Thread.sleep(30); // inputs closer than 20 ms of real time are dropped
        ClientPlayNetworking.send(new WarpRidePayloads.InputPayload(session, WarpRidePayloads.INPUT_RIGHT, host.server.method_3780()));
        host.tick(2);
        // The lane after the input is 7 on the server and in the latest StatePayload, so the
        // change also reached the client.
        assertEquals(7, ride().getLane());
        assertEquals(7, Hosts.received(host, WarpRidePayloads.StatePayload.class).getLast().lane());
    }

    @Test
    void closeAbortsTheRide() {
        ClientPlayNetworking.send(new WarpRidePayloads.ClosePayload(session));
        host.tick(2);
        assertFalse(WarpRideManager.isRiding(host.player.method_5667()));
        // Close leaves an event whose a is 1, the same value seen when the tutorial ends a ride
        // for low parent time.
        assertEquals(1, Hosts.received(host, WarpRidePayloads.EventPayload.class).getLast().a());
        // Neither body flag read by pinned() in WarpRideRecoveryTest is left set.
        assertFalse(host.player.method_5655() || host.player.method_5740());
    }
}
