/*
 * Drives a full dungeon visit through the host. DungeonWorld.enter places and configures a portal
 * spawner and walks the player into its portal. The tests then read the saved instance record and
 * the timer session scoped to that instance, and check what happens when the session runs down.
 * The first test forces the end by leaving one tick on the clock; the second reloads the
 * overworld's saved data twice to show the remaining ticks survive a save.
 */
package teltero.cobblesafari.dungeon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import teltero.cobblesafari.data.DungeonInstanceRecord;
import teltero.cobblesafari.data.DungeonPositionSavedData;
import teltero.cobblesafari.data.TimerScope;
import teltero.cobblesafari.manager.TimerManager;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** A player who walks into a dungeon portal enters a new instance of its dungeon until the time is up; then the instance is released. */
class DungeonPortalTest {
    /**
     * JUnit builds a new test object for each method, so every test gets its own fresh host and
     * world.
     */
    private final Host host = Host.start();

    @AfterEach
    void stop() {
        host.stop();
    }

    @Test
    void walkingIntoAPortalEntersANewInstanceAndTheTimeRunningOutBringsThePlayerBack() {
        DungeonConfig distortion = DungeonDimensions.getDungeonById("dungeon_distortion");
        // Entering happens during the last tick of enter, and the timer counts that tick.
        DungeonWorld.enter(host, DungeonWorld.SPAWNER, "dungeon_distortion");
        // After these 20 ticks the session has been charged 21 ticks in all: the entry tick plus
        // these 20.
        host.tick(20);
        assertEquals(distortion.getDimensionKey(), host.player.method_37908().method_27983());
        assertEquals(new class_2338(0, 64, 0), host.player.method_24515(), "standing on the dungeon's floor at the anchor");
        // Only one instance exists at this point, so the first snapshot entry is the player's.
        DungeonInstanceRecord record = DungeonPositionSavedData.get(host.server).getInstancesSnapshot().getFirst();
        assertFalse(record.isSubInstance());
        assertEquals(host.player.method_5667(), record.ownerId());
        assertTrue(record.contains(host.player.method_24515()));
        // The timer scope pairs the dungeon's dimension id with the instance id, so the clock
        // belongs to this one instance.
        assertEquals(TimerScope.of(distortion.getDimensionId(), record.instanceId()), TimerManager.currentScope(host.player));
        assertEquals(distortion.getTimerDurationTicks() - 21, TimerManager.runningSession(host.player).getRemainingTicks());

        // With one tick left, the next tick ends the session and triggers the exit, the release
        // and the floor restore checked below.
        TimerManager.runningSession(host.player).setRemainingTicks(1);
        host.tick(1);
        assertEquals(class_1937.field_25179, host.player.method_37908().method_27983());
        assertEquals(DungeonWorld.SPAWNER.method_10084().method_10095(), host.player.method_24515(), "in front of the portal");
        assertTrue(host.player.messages.contains("Your time here is up"));
        assertTrue(DungeonPositionSavedData.get(host.server).getInstancesSnapshot().isEmpty(), "released");
        class_3218 dungeon = host.server.method_3847(distortion.getDimensionKey());
        // The block under the anchor is read in the dungeon level after release to show that the
        // ground was put back.
        assertSame(class_2246.field_10340, dungeon.method_8320(record.anchor().method_10074()).method_26204(), "the released ground has its floor back");
        // Twenty more ticks confirm the player is not pulled back into the dungeon.
        host.tick(20);
        assertEquals(class_1937.field_25179, host.player.method_37908().method_27983());
    }

    @Test
    void theTimeSpentInADungeonIsKeptWhenTheWorldIsSaved() {
        DungeonWorld.enter(host, DungeonWorld.SPAWNER, "dungeon_distortion");
        host.tick(20);
        // Reloading the overworld's saved data store sends the timer through a save and load.
        host.overworld().method_17983().reload();
        int remaining = TimerManager.runningSession(host.player).getRemainingTicks();
        host.tick(20);
        host.overworld().method_17983().reload();
        // Exactly the 20 ticks between the two reloads are charged, so a reload neither loses nor
        // double-counts time.
        assertEquals(remaining - 20, TimerManager.runningSession(host.player).getRemainingTicks());
    }
}
