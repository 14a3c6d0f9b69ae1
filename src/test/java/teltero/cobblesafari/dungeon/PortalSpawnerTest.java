/*
 * Places a portal spawner on the host's floor before each test. Each test configures it through
 * the same payload a client sends, then looks for the portal block entity on the spawner's portal
 * cell. save always uses a 10 s lifetime and a 20 s interval, then ticks once so the server
 * applies the payload. The tests cover schedule timing, a redstone edge, disabling or breaking the
 * spawner, and the saves the server refuses.
 */
package teltero.cobblesafari.dungeon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.block.dungeon.DungeonPortalBlockEntity;
import teltero.cobblesafari.block.dungeon.PortalSpawnerBlockEntity;
import teltero.cobblesafari.block.dungeon.PortalSpawnerMode;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.network.SavePortalSpawnerConfigPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** The portal spawner opens a managed dungeon portal on its schedule or a redstone edge. */
class PortalSpawnerTest {
    private static final class_2338 SPAWNER = new class_2338(2, 64, 0);

    private Host host;
    private class_3218 level;

    @BeforeEach
    void place() {
        host = Hosts.startWithPlaced(() -> ModBlocks.PORTAL_SPAWNER, SPAWNER);
        level = host.overworld();
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    /**
     * Lifetime 10 and interval 20 are fixed, as are the last three numbers; only the enabled flag,
     * the destination and the mode vary.
     */
    private void save(boolean enabled, String destination, PortalSpawnerMode mode) {
        ClientPlayNetworking.send(new SavePortalSpawnerConfigPayload(SPAWNER, enabled, destination, 10, mode.ordinal(), 20, 0, 0, 1));
        host.tick(1);
    }

    private boolean portalOpen() {
        // The portal counts as open only when a dungeon portal block entity stands on that cell.
        return level.method_8321(SPAWNER.method_10084()) instanceof DungeonPortalBlockEntity;
    }

    @Test
    void savedIntervalSettingsOpenAndCloseThePortalOnSchedule() {
        save(true, "dungeon_paris", PortalSpawnerMode.INTERVAL);
        assertTrue(portalOpen());
        // 10 s is 200 ticks, and the tick spent in save has already used one, hence the +1.
        assertEquals(200, ((DungeonPortalBlockEntity) level.method_8321(SPAWNER.method_10084())).getRemainingLifetimeTicks() + 1);
        // 220 ticks outlast the remaining 199.
        host.tick(220);
        assertFalse(portalOpen());
        // 400 more ticks, the 20 s interval, bring the portal back.
        host.tick(400);
        assertTrue(portalOpen());
    }

    @Test
    void aRedstoneEdgeOpensAndDisablingOrBreakingCloses() {
        // With an empty destination, REDSTONE mode opens nothing until it is powered.
        save(true, "", PortalSpawnerMode.REDSTONE);
        assertFalse(portalOpen());
        // The block set beside the spawner with update flag 3 gives the redstone edge.
        level.method_8652(SPAWNER.method_10078(), class_2246.field_10002.method_9564(), 3);
        assertTrue(portalOpen());
        // Disabling the spawner while it is powered closes the portal; enabling it again while
        // still powered reopens the portal at once.
        save(false, "", PortalSpawnerMode.REDSTONE);
        assertFalse(portalOpen());
        save(true, "", PortalSpawnerMode.REDSTONE);
        assertTrue(portalOpen());
        // Breaking the spawner closes its portal.
        host.breakBlock(SPAWNER);
        assertFalse(portalOpen());
    }

    @Test
    void onlyCreativePlayersChangeItAndSubDungeonsAreNoDestination() {
        // dungeon_ultraspace is a sub-dungeon, so it is refused as a destination and the
        // destination stays empty; enabled is false, so no portal opens.
        save(false, "dungeon_ultraspace", PortalSpawnerMode.INTERVAL);
        assertEquals("", ((PortalSpawnerBlockEntity) level.method_8321(SPAWNER)).getDestination());
        host.gameMode("survival");
        // A survival player's save is ignored entirely, so this enabled INTERVAL config never
        // takes effect and no portal opens.
        save(true, "dungeon_paris", PortalSpawnerMode.INTERVAL);
        assertFalse(portalOpen());
    }
}
