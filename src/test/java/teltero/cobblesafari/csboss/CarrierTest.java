/*
 * Tests two ways a CarrierEntity moves the player. In the first, the test_whirlwind attack grabs
 * the player into a carrier that circles the tornado, ignores sneaking and throws the player
 * outward when it ends. In the second, an ArcCarrierMotion ride is saved, rebuilt from its tag and
 * carried on to its end point. Both work only by ticking the Host and reading the player's
 * position.
 */
package teltero.cobblesafari.csboss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import teltero.cobblesafari.entity.carrier.ArcCarrierMotion;
import teltero.cobblesafari.entity.carrier.CarrierEntity;
import teltero.cobblesafari.entity.carrier.CarrierOptions;
import teltero.cobblesafari.entity.csboss.attacks.AttackTornadoEntity;
import teltero.cobblesafari.init.ModEntities;

import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import standin.Host;

/** A whirlwind grabs the player into a carrier that circles it, which sneaking does not leave, then flings the player out. */
class CarrierTest {

    /**
     * Distance on the ground plane only; y is left out because the carried player rises.
     */
    private static double horizontalDistance(class_243 a, class_243 b) {
        return Math.hypot(a.field_1352 - b.field_1352, a.field_1350 - b.field_1350);
    }

    @Test
    void whirlwindCarriesThePlayerRoundAndFlingsItOut() {
        Host host = Host.start();
        class_3222 player = host.player;
        BossArena.start(host, "cobblesafari:test_whirlwind");
        // Polls up to 40 ticks until the player is riding.
        for (int i = 0; i < 40 && !player.method_5765(); i++) {
            host.tick();
        }
        CarrierEntity carrier = assertInstanceOf(CarrierEntity.class, player.method_5854(), "grabbed");
        assertEquals(17.0F, player.method_6032());
        AttackTornadoEntity tornado = BossArena.all(host, AttackTornadoEntity.class).get(0);

        // Sneaking is held through 15 ticks; the player must still be riding afterward.
        player.method_5660(true);
        host.tick(15);
        assertTrue(player.method_5765(), "sneaking does not get it off");
        player.method_5660(false);
        // The ride keeps a 1.5-block radius from the tornado, within 0.2.
        assertEquals(1.5, horizontalDistance(player.method_19538(), tornado.method_19538()), 0.2, "circling the whirlwind");
        assertTrue(player.method_23318() > 65.0, "and rising");

        host.tick(15);
        // 15 + 15 ticks after the grab was seen, the ride is over and the carrier removed.
        assertFalse(player.method_5765(), "let go after 30 ticks");
        assertTrue(carrier.method_31481());
        // released is the radius at let-go; three ticks later the player must be more than one
        // block further out.
        double released = horizontalDistance(player.method_19538(), tornado.method_19538());
        host.tick(3);
        assertTrue(horizontalDistance(player.method_19538(), tornado.method_19538()) > released + 1.0, "flung outward");
    }

    @Test
    void aSavedArcRideGoesOnWhereItStoppedAndEndsAtItsEnd() {
        Host host = Host.start();
        class_3222 player = host.player;
        class_243 to = new class_243(6.5, 64, 0.5);
        // A height of 3 over 20 ticks puts the player half way along after 10 ticks, at the top:
        // 64 + 3 = 67.
        CarrierEntity carrier = CarrierEntity.grab(host.overworld(), player,
                new ArcCarrierMotion(player.method_19538(), to, 3.0, 20), CarrierOptions.locked());
        host.tick(10);
        assertEquals(67.0, player.method_23318(), 0.01, "the top of the arc, half way");

        // The carrier is saved and then removed, so only the tag carries the ride's progress.
        class_2487 saved = carrier.method_5647(new class_2487());
        carrier.method_31472();
        CarrierEntity restored = new CarrierEntity(ModEntities.CARRIER, host.overworld());
        restored.method_5651(saved);
        host.overworld().method_8649(restored);
        // The player is put on the rebuilt carrier by hand, and the ride goes on from tick 10.
        player.method_5873(restored, true);
        // The remaining 10 ticks finish the ride: the player is off the carrier and within 0.01 of
        // the end point.
        host.tick(10);
        assertFalse(player.method_5765());
        assertEquals(0.0, player.method_19538().method_1022(to), 0.01);
    }
}
