/*
 * Tests the drone's exit prompt in the safari dimension. Each test enters through SafariWorld with
 * the drone spawned at y 70 over a stone floor. prompts() lists every OpenTpAcceptPayload the
 * client received. answer() sends a TpAcceptResponsePayload tagged with
 * SafariDroneExitHandler.SOURCE and ticks once so the server handles it. inSafari() compares the
 * player's level with the drone's, so true means no exit teleport took place.
 */
package teltero.cobblesafari.safari;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.client.screen.TpAcceptScreen;
import teltero.cobblesafari.entity.SafariDroneEntity;
import teltero.cobblesafari.network.OpenTpAcceptPayload;
import teltero.cobblesafari.network.TpAcceptResponsePayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/**
 * A drone hovers over the safari; using it, or standing still under it, opens the exit prompt
 * on the client; answers count once. The answers are sent as the screen sends them.
 */
class SafariDroneTest {
    private Host host;
    private SafariDroneEntity drone;

    @BeforeEach
    void enterTheSafari() {
        host = Host.start();
        drone = SafariWorld.enterUnderADrone(host, 70.0);
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    private List<OpenTpAcceptPayload> prompts() {
        return Hosts.received(host, OpenTpAcceptPayload.class);
    }

    private void answer(boolean accepted) {
        ClientPlayNetworking.send(new TpAcceptResponsePayload(SafariDroneExitHandler.SOURCE, accepted));
        host.tick(1);
    }

    private boolean inSafari() {
        return host.player.method_37908() == drone.method_37908();
    }

    @Test
    void standingStillUnderTheHoveringDroneAsksToLeave() {
        // After 70 ticks the drone has come down from 70 to 66, two blocks above the floor top at
        // 64, and still no prompt has been sent; 30 more ticks bring one.
        host.tick(70);
        assertEquals(66.0, drone.method_23318(), 1e-9, "two blocks over the ground");
        assertTrue(prompts().isEmpty(), "not yet three seconds under it");
        host.tick(30);
        OpenTpAcceptPayload prompt = prompts().getLast();
        assertEquals("Safari Zone", prompt.dimensionName());
        assertEquals(SafariDroneExitHandler.SOURCE, prompt.source());
        // The payload was also handled on the client side, which put a TpAcceptScreen up.
        assertTrue(host.client.field_1755 instanceof TpAcceptScreen, "the prompt is on screen; client/TpAcceptScreenTest answers it");
    }

    @Test
    void usingTheDroneAsksOnceAndDecliningOrMovingAwayKeepsThePlayer() {
        // After 40 ticks, two uses in a row before the next tick still yield only one prompt.
        host.tick(40);
        host.useEntity(drone);
        host.useEntity(drone);
        host.tick(1);
        assertEquals(1, prompts().size(), "one prompt for one use, not one per hand or per click");

        answer(false);
        answer(true);
        // The decline closes the pending prompt, so the later accept finds nothing to answer and
        // the player stays in the safari.
        assertTrue(inSafari(), "declined, and a second answer counts for nothing");
        host.tick(200);
        assertEquals(1, prompts().size(), "not asked again while still under the drone");

        // The player steps away and back before the new use; the next move, one block along x, is
        // enough to cancel the prompt that use opened.
        host.player.method_5814(2.5, 64.0, 2.5);
        host.tick(1);
        host.player.method_5814(0.5, 64.0, 0.5);
        host.useEntity(drone);
        host.player.method_5814(1.5, 64.0, 0.5);
        host.tick(1);
        assertNull(host.client.field_1755, "moving away closes the prompt on the client");
        assertEquals("You moved away; the Safari exit was cancelled.", host.player.messages.getLast());
        // The cancelled prompt leaves nothing for this accept to act on.
        answer(true);
        assertTrue(inSafari());
    }

    @Test
    void aPromptLeftOpenIsForgottenWhenThePlayerDisconnects() {
        host.useEntity(drone);
        host.tick(1);
        assertEquals(1, prompts().size());
        // Stopping and entering again gives a new host and drone; the accept then answers nothing,
        // because the prompt from the stopped host was not kept.
        host.stop();
        enterTheSafari();
        answer(true);
        assertTrue(inSafari());
    }
}
