/*
 * Exercises the hyperspace parts of the Paris dungeon. HyperspaceClusterRegistry holds herd
 * clusters by star and type. HyperspaceZoneResolver picks a zone for an instance and fills the
 * habitat blocks whose pool is the marker pool. The sky map is built from the blocks around the
 * portal, or from the spawn when that square is too empty, and reaches the client as
 * HyperspaceSkyMapPayload. Zone and sky map are saved per instance id and removed when the
 * instance is released.
 */
package teltero.cobblesafari.dungeon.hyperspace;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.habitats.HabitatPool;
import com.cobblemon.mod.common.api.habitats.HabitatSpawn;
import com.cobblemon.mod.common.block.habitat.HabitatBlockEntity;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.data.HyperspaceSkyMapSavedData;
import teltero.cobblesafari.data.HyperspaceZoneSavedData;
import teltero.cobblesafari.dungeon.DungeonDimensions;
import teltero.cobblesafari.dungeon.DungeonWorld;
import teltero.cobblesafari.manager.TimerManager;
import teltero.cobblesafari.network.HyperspaceSkyMapPayload;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Cluster data, zone resolution and the sky map of a hyperspace instance, down to the client's sky texture. */
class HyperspaceTest {
    /**
     * The texture id the client stores the sky map under, which skyTexture looks up.
     */
    private static final class_2960 SKY_MAP = class_2960.method_60655("cobblesafari", "dynamic/hyperspace_sky_map");

    private Host host;
    private class_3218 paris;

    @BeforeEach
    void start() {
        host = Host.start();
        paris = host.server.method_3847(DungeonDimensions.DUNGEON_PARIS);
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    /**
     * Sets the habitat block with update flag 3 and gives it a new pool carrying only an id. The
     * resolver checks that id to decide whether the block is a marker.
     */
    private HabitatBlockEntity habitat(class_2338 pos, class_2960 poolId) {
        paris.method_8652(pos, HabitatBlockEntity.BLOCK.method_9564(), 3);
        HabitatBlockEntity habitat = (HabitatBlockEntity) paris.method_8321(pos);
        HabitatPool pool = new HabitatPool();
        pool.setId(poolId);
        habitat.setPool(pool);
        return habitat;
    }

    /** The instance of the session the player is in. */
    private UUID instance() {
        // The player's timer scope id is this instance's UUID.
        return UUID.fromString(TimerManager.currentScope(host.player).scopeId());
    }

    private List<HyperspaceSkyMapPayload> received() {
        return Hosts.received(host, HyperspaceSkyMapPayload.class);
    }

    /** Ticks until the client has the sky map payload of that number (1 the first), which it gives back. */
    private HyperspaceSkyMapPayload tickUntilReceived(int number, int maxTicks) {
        // The loop stops once the count reaches number, or after maxTicks. The assertion then
        // fails on too few payloads, or on extra ones already there.
        for (int i = 0; i < maxTicks && received().size() < number; i++) {
            host.tick(1);
        }
        assertEquals(number, received().size());
        return received().getLast();
    }

    /** The sky texture the client holds, or null when it holds none. */
    private class_1011 skyTexture() {
        // Returns null when the texture under the id is missing or is of another kind.
        return host.client.method_1531().method_4619(SKY_MAP) instanceof class_1043 texture ? texture.method_4525() : null;
    }

    @Test
    void clustersLoadAZoneResolvesAndThePortalSkyReachesThePlayerInside() {
        // Clusters are already loaded at start: star 1 offers bug and normal.
        assertEquals(List.of("bug", "normal"), HyperspaceClusterRegistry.typesAt(1));
        // Clearing and then reloading shows that a resource reload refills the registry.
        HyperspaceClusterRegistry.clear();
        host.reload();
        // After the reload, star 1's normal clusters come back in this order.
        assertEquals(List.of("bidoof_family", "pidgey_flock"), HyperspaceClusterRegistry.clusters(1, "normal").stream().map(HyperspaceCluster::id).toList());

        // Habitat markers in the dungeon, where its first instance lies (around the origin, 256 blocks wide).
        List<HabitatBlockEntity> markers = List.of(habitat(new class_2338(2, 64, 2), HyperspaceZoneResolver.MARKER_POOL),
                habitat(new class_2338(20, 64, 30), HyperspaceZoneResolver.MARKER_POOL));
        // The portal stands in a stone field far from the spawn: once the player is through, its saved chunks are read
        // and loaded a few per tick.
        class_2338 spawner = new class_2338(2000, 41, 2000);
        // Stone is set with flag 16 over a 256 by 256 square centred on the spawner, one level
        // below it.
        class_2680 stone = class_2246.field_10340.method_9564();
        for (int x = -128; x < 128; x++) {
            for (int z = -128; z < 128; z++) {
                host.overworld().method_8652(spawner.method_10069(x, -1, z), stone, 16);
            }
        }
        // Entering triggers zone resolution for the new instance.
        DungeonWorld.enter(host, spawner, "dungeon_paris");
        UUID instance = instance();
        HyperspaceZone zone = HyperspaceZoneSavedData.get(host.server).get(instance);
        // Every one of the zone's types is offered at its star, and the zone names at least one
        // target species.
        assertTrue(HyperspaceClusterRegistry.typesAt(zone.star()).containsAll(zone.types()));
        assertFalse(zone.targetSpecies().isEmpty());
        for (HabitatBlockEntity marker : markers) {
            // The resolver gave each marker the pool path custom__hyperspace_<star>_<type>_<id> of
            // the cluster it chose. The matching cluster is found by rebuilding that path.
            String path = marker.getPool().getId().method_12832();
            HyperspaceCluster herd = zone.types().stream().flatMap(type -> HyperspaceClusterRegistry.clusters(zone.star(), type).stream())
                    .filter(c -> path.equals("custom__hyperspace_" + c.star() + "_" + c.type() + "_" + c.id())).findFirst().orElseThrow();
            // The herd's lead is among the zone's target species.
            assertTrue(zone.targetSpecies().contains("cobblemon:" + herd.lead().speciesName()));
            List<HabitatSpawn> spawns = marker.getPool().getSpawns();
            // The pool holds two spawns per member. For the lead, the first spawn weighs rarity
            // times 0.99, and the second is the alpha using the lead's own level range object.
            assertEquals(2 * herd.members().size(), spawns.size());
            assertEquals(herd.lead().rarity() * 0.99F, spawns.get(0).getWeight(), 1e-4);
            assertSame(herd.lead().alphaLevel(), spawns.get(1).getLevelRange());
            assertEquals(Boolean.TRUE, spawns.get(1).getModifiers().isAlpha());
        }
        // The first payload arrives within 10 ticks and is the static kind. The real map follows
        // once the portal's chunks are loaded, which may take up to 200 ticks.
        assertEquals(HyperspaceSkyMapPayload.KIND_STATIC, tickUntilReceived(1, 10).kind());
        HyperspaceSkyMapPayload map = tickUntilReceived(2, 200);
        // The uniform stone field gives the same byte in every cell of the map.
        byte[] flatStone = new byte[HyperspaceSkyMapPayload.MAP_BYTES];
        Arrays.fill(flatStone, (byte) (11 * 4 + 1));
        assertArrayEquals(flatStone, map.colors());
        // The saved source is PORTAL, because the stone field fills the square.
        assertEquals(HyperspaceSkyMapSavedData.Source.PORTAL, HyperspaceSkyMapSavedData.get(host.server).get(instance).source());
        // The announcement begins with one star character per star of the zone.
        String announced = "Wild zone " + "\u2605".repeat(zone.star()) + ": ";
        assertTrue(host.player.messages.stream().anyMatch(m -> m.startsWith(announced)), "the zone is announced");
    }

    @Test
    void anEmptyPortalMapFallsBackToTheSpawnMapAndTheTimeRunningOutClearsTheSkyAndReleasesTheInstance() {
        // Around the portal by the spawn only the 17x17 floor stands: far more than 40% of the square is empty.
        DungeonWorld.enter(host, DungeonWorld.SPAWNER, "dungeon_paris");
        UUID instance = instance();
        // The portal's square is too empty, so the first payload is already the map kind, built
        // from the spawn.
        assertEquals(HyperspaceSkyMapPayload.KIND_MAP, tickUntilReceived(1, 20).kind());
        class_1011 sky = skyTexture();
        // Pixels are read in rows of 256 (x = i % 256, y = i / 256), and only the 17 by 17 floor
        // is non-zero.
        assertEquals(17 * 17, IntStream.range(0, HyperspaceSkyMapPayload.MAP_BYTES).filter(i -> sky.method_4315(i % 256, i / 256) != 0).count(),
                "the client's sky texture shows the floor, the rest is clear");
        assertEquals(HyperspaceSkyMapSavedData.Source.SPAWN, HyperspaceSkyMapSavedData.get(host.server).get(instance).source());
        assertNotNull(HyperspaceZoneSavedData.get(host.server).get(instance));

        // With one tick left, the tick that ends the run also sends the clearing payload.
        TimerManager.runningSession(host.player).setRemainingTicks(1);
        // The KIND_NONE payload makes the client drop its sky texture.
        assertEquals(HyperspaceSkyMapPayload.KIND_NONE, tickUntilReceived(2, 10).kind());
        assertNull(skyTexture(), "released");
        assertNull(HyperspaceSkyMapSavedData.get(host.server).get(instance));
        assertNull(HyperspaceZoneSavedData.get(host.server).get(instance));
        // The spawn colours are kept; only the entries for this instance are removed.
        assertNotNull(HyperspaceSkyMapSavedData.get(host.server).getSpawnColors());
    }

    @Test
    void badClusterEntriesAreDroppedAndAFileThatFailsAddsNothing() {
        // Star 6 has no types and star 3 has no poison, so the bad entries or the failing file
        // added nothing.
        assertTrue(HyperspaceClusterRegistry.typesAt(6).isEmpty());
        assertFalse(HyperspaceClusterRegistry.typesAt(3).contains("poison"));
        List<HyperspaceCluster> ghosts = HyperspaceClusterRegistry.clusters(2, "ghost");
        assertEquals(List.of("gastly_haunt", "mixed_members"), ghosts.stream().map(HyperspaceCluster::id).toList());
        // mixed_members is kept with a single member after its bad members were dropped.
        HyperspaceCluster.Member member = ghosts.get(1).members().getFirst();
        assertEquals(1, ghosts.get(1).members().size());
        // The pokemon string is kept as written, extra word included, and its level range ends at
        // 7.
        assertEquals("gastly shiny", member.pokemon());
        assertEquals(7, member.level().getLast());
        assertEquals("grounded", member.position());
    }

    @Test
    void withoutClustersNothingIsSavedAndOtherHabitatsAreLeftAlone() {
        // This habitat has an ordinary pool, not the marker pool.
        HabitatBlockEntity other = habitat(new class_2338(4, 64, 4), class_2960.method_60655("cobblemon", "meadow"));
        HyperspaceClusterRegistry.clear();
        UUID instance = UUID.randomUUID();
        // With an empty registry, nothing is resolved or saved for the instance.
        HyperspaceZoneResolver.resolve(paris, instance, 0, 0, 1, 1);
        assertNull(HyperspaceZoneSavedData.get(host.server).get(instance));

        // After the reload the clusters are back, and the same call saves a zone.
        host.reload();
        HyperspaceZoneResolver.resolve(paris, instance, 0, 0, 1, 1);
        assertNotNull(HyperspaceZoneSavedData.get(host.server).get(instance));
        // The habitat that is not a marker keeps its pool id and gets no spawns.
        assertEquals("cobblemon:meadow", other.getPool().getId().toString());
        assertTrue(other.getPool().getSpawns().isEmpty());
    }
}
