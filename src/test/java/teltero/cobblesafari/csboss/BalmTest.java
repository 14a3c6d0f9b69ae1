/*
 * Throws balm with BossArena.throwBalmAt and checks the outcomes. A hit on the boss counts toward
 * calming it, a hit on a bell breaks it, and bells left standing undo progress. In the dive
 * attack, a minion proxy takes the balm for the vanished boss. A win is read from the chat line
 * the player receives, together with the anchor turning inactive and the boss leaving the list of
 * live entities.
 */
package teltero.cobblesafari.csboss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import teltero.cobblesafari.block.csboss.CsBossTriggerBlock;
import teltero.cobblesafari.entity.csboss.CsBossEntity;
import teltero.cobblesafari.entity.csboss.CsBossMinionEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackBellEntity;

import net.minecraft.class_243;

import org.junit.jupiter.api.Test;

import standin.Host;

/** Balm thrown at the boss, at a bell, or at a minion standing in for the hidden boss. */
class BalmTest {
    /**
     * The exact chat line sent on a win; the tests look for it among the player's messages.
     */
    private static final String WIN = "The boss has calmed down. Victory!";

    /**
     * Gives the point a balm is aimed at for an entity; throwBalmAt turns that point into a look
     * direction.
     */
    private static class_243 middle(net.minecraft.class_1297 entity) {
        return entity.method_5829().method_1005();
    }

    @Test
    void balmCalmsTheBossBreaksABellAndSurvivingBellsHealTheBoss() {
        Host host = Host.start();
        BossArena.start(host, "cobblesafari:test_bells");
        CsBossEntity boss = BossArena.all(host, CsBossEntity.class).get(0);
        host.tick();
        // A first hit lands one tick after the bells battle starts.
        BossArena.throwBalmAt(host, middle(boss));
        // After 235 more ticks one hit is still not a win. This run's bells are left standing, and
        // the check further down relies on one of them having healed the boss.
        host.tick(235);
        assertFalse(host.player.messages.contains(WIN));

        host.tick(20);
        // Twenty ticks later a bell exists; the first live one found is the target.
        AttackBellEntity bell = BossArena.all(host, AttackBellEntity.class).get(0);
        // Flat unit vector from the bell toward the arena centre at x 0.5, z 0.5; y is zeroed so
        // the offset stays on the floor.
        class_243 toBoss = new class_243(0.5 - bell.method_23317(), 0, 0.5 - bell.method_23321()).method_1029();
        // The player stands 2 blocks from the bell on the boss's side, so the throw starts close
        // to its target.
        host.player.method_5814(bell.method_23317() + toBoss.field_1352 * 2, 64, bell.method_23321() + toBoss.field_1350 * 2);
        BossArena.throwBalmAt(host, middle(bell));
        assertTrue(bell.isBroken());

        // Back to the spot BossArena.start uses before aiming at the boss again.
        host.player.method_5814(2.5, 64, 0.5);
        BossArena.throwBalmAt(host, middle(boss));
        // Because the surviving bell undid some progress, the boss needs one more hit than the
        // breaking run alone would suggest; the second throw below wins.
        assertFalse(host.player.messages.contains(WIN), "the first run's bell healed the boss by 1 of 20");
        BossArena.throwBalmAt(host, middle(boss));
        assertTrue(host.player.messages.contains(WIN));
        // A win also turns the anchor off and removes the boss.
        assertFalse(host.overworld().method_8320(BossArena.TRIGGER).method_11654(CsBossTriggerBlock.ACTIVE));
        assertTrue(BossArena.all(host, CsBossEntity.class).isEmpty());
    }

    @Test
    void balmOnTheDivingProxyCalmsTheHiddenBoss() {
        Host host = Host.start();
        BossArena.start(host, "cobblesafari:test_dive");
        host.player.method_5814(6.5, 64, 0.5);
        CsBossEntity boss = BossArena.all(host, CsBossEntity.class).get(0);
        // Waits up to 30 ticks for the dive to bring its minion.
        for (int i = 0; i < 30 && BossArena.all(host, CsBossMinionEntity.class).isEmpty(); i++) {
            host.tick();
        }
        CsBossMinionEntity proxy = BossArena.all(host, CsBossMinionEntity.class).get(0);
        // While the boss dives it is vanished, and the minion stands in for it.
        assertTrue(proxy.isBalmProxy() && boss.isVanished());
        assertEquals("fearow", proxy.getSpecies());
        // One throw at the proxy both removes the proxy and calms the hidden boss.
        BossArena.throwBalmAt(host, middle(proxy));
        assertTrue(proxy.method_31481());
        assertTrue(host.player.messages.contains(WIN));
    }
}
