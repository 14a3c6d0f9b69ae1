/*
 * RideWorld puts the player into a sub-dungeon before each test. The setup records the sub scope
 * and the parent scope, which it parses from the sub session's parent scope id. The tests show
 * that both clocks run together. They also cover three ways out: the exit wormhole, the sub timer
 * running out, and the parent dungeon's timer running out during the trip. assertBackAtTheDevice
 * checks the shared return state: the Paris dungeon, the device position, the parent scope, and no
 * live sub-instance.
 */
package teltero.cobblesafari.dungeon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import teltero.cobblesafari.data.DungeonInstanceRecord;
import teltero.cobblesafari.data.DungeonPositionSavedData;
import teltero.cobblesafari.data.PlayerTimerData;
import teltero.cobblesafari.data.TimerScope;
import teltero.cobblesafari.manager.TimerManager;
import teltero.cobblesafari.warpride.RideWorld;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Inside a sub-dungeon: the parent clock is debited, the wormhole or the timer takes the player back. */
class SubDungeonExitTest {
    private Host host;
    private class_3218 sub;
    private TimerScope subScope;
    private TimerScope parentScope;

    @BeforeEach
    void enter() {
        host = RideWorld.start(600);
        RideWorld.enterSubDungeon(host);
        sub = host.player.method_51469();
        subScope = TimerManager.currentScope(host.player);
        // The parent scope is parsed back from the id string that the sub session stores.
        parentScope = TimerScope.parse(TimerManager.session(host.player, subScope).getParentScopeId());
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    private boolean subInstanceLive() {
        // True while any saved instance record is marked as a sub-instance.
        return DungeonPositionSavedData.get(host.server).getInstancesSnapshot().stream().anyMatch(DungeonInstanceRecord::isSubInstance);
    }

    private void assertBackAtTheDevice() {
        assertEquals(DungeonDimensions.DUNGEON_PARIS, host.player.method_37908().method_27983());
        assertEquals(RideWorld.DEVICE, host.player.method_24515());
        assertEquals(parentScope, TimerManager.currentScope(host.player));
        assertTrue(!subInstanceLive());
    }

    @Test
    void theWormholeTakesThePlayerBackAndTheParentPaysForTheTrip() {
        // The parent session object is kept and read again after ticking, so its count has to
        // change in place.
        PlayerTimerData parent = TimerManager.session(host.player, parentScope);
        int parentBefore = parent.getRemainingTicks();
        int subBefore = TimerManager.session(host.player, subScope).getRemainingTicks();
        host.tick(40);
        // Both clocks drop by the same 40 ticks, because time spent in the sub-dungeon is also
        // charged to the dungeon run.
        assertEquals(parentBefore - 40, parent.getRemainingTicks());
        assertEquals(subBefore - 40, TimerManager.session(host.player, subScope).getRemainingTicks());

        class_2338 exit = RideWorld.exitWormhole(host).method_11016();
        // The player steps onto the centre of the exit wormhole's block.
        host.player.method_5808(exit.method_10263() + 0.5, exit.method_10264(), exit.method_10260() + 0.5, 0.0F, 0.0F);
        host.tick(1);
        assertBackAtTheDevice();
        // The last message gives the trip's length: about 40 ticks at 20 ticks a second shows as
        // 0:02.
        assertEquals("[actionbar] Back from Ultra Space after 0:02", host.player.messages.getLast());
        // The wormhole's block is empty once it has been used.
        assertTrue(sub.method_8320(exit).method_26215());
    }

    @Test
    void theSubTimerRunningOutTakesThePlayerBack() {
        // Only the sub clock runs out, so the player returns to the device while the parent run
        // keeps going.
        TimerManager.session(host.player, subScope).setRemainingTicks(1);
        host.tick(1);
        assertBackAtTheDevice();
        assertTrue(host.player.messages.contains("Your time here is up"));
    }

    @Test
    void theDungeonTimeRunningOutOnATripTakesThePlayerOutThroughItsPortalAndReleasesBothInstances() {
        // Both clocks end on the same tick. The parent's end wins, so the player leaves the
        // dungeon through its portal instead of returning to the device.
        TimerManager.session(host.player, parentScope).setRemainingTicks(1);
        TimerManager.session(host.player, subScope).setRemainingTicks(1);
        host.tick(1);
        assertEquals(DungeonWorld.SPAWNER.method_10084().method_10095(), host.player.method_24515());
        assertTrue(host.player.messages.contains("Your dungeon time ran out while you were away"));
        // Both the dungeon instance and its sub-instance are released.
        assertTrue(DungeonPositionSavedData.get(host.server).getInstancesSnapshot().isEmpty());
    }

    @Test
    void subInstancesAreReleasedWhenTheServerStartsAndTheirChunksRestored() {
        assertTrue(subInstanceLive());
        class_2338 floor = host.player.method_24515().method_10074();
        // The floor under the player is solid before the event fires.
        assertTrue(!sub.method_8320(floor).method_26215());
        // Firing the server-started event directly runs the startup cleanup without restarting the
        // host.
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(host.server);
        assertTrue(!subInstanceLive());
        assertTrue(sub.method_8320(floor).method_26215(), "the void again, as the generator makes it");
    }
}
