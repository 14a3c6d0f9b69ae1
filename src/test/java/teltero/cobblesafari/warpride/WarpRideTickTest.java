/*
 * Runs the warp ride on a test host from RideWorld and checks what the server sends and records. A
 * full ride driven to a portal must give the event codes 5, 3, 7, 4 in that order, a distance
 * stat, the warp_ride_distance criterion and a sent class_2770 packet. One test reads the distance
 * criterion alone through its codec. Two tests cut the ride short: a low timer mid-ride makes the
 * session panic, and with start value 61 and no ready payload the ride ends on its own with a
 * message.
 */
package teltero.cobblesafari.warpride;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.advancement.ModCriteria;
import teltero.cobblesafari.init.ModStats;
import teltero.cobblesafari.manager.TimerManager;
import teltero.cobblesafari.warpride.network.WarpRidePayloads;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2770;
import net.minecraft.class_3468;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Each server tick runs the ride; a portal ends it with rewards and the wormhole handoff. */
class WarpRideTickTest {
    private Host host;

    @AfterEach
    void stop() {
        host.stop();
    }

    @Test
    void theRideRunsToAPortalAndHandsOff() {
        host = RideWorld.start(600);
        RideWorld.rideToTheEnd(host, RideWorld.openRide(host), 4000);
        host.tick(1);
        List<Integer> events = RideWorld.events(host);
        // Codes below 3 are dropped before comparing, so only the order of the later ones counts.
        assertEquals(List.of(5, 3, 7, 4), events.stream().filter(e -> e >= 3).toList());
        // The portal event is the first payload with code 3; the end event is just the last
        // payload the host received.
        WarpRidePayloads.EventPayload portal = Hosts.received(host, WarpRidePayloads.EventPayload.class).stream().filter(e -> e.event() == 3).findFirst().orElseThrow();
        WarpRidePayloads.EventPayload end = Hosts.received(host, WarpRidePayloads.EventPayload.class).getLast();
        // A normal end carries a() of 2, against 1 when the ride ends early in the last test.
        assertEquals(2, end.a());
        assertEquals(1, portal.b());
        assertFalse(host.player.method_5655() || host.player.method_5740());
        // The portal event's value, cut to int, must equal the player's WARP_RIDE_DISTANCE stat.
        assertEquals((int) portal.value(), host.player.method_14248().method_15025(class_3468.field_15419.method_14956(ModStats.WARP_RIDE_DISTANCE)));
        // Criteria are kept under their namespaced id, cobblesafari: plus the name given to
        // ModCriteria.register.
        assertTrue(host.player.criteria.contains("cobblesafari:warp_ride_distance"));
        assertTrue(host.player.field_13987.sent.stream().anyMatch(p -> p instanceof class_2770));
    }

    @Test
    void aDistanceAdvancementWaitsForItsTotal() {
        host = RideWorld.start(600);
        ModCriteria.ValueTrigger<Integer> trigger = ModCriteria.WARP_RIDE_DISTANCE;
        // The codec turns {"value": 1000} into an instance holding Optional.of(1000); the atLeast
        // test value >= 1000 then rejects 999 and accepts 1000.
        ModCriteria.ValueTrigger.Instance<Integer> criterion = trigger.method_54937()
                .parse(JsonOps.INSTANCE, JsonParser.parseString("{\"value\": 1000}")).getOrThrow();
        assertFalse(trigger.matches(criterion, 999));
        assertTrue(trigger.matches(criterion, 1000));
    }

    @Test
    void aLowParentClockPanicsTheRider() {
        host = RideWorld.start(600);
        UUID session = RideWorld.openRide(host);
        // The ready payload for this session goes out before the 80 ride ticks.
        ClientPlayNetworking.send(new WarpRidePayloads.ReadyPayload(session));
        host.tick(80);
        // Drops the player's current timer session to 500 ticks; within two ticks event 6 must be
        // sent exactly once and the session must be panicking.
        TimerManager.session(host.player, TimerManager.currentScope(host.player)).setRemainingTicks(500);
        host.tick(2);
        assertEquals(1, RideWorld.events(host).stream().filter(e -> e == 6).count());
        assertTrue(WarpRideManager.getSession(host.player.method_5667()).isPanicking());
    }

    @Test
    void theTutorialEndsTheRideWhenTheParentRunsLow() {
        host = RideWorld.start(61);
        RideWorld.openRide(host);
        host.tick(25);
        // No ready payload is sent here; after 25 ticks the ride is already over, with a chat
        // message and a last event whose a() is 1.
        assertFalse(WarpRideManager.isRiding(host.player.method_5667()));
        assertTrue(host.player.messages.contains("Your dungeon time ran too low to start the warp ride"));
        assertEquals(1, Hosts.received(host, WarpRidePayloads.EventPayload.class).getLast().a());
    }
}
