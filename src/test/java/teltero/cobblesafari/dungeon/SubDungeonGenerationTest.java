/*
 * Rides the warp to the ultra space sub-dungeon with RideWorld and checks what the handoff leaves
 * behind. That means the generated exit wormhole, the sub-instance record linked to its parent,
 * the timer scope switched to it, the spent entry recorded on the parent, and the spawned
 * encounter. The second test drives the ride step by step, ticking until WarpRideManager reports a
 * handoff. The player then leaves mid-generation, and the test shows that the entry is given back
 * and no sub-instance survives.
 */
package teltero.cobblesafari.dungeon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.List;

import teltero.cobblesafari.block.dungeon.UltraWormholeBlockEntity;
import teltero.cobblesafari.data.DungeonInstanceRecord;
import teltero.cobblesafari.data.DungeonPositionSavedData;
import teltero.cobblesafari.data.TimerScope;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.manager.TimerManager;
import teltero.cobblesafari.warpride.RideWorld;
import teltero.cobblesafari.warpride.WarpRideManager;
import teltero.cobblesafari.warpride.network.WarpRidePayloads;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3218;
import net.minecraft.class_5134;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** The wormhole handoff generates a sub-dungeon instance and takes the player into it. */
class SubDungeonGenerationTest {
    private Host host;

    @AfterEach
    void stop() {
        host.stop();
    }

    private DungeonInstanceRecord parentRecord() {
        // The parent is the one record not marked as a sub-instance; orElseThrow fails the test if
        // there is none.
        return DungeonPositionSavedData.get(host.server).getInstancesSnapshot().stream().filter(r -> !r.isSubInstance()).findFirst().orElseThrow();
    }

    @Test
    void theHandoffBuildsTheInstanceAndTakesThePlayerIn() {
        host = RideWorld.start(600);
        RideWorld.enterSubDungeon(host);
        class_3218 sub = host.player.method_51469();
        assertEquals(DungeonDimensions.getDungeonById("dungeon_ultraspace").getDimensionKey(), sub.method_27983());
        UltraWormholeBlockEntity exit = RideWorld.exitWormhole(host);
        // The exit wormhole's type id is 1.
        assertEquals(1, exit.getTypeId());
        assertTrue(exit.method_11010().method_27852(ModBlocks.ULTRA_WORMHOLE));
        // Scans every block the sub level stores: neither of these two block kinds remains in the
        // built instance.
        assertTrue(sub.store().blocks.values().stream().noneMatch(s -> s.method_27852(ModBlocks.ULTRA_SPAWN_ANCHOR) || s.method_27852(ModBlocks.HOOPA_RING_PORTAL)));

        DungeonInstanceRecord record = DungeonPositionSavedData.get(host.server).getInstancesSnapshot().stream()
                .filter(DungeonInstanceRecord::isSubInstance).findFirst().orElseThrow();
        // The sub-instance points back at the dungeon instance the player came from.
        assertEquals(parentRecord().instanceId(), record.parentInstanceId());
        assertEquals(TimerScope.of(record.dimensionId(), record.instanceId()), TimerManager.currentScope(host.player));
        // The spent entry is recorded on the parent for this player at the device's position.
        assertTrue(parentRecord().hasSpentSubEntry(host.player.method_5667(), RideWorld.DEVICE));

        // The first Pokémon entity in the sub level is taken as the encounter.
        PokemonEntity encounter = sub.entities().stream().filter(PokemonEntity.class::isInstance).map(PokemonEntity.class::cast).findFirst().orElseThrow();
        // The encounter carries both tags, and the second one names this instance's id.
        assertTrue(encounter.method_5752().containsAll(List.of("cobblesafari_sub_encounter", "cobblesafari_sub_instance:" + record.instanceId())));
        // The encounter has this attribute's base value set to 0.0.
        assertEquals(0.0, encounter.method_5996(class_5134.field_23719).method_6194());
        // The encounter stands inside the sub-instance's bounds.
        assertTrue(record.contains(encounter.method_24515()));
        // Reaching the destination grants this criterion to the player.
        assertTrue(host.player.criteria.contains("cobblesafari:warp_destination_reached"));
    }

    @Test
    void aPlayerLeavingMidGenerationGetsTheEntryBack() {
        host = RideWorld.start(600);
        // The ready payload starts the ride that RideWorld.openRide opened.
        ClientPlayNetworking.send(new WarpRidePayloads.ReadyPayload(RideWorld.openRide(host)));
        // The loop ticks for at most 4000 ticks and stops on the first tick the handoff is
        // reported.
        for (int i = 0; i < 4000 && !WarpRideManager.isHandingOff(host.player.method_5667()); i++) {
            host.tick(1);
        }
        // The entry is already spent once the handoff starts, before generation finishes.
        assertTrue(parentRecord().hasSpentSubEntry(host.player.method_5667(), RideWorld.DEVICE));
        // The player leaves during the handoff, and one tick later the entry is given back.
        host.leave(host.player);
        host.tick(1);
        assertFalse(parentRecord().hasSpentSubEntry(host.player.method_5667(), RideWorld.DEVICE));
        // The parent instance is kept; only the half-built sub-instance is gone.
        assertNotNull(parentRecord());
        assertTrue(DungeonPositionSavedData.get(host.server).getInstancesSnapshot().stream().noneMatch(DungeonInstanceRecord::isSubInstance));
    }
}
