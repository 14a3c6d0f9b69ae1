/*
 * Opens the portal spawner's settings screen by using the placed spawner with an empty hand,
 * changes its widgets, and checks two things: the spawner's destination, and the lifetime of the
 * portal block entity it opens next to it. Before each test a fresh host is started with the
 * spawner at SPAWNER, and it is stopped after the test.
 */
package teltero.cobblesafari.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_BACKSPACE;

import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.block.dungeon.DungeonPortalBlockEntity;
import teltero.cobblesafari.block.dungeon.PortalSpawnerBlockEntity;
import teltero.cobblesafari.client.screen.PortalSpawnerConfigScreen;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_4286;
import net.minecraft.class_5676;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Client side: the portal spawner's settings screen opens from the server and saves to it. */
class PortalSpawnerScreenTest {
    private static final class_2338 SPAWNER = new class_2338(2, 64, 0);

    private Host host;

    @BeforeEach
    void place() {
        host = Hosts.startWithPlaced(() -> ModBlocks.PORTAL_SPAWNER, SPAWNER);
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    private void openScreen() {
        host.use(class_1799.field_8037, SPAWNER, class_2350.field_11036);
        host.tick(1);
        // The check sits here so that any test fails at the opening step if the use did not bring
        // up this screen.
        assertTrue(host.client.field_1755 instanceof PortalSpawnerConfigScreen);
    }

    /** Clicks the lifespan box and deletes what it holds. */
    private void clearLifespan() {
        Screens.click(host, class_342.class, 0);
        // Six backspaces empty the field only if it holds at most six characters.
        for (int i = 0; i < 6; i++) {
            host.pressKey(GLFW_KEY_BACKSPACE);
        }
    }

    private DungeonPortalBlockEntity portal() {
        // Returns null while no DungeonPortalBlockEntity stands at SPAWNER.method_10084(), that
        // is, before the spawner has opened its portal.
        return host.overworld().method_8321(SPAWNER.method_10084()) instanceof DungeonPortalBlockEntity portal ? portal : null;
    }

    @Test
    void theChangedSettingsAreSavedAndTheSpawnerOpensItsPortal() {
        openScreen();
        Screens.click(host, class_4286.class, 0);
        Screens.click(host, class_5676.class, 0);
        Screens.click(host, class_5676.class, 0);
        clearLifespan();
        // The number box drops the x, so "4x5" becomes 45. The check below expects 45 * 20 = 900
        // ticks, which is one more than the remaining count read a tick after the save.
        host.type("4x5");
        Screens.click(host, class_4185.class, 1);
        assertNull(host.client.field_1755);
        host.tick(1);
        assertEquals("dungeon_paris", ((PortalSpawnerBlockEntity) host.overworld().method_8321(SPAWNER)).getDestination());
        assertEquals(45 * 20, portal().getRemainingLifetimeTicks() + 1);
    }

    @Test
    void closingSavesNothingAndAnEmptiedFieldKeepsItsOpeningValue() {
        openScreen();
        Screens.click(host, class_4286.class, 0);
        // Button 0 closes without saving: checkbox 0 was ticked, yet no portal exists afterwards.
        Screens.click(host, class_4185.class, 0);
        host.tick(1);
        assertNull(host.client.field_1755);
        assertNull(portal());

        openScreen();
        Screens.click(host, class_4286.class, 0);
        // The emptied lifespan falls back to the value the screen opened with: 30 * 60 * 20 =
        // 36000 ticks, again one more than the remaining count.
        clearLifespan();
        Screens.click(host, class_4185.class, 1);
        host.tick(1);
        assertEquals(30 * 60 * 20, portal().getRemainingLifetimeTicks() + 1);
    }
}
