/*
 * Places the Hoopa ring portal and the ultra spawn anchor as a player would, then checks their
 * block, facing and block entity. It also sets an ultra wormhole's type and checks that the type
 * survives a save and load into a new block entity and shows in the tag from method_16887. The
 * Host is made inside the test and stopped after it.
 */
package teltero.cobblesafari.dungeon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import teltero.cobblesafari.block.dungeon.HoopaRingPortalBlock;
import teltero.cobblesafari.block.dungeon.HoopaRingPortalBlockEntity;
import teltero.cobblesafari.block.dungeon.UltraWormholeBlockEntity;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** The Hoopa ring and spawn anchor markers place; the wormhole keeps its destination type. */
class DungeonMarkersTest {
    /**
     * Created inside the test, so stop relies on the test having reached Host.start.
     */
    private Host host;

    @AfterEach
    void stop() {
        host.stop();
    }

    @Test
    void markersPlaceAndTheWormholeKeepsItsType() {
        host = Host.start();
        class_3218 level = host.overworld();
        class_2338 ring = new class_2338(0, 64, 3);
        // The ring's FACING follows how the player places it, so the yaw is set first; with 180
        // the test expects field_11035.
        host.player.method_36456(180.0F);
        host.use(new class_1799(ModBlocks.HOOPA_RING_PORTAL), ring.method_10074(), class_2350.field_11036);
        assertEquals(class_2350.field_11035, level.method_8320(ring).method_11654(HoopaRingPortalBlock.FACING));
        assertInstanceOf(HoopaRingPortalBlockEntity.class, level.method_8321(ring));
        // The anchor goes next to the ring, placed against the same floor.
        host.use(new class_1799(ModBlocks.ULTRA_SPAWN_ANCHOR), ring.method_10078().method_10074(), class_2350.field_11036);
        assertTrue(level.method_8320(ring.method_10078()).method_27852(ModBlocks.ULTRA_SPAWN_ANCHOR));

        class_2338 hole = new class_2338(-3, 64, 0);
        level.method_8652(hole, ModBlocks.ULTRA_WORMHOLE.method_9564(), 3);
        UltraWormholeBlockEntity wormhole = (UltraWormholeBlockEntity) level.method_8321(hole);
        // Type id 4 is only a value to round-trip; it is read back from the loaded copy and from
        // the other tag.
        wormhole.setTypeId(4);
        class_2487 saved = wormhole.method_38244(level.method_30349());
        // A new block entity at the same position and state, loaded from the saved tag, stands in
        // for a reload.
        UltraWormholeBlockEntity loaded = new UltraWormholeBlockEntity(hole, wormhole.method_11010());
        loaded.method_58690(saved, level.method_30349());
        assertEquals(4, loaded.getTypeId());
        // The same id must also appear under TypeId in the tag method_16887 returns.
        assertEquals(4, wormhole.method_16887(level.method_30349()).method_10550("TypeId"));
    }
}
