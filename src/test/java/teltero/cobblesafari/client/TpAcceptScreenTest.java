package teltero.cobblesafari.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE;

import java.util.List;

import teltero.cobblesafari.client.screen.TpAcceptScreen;
import teltero.cobblesafari.data.TimerScope;
import teltero.cobblesafari.entity.SafariDroneEntity;
import teltero.cobblesafari.init.ModEntities;
import teltero.cobblesafari.manager.TimerManager;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4185;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

import standin.Host;

/** D6, client side: the drone's exit prompt answers through its keys and buttons (the server's close: SafariDroneTest). */
class TpAcceptScreenTest {
    private static final class_2338 ORIGIN = new class_2338(3, 64, 3);

    @Test
    void escDeclinesAndAcceptReturnsThePlayer() {
        Host host = Host.start();
        class_3218 safari = host.server.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("cobblesafari:domedimension")));
        safari.method_8501(new class_2338(0, 63, 0), class_2246.field_10340.method_9564());
        TimerManager.openSession(host.player, TimerScope.parse("cobblesafari:domedimension"), 6000, ORIGIN, class_1937.field_25179, null);
        host.player.method_14251(safari, 0.5, 64.0, 0.5, 0.0F, 0.0F);
        SafariDroneEntity drone = ModEntities.SAFARI_DRONE.method_5883(safari);
        drone.method_5814(0.5, 66.0, 0.5);
        safari.method_8649(drone);

        host.useEntity(drone);
        host.tick(1);
        assertInstanceOf(TpAcceptScreen.class, host.client.field_1755);
        assertEquals(List.of("Go to Safari Zone?"), Screens.lines(host));
        host.pressKey(GLFW_KEY_ESCAPE);
        host.tick(1);
        assertNull(host.client.field_1755);
        assertSame(safari, host.player.method_37908(), "declined");

        host.useEntity(drone);
        host.tick(1);
        assertInstanceOf(TpAcceptScreen.class, host.client.field_1755, "asked again: the decline was heard");
        Screens.click(host, class_4185.class, 0);
        host.tick(1);
        assertNull(host.client.field_1755);
        assertEquals(ORIGIN, host.player.method_24515());
        assertEquals("You left the Safari.", host.player.messages.getLast());
        host.stop();
    }
}
