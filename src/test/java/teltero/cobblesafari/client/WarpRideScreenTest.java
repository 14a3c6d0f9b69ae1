/*
 * Opens the ultra warp ride screen through RideWorld, feeds it keys and clicks, and reads the ride
 * session on the server by the player's UUID: its phase, its lane, and whether it still exists.
 * The screen's input cooldowns run on wall-clock time, so tests sleep real milliseconds between
 * inputs as well as ticking the host. Some tests shrink timings on the shared UltraWarpRideConfig;
 * the stop hook writes back the values captured when the test instance was created.
 */
package teltero.cobblesafari.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_A;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_D;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_ENTER;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_KP_ENTER;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_W;

import teltero.cobblesafari.client.screen.warpride.UltraWarpRideScreen;
import teltero.cobblesafari.config.UltraWarpRideConfig;
import teltero.cobblesafari.data.WarpRideTutorialSavedData;
import teltero.cobblesafari.dungeon.DungeonDimensions;
import teltero.cobblesafari.warpride.RideWorld;
import teltero.cobblesafari.warpride.WarpRideManager;
import teltero.cobblesafari.warpride.WarpRidePhase;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** The ride screen as the client opens and feeds it, talking to the real ride on the server. */
class WarpRideScreenTest {
    /**
     * One shared, mutable config instance; tests write its timing fields directly.
     */
    private static final UltraWarpRideConfig CONFIG = UltraWarpRideConfig.get();
    /**
     * JUnit creates a new instance for each test, so these capture the timings before that test
     * changes them.
     */
    private final double driftSeconds = CONFIG.driftSeconds;
    private final double warpAnimSeconds = CONFIG.warpAnimSeconds;
    private final double fadeToBlackSeconds = CONFIG.fadeToBlackSeconds;
    private Host host;

    @AfterEach
    void stop() {
        CONFIG.driftSeconds = driftSeconds;
        CONFIG.warpAnimSeconds = warpAnimSeconds;
        CONFIG.fadeToBlackSeconds = fadeToBlackSeconds;
        host.stop();
    }

    /** A dungeon session of the given seconds; the device is used and the screen opens. */
    private void open(int parentSeconds, boolean tutorialSeen) {
        // parentSeconds is the length of the dungeon session the ride starts from: 64 in the
        // failed-handoff test and 600 elsewhere.
        host = RideWorld.start(parentSeconds);
        // With the tutorial marked seen, the ride goes straight to INTRO. Unseen, it shows the
        // slides and then waits in AWAITING_READY.
        if (tutorialSeen) {
            WarpRideTutorialSavedData.get(host.server).markSeen(host.player.method_5667());
        }
        RideWorld.useDevice(host);
    }

    /**
     * Reads the live session on each call, so the value reflects the ticks run so far.
     */
    private WarpRidePhase phase() {
        return WarpRideManager.getSession(host.player.method_5667()).getPhase();
    }

    private int lane() {
        return WarpRideManager.getSession(host.player.method_5667()).getLane();
    }

    private boolean riding() {
        return WarpRideManager.isRiding(host.player.method_5667());
    }

    @Test
    void theEndEventClosesTheScreen() throws InterruptedException {
        // Short drift, warp and fade times let the ride finish within the tick budget passed to
        // tickWhileRiding.
        CONFIG.driftSeconds = 0.5;
        CONFIG.warpAnimSeconds = 0.2;
        CONFIG.fadeToBlackSeconds = 0.1;
        open(600, true);
        assertTrue(host.client.field_1755 instanceof UltraWarpRideScreen);
        RideWorld.tickWhileRiding(host, 6000);
        // The screen can still be open after the ride ends, so this sleeps 10 ms and ticks, for up
        // to 300 rounds (about 3 s), until it closes.
        for (int i = 0; i < 300 && host.client.field_1755 != null; i++) {
            Thread.sleep(10);
            host.tick(1);
        }
        assertNull(host.client.field_1755);
        // The ride must end with the player in the ultraspace dungeon's dimension.
        assertEquals(DungeonDimensions.getDungeonById("dungeon_ultraspace").getDimensionKey(), host.player.method_51469().method_27983());
    }

    @Test
    void onlyALeftClickSpaceOrEnterTurnsASlideAndReadyWaitsForTheLastOne() throws InterruptedException {
        open(600, false);
        // Four rounds of space, left click and keypad enter turn the slides. The right click
        // (button 1) and W after them must not count as a turn.
        for (int i = 0; i < 4; i++) {
            host.pressKey(GLFW_KEY_SPACE);
            host.click(100, 100, 0);
            host.pressKey(GLFW_KEY_KP_ENTER);
        }
        host.click(100, 100, 1);
        host.pressKey(GLFW_KEY_W);
        // The sleep lets the screen's cooldown pass. The phase then reads AWAITING_READY, so ready
        // still waits for its own key.
        Thread.sleep(450);
        host.tick(2);
        assertEquals(WarpRidePhase.AWAITING_READY, phase());
        // The main enter key confirms ready, and the ride enters INTRO.
        host.pressKey(GLFW_KEY_ENTER);
        Thread.sleep(450);
        host.tick(2);
        assertEquals(WarpRidePhase.INTRO, phase());
    }

    @Test
    void leftRightAndForwardSteerOncePerPressAndNotWhileCoolingDown() throws InterruptedException {
        open(600, true);
        host.tick(1);
        assertEquals(WarpRidePhase.INTRO, phase());
        // 70 ticks pass in INTRO before the first steering key.
        host.tick(70);
        host.pressKey(GLFW_KEY_A);
        host.tick(3);
        assertEquals(1, lane());
        // The server's cooldown (in ticks) is over, the screen's (100 ms) is not.
        Thread.sleep(30);
        host.pressKey(GLFW_KEY_D);
        host.tick(3);
        // D pressed within the screen's 100 ms cooldown after A is ignored, so the lane stays 1.
        assertEquals(1, lane());
        host.releaseKey(GLFW_KEY_D);
        Thread.sleep(150);
        host.pressKey(GLFW_KEY_D);
        host.tick(3);
        // After 150 ms, a fresh D press moves the lane back to 0.
        assertEquals(0, lane());
        // A is still held: pressing it again is a key repeat.
        Thread.sleep(150);
        host.pressKey(GLFW_KEY_A);
        host.tick(3);
        assertEquals(0, lane());
        host.releaseKey(GLFW_KEY_A);
        host.pressKey(GLFW_KEY_A);
        host.tick(3);
        // Releasing A first makes the next A a new press, and the lane moves to 1.
        assertEquals(1, lane());
        Thread.sleep(150);
        host.pressKey(GLFW_KEY_W);
        host.tick(3);
        // W is the forward steer and takes the lane from 1 to 5.
        assertEquals(5, lane());
    }

    @Test
    void escapeTwiceLeavesAndAbortsTheRide() {
        open(600, false);
        // The first escape leaves the ride running; only the second one closes the screen and ends
        // the session.
        host.pressKey(GLFW_KEY_ESCAPE);
        host.tick(1);
        assertTrue(riding());
        host.pressKey(GLFW_KEY_ESCAPE);
        host.tick(1);
        assertNull(host.client.field_1755);
        assertFalse(riding());
    }

    @Test
    void afterAFailedHandoffOneEscapeLeaves() {
        open(64, true);
        // A 64-second session makes the handoff fail, as the collapse message shows. After that
        // the screen stays open until a single escape closes it.
        RideWorld.tickWhileRiding(host, 6000);
        assertTrue(host.player.messages.contains("The wormhole collapsed; your entry was given back"));
        assertTrue(host.client.field_1755 instanceof UltraWarpRideScreen);
        host.pressKey(GLFW_KEY_ESCAPE);
        host.tick(1);
        assertNull(host.client.field_1755);
    }
}
