/*
 * Puts the player into the safari under a drone, opens the drone's exit prompt by using the drone,
 * and checks both answers. Escape keeps the player in the drone's world, and the next use asks
 * again. Button 0 accepts, moves the player to SafariWorld.ORIGIN and sends the leave message.
 */
package teltero.cobblesafari.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE;

import java.util.List;

import teltero.cobblesafari.client.screen.TpAcceptScreen;
import teltero.cobblesafari.entity.SafariDroneEntity;
import teltero.cobblesafari.safari.SafariWorld;

import net.minecraft.class_4185;

import org.junit.jupiter.api.Test;

import standin.Host;

/** Client side: the drone's exit prompt answers through its keys and buttons (the server's close: SafariDroneTest). */
class TpAcceptScreenTest {
    @Test
    void escDeclinesAndAcceptReturnsThePlayer() {
        Host host = Host.start();
        SafariDroneEntity drone = SafariWorld.enterUnderADrone(host, 66.0);

        host.useEntity(drone);
        host.tick(1);
        assertInstanceOf(TpAcceptScreen.class, host.client.field_1755);
        // The prompt must show exactly this one line of text.
        assertEquals(List.of("Go to Safari Zone?"), Screens.lines(host));
        host.pressKey(GLFW_KEY_ESCAPE);
        host.tick(1);
        assertNull(host.client.field_1755);
        // Staying in the drone's world shows that escape declined rather than teleporting the
        // player.
        assertSame(drone.method_37908(), host.player.method_37908(), "declined");

        host.useEntity(drone);
        host.tick(1);
        assertInstanceOf(TpAcceptScreen.class, host.client.field_1755, "asked again: the decline was heard");
        // Button 0 is the accept button; one tick lets the server move the player.
        Screens.click(host, class_4185.class, 0);
        host.tick(1);
        assertNull(host.client.field_1755);
        // After the accept, the player's block position must be exactly ORIGIN.
        assertEquals(SafariWorld.ORIGIN, host.player.method_24515());
        assertEquals("You left the Safari.", host.player.messages.getLast());
        host.stop();
    }
}
