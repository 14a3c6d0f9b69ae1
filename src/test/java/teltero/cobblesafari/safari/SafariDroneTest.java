package teltero.cobblesafari.safari;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.client.screen.TpAcceptScreen;
import teltero.cobblesafari.data.TimerScope;
import teltero.cobblesafari.entity.SafariDroneEntity;
import teltero.cobblesafari.init.ModEntities;
import teltero.cobblesafari.manager.TimerManager;
import teltero.cobblesafari.network.OpenTpAcceptPayload;
import teltero.cobblesafari.network.TpAcceptResponsePayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/**
 * D6: a drone hovers over the safari; using it, or standing still under it, opens the exit prompt
 * on the client; answers count once. The answers are sent as the screen sends them.
 */
class SafariDroneTest {
    private static final class_2338 ORIGIN = new class_2338(3, 64, 3);

    private Host host;
    private class_3218 safari;
    private SafariDroneEntity drone;

    @BeforeEach
    void enterTheSafari() {
        host = Host.start();
        safari = host.server.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("cobblesafari:domedimension")));
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                safari.method_8501(new class_2338(x, 63, z), class_2246.field_10340.method_9564());
            }
        }
        TimerManager.openSession(host.player, TimerScope.parse("cobblesafari:domedimension"), 6000, ORIGIN, class_1937.field_25179, null);
        host.player.method_14251(safari, 0.5, 64.0, 0.5, 0.0F, 0.0F);
        drone = ModEntities.SAFARI_DRONE.method_5883(safari);
        drone.method_5814(0.5, 70.0, 0.5);
        safari.method_8649(drone);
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
        return host.player.method_37908() == safari;
    }

    @Test
    void standingStillUnderTheHoveringDroneAsksToLeave() {
        host.tick(70);
        assertEquals(66.0, drone.method_23318(), 1e-9, "two blocks over the ground");
        assertTrue(prompts().isEmpty(), "not yet three seconds under it");
        host.tick(30);
        OpenTpAcceptPayload prompt = prompts().getLast();
        assertEquals("Safari Zone", prompt.dimensionName());
        assertEquals(SafariDroneExitHandler.SOURCE, prompt.source());
        assertTrue(host.client.field_1755 instanceof TpAcceptScreen, "the prompt is on screen; client/TpAcceptScreenTest answers it");
    }

    @Test
    void usingTheDroneAsksOnceAndDecliningOrMovingAwayKeepsThePlayer() {
        host.tick(40);
        host.useEntity(drone);
        host.useEntity(drone);
        host.tick(1);
        assertEquals(1, prompts().size(), "one prompt for one use, not one per hand or per click");

        answer(false);
        answer(true);
        assertTrue(inSafari(), "declined, and a second answer counts for nothing");
        host.tick(200);
        assertEquals(1, prompts().size(), "not asked again while still under the drone");

        host.player.method_5814(2.5, 64.0, 2.5);
        host.tick(1);
        host.player.method_5814(0.5, 64.0, 0.5);
        host.useEntity(drone);
        host.player.method_5814(1.5, 64.0, 0.5);
        host.tick(1);
        assertNull(host.client.field_1755, "moving away closes the prompt on the client");
        assertEquals("You moved away; the Safari exit was cancelled.", host.player.messages.getLast());
        answer(true);
        assertTrue(inSafari());
    }

    @Test
    void aPromptLeftOpenIsForgottenWhenThePlayerDisconnects() {
        host.useEntity(drone);
        host.tick(1);
        assertEquals(1, prompts().size());
        host.stop();
        enterTheSafari();
        answer(true);
        assertTrue(inSafari());
    }
}
