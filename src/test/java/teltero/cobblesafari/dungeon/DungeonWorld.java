package teltero.cobblesafari.dungeon;

import teltero.cobblesafari.block.dungeon.PortalSpawnerMode;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.network.SavePortalSpawnerConfigPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import standin.Host;

/** Test helper: the player opens a dungeon portal with a portal spawner and walks into it. */
public final class DungeonWorld {
    /** Where the spawner goes on the host's spawn floor; its portal opens above it. */
    public static final class_2338 SPAWNER = new class_2338(2, 64, 0);

    private DungeonWorld() {
    }

    /**
     * In creative, the player places a portal spawner at pos (on the block below it) and saves it to open a portal to
     * the dungeon every 20 s for 60 s; back in survival, they step into the portal.
     */
    public static void enter(Host host, class_2338 spawner, String dungeonId) {
        host.gameMode("creative");
        host.player.method_5808(spawner.method_10263() + 0.5, spawner.method_10264(), spawner.method_10260() - 1.5, 0.0F, 0.0F);
        host.use(new class_1799(ModBlocks.PORTAL_SPAWNER), spawner.method_10074(), class_2350.field_11036);
        ClientPlayNetworking.send(new SavePortalSpawnerConfigPayload(spawner, true, dungeonId, 60, PortalSpawnerMode.INTERVAL.ordinal(), 20, 0, 0, 1));
        host.tick(1);
        host.gameMode("survival");
        host.player.method_5808(spawner.method_10263() + 0.5, spawner.method_10264() + 1, spawner.method_10260() + 0.5, 0.0F, 0.0F);
        host.tick(1);
    }
}
