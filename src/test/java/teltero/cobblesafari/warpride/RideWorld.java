/*
 * Gives warp ride tests a common route in. start() enters the hyperspace dungeon through
 * DungeonWorld, sets the parent timer to the requested seconds and places the device. openRide()
 * then uses the device and takes the session id from the latest OpenPayload. rideToTheEnd() sends
 * Ready and hands off to tickWhileRiding(), which stops at the first tick with no active ride, so
 * callers give a tick ceiling rather than an exact length. exitWormhole() and events() read
 * results back for assertions.
 */
package teltero.cobblesafari.warpride;

import java.util.List;
import java.util.UUID;

import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.block.dungeon.UltraWormholeBlockEntity;
import teltero.cobblesafari.dungeon.DungeonWorld;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.manager.TimerManager;
import teltero.cobblesafari.warpride.network.WarpRidePayloads;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import standin.Host;

/**
 * Test helper: a player inside a hyperspace dungeon instance, entered through its portal, with a
 * wormhole device in front of them, the rides it opens and the sub-dungeon they lead to.
 */
public final class RideWorld {
    /**
     * The device fills DEVICE and the cell above it: it is placed by clicking the top of the block
     * below DEVICE and used through the cell above.
     */
    public static final class_2338 DEVICE = new class_2338(0, 64, 2);

    private RideWorld() {
    }

    /**
     * Starts a server whose player walked into a portal to the hyperspace dungeon, has the given seconds left there
     * (the rest spent) and has placed a device in front of them.
     */
    public static Host start(int parentSeconds) {
        Host host = Host.start();
        DungeonWorld.enter(host, DungeonWorld.SPAWNER, "dungeon_paris");
        // Seconds convert at 20 ticks each, so 600 gives 12000 ticks and 61 gives 1220.
        TimerManager.session(host.player, TimerManager.currentScope(host.player)).setRemainingTicks(parentSeconds * 20);
        // Clicking the up face of the block under DEVICE puts the portal item at DEVICE.
        host.use(new class_1799(ModBlocks.ULTRA_ENTRANCE_PORTAL), DEVICE.method_10074(), class_2350.field_11036);
        return host;
    }

    /** Uses the device (its upper cell) and delivers what the server sent. */
    public static void useDevice(Host host) {
        // Uses the north face of the upper cell with an empty stack; the tick after it delivers
        // the server's reply to the client's received list.
        host.use(class_1799.field_8037, DEVICE.method_10084(), class_2350.field_11043);
        host.tick(1);
    }

    /** Uses the device; returns the session id of the ride it opened. */
    public static UUID openRide(Host host) {
        useDevice(host);
        // getLast picks the newest ride when a test has opened more than one.
        return Hosts.received(host, WarpRidePayloads.OpenPayload.class).getLast().sessionId();
    }

    /** Sends Ready for the session and ticks until the ride ends (at most the ticks given). */
    public static void rideToTheEnd(Host host, UUID session, int maxTicks) {
        ClientPlayNetworking.send(new WarpRidePayloads.ReadyPayload(session));
        tickWhileRiding(host, maxTicks);
    }

    /** Ticks until the player's ride ends (at most the ticks given). */
    public static void tickWhileRiding(Host host, int maxTicks) {
        // isRiding is checked before each tick, so this returns at once when no ride is active and
        // never runs more than maxTicks ticks.
        for (int i = 0; i < maxTicks && WarpRideManager.isRiding(host.player.method_5667()); i++) {
            host.tick(1);
        }
    }

    /** Opens a ride, rides it to a portal and ticks until the player is in the sub-dungeon. */
    public static void enterSubDungeon(Host host) {
        rideToTheEnd(host, openRide(host), 4000);
    }

    /** The wormhole back out of the sub-dungeon the player is in. */
    public static UltraWormholeBlockEntity exitWormhole(Host host) {
        // Searches the block entities of the player's current level and throws if none is a
        // wormhole, so call it only after the player has reached the sub-dungeon.
        return host.player.method_51469().store().blockEntities.values().stream().filter(UltraWormholeBlockEntity.class::isInstance)
                .map(UltraWormholeBlockEntity.class::cast).findFirst().orElseThrow();
    }

    /** The codes of the ride events the client got, in order. */
    public static List<Integer> events(Host host) {
        // Only the event codes are kept; tests that need the a, b or value fields read the
        // payloads themselves.
        return Hosts.received(host, WarpRidePayloads.EventPayload.class).stream().map(WarpRidePayloads.EventPayload::event).toList();
    }
}
