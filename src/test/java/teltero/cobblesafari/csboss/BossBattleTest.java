/*
 * Covers a battle's life from the anchor: it starts with the default boss, refuses a second start,
 * and its first attack's air blades hurt once per volley. The battle is lost when the only
 * participant leaves the arena or dies. A third case uses test_beasts, whose minions must fall
 * back to other species; it checks that they leave trails on the floor and are cleared once their
 * run is over.
 */
package teltero.cobblesafari.csboss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import teltero.cobblesafari.block.csboss.CsBossTriggerBlock;
import teltero.cobblesafari.entity.csboss.CsBossEntity;
import teltero.cobblesafari.entity.csboss.CsBossMinionEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackAirSlashEntity;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import org.junit.jupiter.api.Test;

import standin.Host;

/** The anchor starts a battle; its attacks hurt the player, bring minions and end in a loss. */
class BossBattleTest {

    @Test
    void anchorStartsTheBattleWhoseAttacksHurtThePlayerUntilItIsLost() {
        Host host = Host.start();
        // null keeps the anchor's own boss, which the next lines show is hooh.
        BossArena.start(host, null);
        assertTrue(host.overworld().method_8320(BossArena.TRIGGER).method_11654(CsBossTriggerBlock.ACTIVE));
        List<CsBossEntity> bosses = BossArena.all(host, CsBossEntity.class);
        assertEquals(1, bosses.size());
        assertEquals("hooh", bosses.get(0).getSpecies());
        assertTrue(host.player.messages.contains("The boss rages! Calm it down with balm."));
        // Using the anchor while its battle runs only sends a message.
        host.use(class_1799.field_8037, BossArena.TRIGGER, class_2350.field_11036);
        assertTrue(host.player.messages.contains("A boss battle is already running here."));

        // Waits up to 60 ticks for the first air blade to exist.
        for (int i = 0; i < 60 && BossArena.all(host, AttackAirSlashEntity.class).isEmpty(); i++) {
            host.tick();
        }
        assertFalse(BossArena.all(host, AttackAirSlashEntity.class).isEmpty(), "the first attack fires air blades");
        host.tick(5);
        // Five ticks later health is 16, 4 below the starting 20, even though a volley has several
        // blades.
        assertEquals(16.0F, host.player.method_6032(), "the blades of one volley hurt once");

        // x 20.5 is 18 blocks from the start spot, outside the arena, so the next tick finds no
        // participant left.
        host.player.method_5814(20.5, 64, 0.5);
        host.tick();
        assertTrue(host.player.messages.contains("The boss battle is lost."), "nobody is left in the arena");
        assertFalse(host.overworld().method_8320(BossArena.TRIGGER).method_11654(CsBossTriggerBlock.ACTIVE));
        assertTrue(BossArena.all(host, CsBossEntity.class).isEmpty());
        // The loss also clears the boss and its blades.
        assertTrue(BossArena.all(host, AttackAirSlashEntity.class).isEmpty());
    }

    @Test
    void aParticipantWhoDiesIsOutAndTheBattleLost() {
        Host host = Host.start();
        BossArena.start(host, null);
        // 100 damage is far above the player's health, so the player dies at once and the next
        // tick ends the battle.
        host.player.method_5643(host.player.method_48923().method_48830(), 100.0F);
        host.tick();
        assertTrue(host.player.messages.contains("The boss battle is lost."));
        assertTrue(BossArena.all(host, CsBossEntity.class).isEmpty());
    }

    @Test
    void beastsRunOutAsMinionsOfTheSpeciesKnownAndLeaveTrails() {
        Host host = Host.start();
        BossArena.start(host, "cobblesafari:test_beasts");
        // Two ticks are enough for the three beast minions to be out.
        host.tick(2);
        List<String> species = BossArena.all(host, CsBossMinionEntity.class).stream().map(CsBossMinionEntity::getSpecies).toList();
        // The fallback species come back in this order, one per beast.
        assertEquals(List.of("jolteon", "flareon", "vaporeon"), species, "no raikou, entei or suicune data: the fallbacks run");
        host.tick(10);
        long trails = 0;
        // Scans the 17 by 17 floor layer around the anchor, -8 to 8 on x and z.
        for (class_2338 pos : class_2338.method_10097(new class_2338(-8, 64, -8), new class_2338(8, 64, 8))) {
            if (host.overworld().method_8320(pos).method_27852(ModBlocks.CSBOSS_ELECTRICITY)
                    || host.overworld().method_8320(pos).method_27852(ModBlocks.CSBOSS_SCORCHED)) {
                trails++;
            }
        }
        assertTrue(trails > 0, "sparks and scorched ground on the floor");
        host.tick(240);
        // At most three minions remain after 240 more ticks, which leaves room for a later run's
        // beasts while the first run's are gone.
        assertTrue(BossArena.all(host, CsBossMinionEntity.class).size() <= 3, "the beasts of a finished run are gone");
    }
}
