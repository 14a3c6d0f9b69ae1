/*
 * Exercises projectile items in the overworld. Needle darts are built through the item's
 * projectile method, fired by a dispenser and shot from a bow, while bombs are thrown by the
 * player. Velocities, health and entity counts are read right after host ticks. Hosts.events
 * counts logged level events whose text starts with the given prefix, which is how bursts and
 * lightning are checked. Health values below 20 are read as damage taken by the player.
 */
package teltero.cobblesafari.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.entity.projectile.BlacephalonBombEntity;
import teltero.cobblesafari.entity.projectile.NeedleDartEntity;
import teltero.cobblesafari.init.ModItems;
import teltero.cobblesafari.item.ultraloot.NeedleDartItem;

import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2601;
import net.minecraft.class_3218;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Needle darts fly fast and light; thrown bombs burst into fireworks or call lightning. */
class UltraBombsTest {
    private Host host;
    private class_3218 level;

    @BeforeEach
    void start() {
        host = Host.start();
        level = host.overworld();
    }

    private void throwDown(class_1799 bomb) {
        // The player faces downward so the bomb lands at their feet. Five ticks give it time to
        // land and burst.
        host.player.method_36457(90.0F);
        host.useItem(bomb);
        host.tick(5);
    }

    @Test
    void aDispensedDartFliesHalfAgainAsFastWithLightGravityAndHurtsWhatItHits() {
        NeedleDartItem item = (NeedleDartItem) ModItems.POIPOLE_ARROW;
        // This dart starts at z 6.5 pointing away from the player, so its speed and fall can be
        // measured without it hitting anything.
        NeedleDartEntity away = (NeedleDartEntity) item.method_58648(level, new class_243(0.5, 70.0, 6.5), new class_1799(item), class_2350.field_11035);
        // The shot has speed 3 and no spread. The dart moves at 4.5, half again as fast.
        away.method_7485(0.0, 0.0, 1.0, 3.0F, 0.0F);
        assertEquals(4.5, away.method_18798().method_1033(), 1.0E-6);
        level.method_8649(away);
        host.tick();
        // After one tick the vertical velocity is only -0.0075, which is the light gravity.
        assertEquals(-0.0075, away.method_18798().field_1351, 1.0E-6);

        // This dart starts at z 3.5 and flies toward -z, back toward the player near the origin,
        // and reaches them within one tick at 4.5 blocks per tick.
        NeedleDartEntity dart = (NeedleDartEntity) item.method_58648(level, new class_243(0.5, 65.0, 3.5), new class_1799(item), class_2350.field_11043);
        dart.method_7485(0.0, 0.0, -1.0, 3.0F, 0.0F);
        level.method_8649(dart);
        host.tick();
        // 4.5 * 2 = 9, so the player drops from 20 to 11 health. The dart is removed on the hit.
        assertEquals(11.0F, host.player.method_6032(), "ceil(4.5 * 2) damage");
        assertTrue(dart.method_31481());
    }

    @Test
    void aPoweredDispenserFiresItsDartsAndBombs() {
        class_2338 pos = new class_2338(3, 64, 3);
        // The dispenser sits at (3,64,3) facing up, with the dart in slot 0 and the bomb in slot
        // 4.
        level.method_8652(pos, class_2246.field_10200.method_9564().method_11657(class_2315.field_10918, class_2350.field_11036), 3);
        class_1799 dart = new class_1799(ModItems.POIPOLE_ARROW);
        class_1799 bomb = new class_1799(ModItems.BLACEPHALON_BOMB);
        ((class_2601) level.method_8321(pos)).method_5447(0, dart);
        ((class_2601) level.method_8321(pos)).method_5447(4, bomb);
        // Each pulse sets the powering block beside the dispenser for 4 ticks and then removes it.
        // Two separate pulses fire two items, one per pulse.
        for (int pulse = 0; pulse < 2; pulse++) {
            level.method_8652(pos.method_10078(), class_2246.field_10002.method_9564(), 3);
            host.tick(4);
            level.method_8652(pos.method_10078(), class_2246.field_10124.method_9564(), 3);
        }
        // The stacks put into the dispenser are themselves emptied, so the dispenser used them in
        // place.
        assertTrue(dart.method_7960() && bomb.method_7960());
        assertEquals(1, level.entities().stream().filter(e -> e instanceof NeedleDartEntity).count());
        assertEquals(1, level.entities().stream().filter(e -> e instanceof BlacephalonBombEntity).count());
    }

    @Test
    void aDrawnBowShootsADartFromTheInventory() {
        class_1799 bow = new class_1799(class_1802.BOW);
        host.player.method_6122(class_1268.field_5808, bow);
        // Three darts go into the inventory, and the bow draws its ammunition from them.
        host.player.method_31548().method_7394(new class_1799(ModItems.POIPOLE_ARROW, 3));
        host.useItem(bow);
        // 20 ticks of holding count as a full draw before the release.
        host.tick(20);
        host.release();
        // One dart is used: 3 becomes 2.
        assertEquals(2, host.player.method_31548().method_18861(ModItems.POIPOLE_ARROW));
        NeedleDartEntity dart = (NeedleDartEntity) level.entities().stream().filter(e -> e instanceof NeedleDartEntity).findFirst().orElseThrow();
        assertEquals(host.player, dart.method_24921());
        // The player looks along +z, so almost all of the dart's speed of 4.5 is along z. The 0.1
        // tolerance allows for spread.
        assertEquals(4.5, dart.method_18798().field_1350, 0.1, "a full draw where the player looks, half again as fast");
    }

    @Test
    void aBlacephalonBombBurstsIntoFireworksAndHurtsWhoIsNear() {
        class_1799 bombs = new class_1799(ModItems.BLACEPHALON_BOMB, 3);
        throwDown(bombs);
        // One bomb of the three is thrown.
        assertEquals(2, bombs.method_7947());
        assertEquals(1, Hosts.events(level, "entity_event 17"));
        assertEquals(1, Hosts.events(level, "fireworks 1 at"), "the bomb carries a random explosion");
        // Health below 14 means at least 6 damage was taken from the burst.
        assertTrue(host.player.method_6032() < 14.0F, "about 7 damage at the thrower's feet");
    }

    @Test
    void aXurkitreeBombCallsLightningUnderTheSkyAndFizzlesBackUnderARoof() {
        throwDown(new class_1799(ModItems.XURKITREE_BOMB));
        // The lightning strikes the block under the throw point and is credited to the player.
        assertEquals(1, Hosts.events(level, "lightning at [0, 64, 0] by Player"));

        // A 3x3 stone roof at y 70 covers the throw point, so the second bomb lands under a roof.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                level.method_8652(new class_2338(x, 70, z), class_2246.field_10340.method_9564(), 3);
            }
        }
        throwDown(new class_1799(ModItems.XURKITREE_BOMB));
        // The count stays at 1, so no new lightning struck under the roof.
        assertEquals(1, Hosts.events(level, "lightning at"));
        assertTrue(level.entities().stream().anyMatch(e -> e instanceof class_1542 i && i.method_6983().method_31574(ModItems.XURKITREE_BOMB)),
                "the bomb comes back");

        // Dropped items are removed so that the creative check starts with none.
        level.entities().stream().filter(e -> e instanceof class_1542).forEach(e -> e.method_31472());
        host.gameMode("creative");
        throwDown(new class_1799(ModItems.XURKITREE_BOMB));
        assertFalse(level.entities().stream().anyMatch(e -> e instanceof class_1542), "not for a creative thrower");
    }
}
