/*
 * Drives the Celesteela canon through its charge cycle using host.useItem, host.tick and
 * host.release, checking the charge state, ammo and wear after each step. The shot it fires is
 * then followed as a projectile entity through its stuck state until the block holding it is
 * broken. shots() takes a fresh snapshot of the level's entities, so it is called again after
 * every step.
 */
package teltero.cobblesafari.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import teltero.cobblesafari.entity.projectile.CelesteelaProjectileEntity;
import teltero.cobblesafari.entity.projectile.StickyProjectileEntity;
import teltero.cobblesafari.init.ModItems;
import teltero.cobblesafari.item.ultraloot.UltraCanonItem;

import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** The ultra canon loads by holding, fires on the next use; its shot sticks in a block. */
class UltraCanonTest {
    private Host host;
    private class_3218 level;

    @BeforeEach
    void start() {
        host = Host.start();
        level = host.overworld();
    }

    private List<CelesteelaProjectileEntity> shots() {
        // Returns a new list at each call, filtered to canon shots among all entities in the
        // level.
        return level.entities().stream().filter(e -> e instanceof CelesteelaProjectileEntity)
                .map(e -> (CelesteelaProjectileEntity) e).toList();
    }

    @Test
    void aHeldCanonLoadsOneRocketAndTheNextUseFiresAShotThatSticksUntilItsBlockBreaks() {
        class_1799 canon = new class_1799(ModItems.CELESTEELA_CANON);
        // With no ammo in the inventory, the use returns field_5814 and no charging starts.
        assertEquals(class_1269.field_5814, host.useItem(canon), "no ammo, no charging");

        // The two field_8639 items are the ammo that charging uses up.
        host.player.method_31548().method_7394(new class_1799(class_1802.field_8639, 2));
        host.useItem(canon);
        // 10 ticks is short of the charge time, so the release leaves the canon uncharged and no
        // ammo is used.
        host.tick(10);
        host.release();
        assertFalse(UltraCanonItem.isCharged(canon), "let go too early");
        assertEquals(2, host.player.method_31548().method_18861(class_1802.field_8639));

        host.useItem(canon);
        // CHARGE_TICKS + 1 ticks passes the threshold, and the charge uses one round: 2 becomes 1.
        host.tick(UltraCanonItem.CHARGE_TICKS + 1);
        host.release();
        assertTrue(UltraCanonItem.isCharged(canon));
        assertEquals(1, host.player.method_31548().method_18861(class_1802.field_8639));

        // A wall three blocks high at z 6, from y 64 to 66, stands in the shot's path.
        for (int y = 64; y <= 66; y++) {
            level.method_8652(new class_2338(0, y, 6), class_2246.field_10340.method_9564(), 3);
        }
        // A use while charged fires the shot instead of starting a new charge, and clears the
        // charge.
        host.useItem(canon);
        assertFalse(UltraCanonItem.isCharged(canon));
        assertEquals(1, canon.method_7919(), "each shot wears the canon");
        assertEquals(1, shots().size());
        CelesteelaProjectileEntity shot = shots().get(0);

        host.tick(20);
        assertEquals(StickyProjectileEntity.STATE_STUCK_BLOCK, shot.state());
        // The wall block's near face is at z 6, so a shot stuck against it rests at z 6.0.
        assertEquals(6.0, shot.method_23321(), 0.1, "it rests against the wall");
        double y = shot.method_23318();
        host.tick(20);
        assertEquals(y, shot.method_23318(), 1.0E-9, "a stuck shot does not fall");

        // The block 0.1 beyond the shot's z is the wall block it is stuck in.
        host.breakBlock(class_2338.method_49637(shot.method_23317(), shot.method_23318(), shot.method_23321() + 0.1));
        host.tick();
        assertTrue(shots().isEmpty(), "its block is gone, so is the shot");
    }
}
