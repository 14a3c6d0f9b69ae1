/*
 * Checks wearable and usable ultra loot on a player in the overworld: a shield that blocks then
 * rests, armor sets whose effects grow with the pieces worn, a hat that reacts to rain, and ashes
 * that grow crops. Each test equips or uses items through the Host and ticks the server. It then
 * reads health, durability, effect amplifiers, hunger or block states. The player is taken to
 * start at 20 health facing +z, which the hit directions and health values rely on.
 */
package teltero.cobblesafari.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.init.ModEffects;
import teltero.cobblesafari.init.ModItems;
import teltero.cobblesafari.item.ultraloot.StakatakaShieldItem;

import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_7924;
import net.minecraft.class_8111;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** The Stakataka shield, recon and gluton armor, the Nihilego hat and phoenix ashes. */
class UltraGearTest {
    /**
     * The four armor slots in the order matching the set arrays; index 3 holds the last piece put
     * on.
     */
    private static final class_1304[] ARMOR = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
    private Host host;
    private class_3218 level;

    @BeforeEach
    void start() {
        host = Host.start();
        level = host.overworld();
    }

    private boolean hurtFrom(double x, double z) {
        // Deals 4 damage from a source at (x,64,z) and returns whether it was applied. With the
        // player at the origin facing +z, z 4 is in front and z -3 behind.
        return host.player.method_5643(new class_1282(level.method_30349().method_30530(class_7924.field_42534)
                .method_40290(class_8111.field_42347), new class_243(x, 64.0, z)), 4.0F);
    }

    @Test
    void aRaisedStakatakaShieldBlocksFromTheFrontThenRests() {
        class_1799 shield = new class_1799(ModItems.STAKATAKA_SHIELD);
        host.useItem(shield);
        host.tick(5);
        assertTrue(hurtFrom(0.5, -3.0), "a hit from behind goes through");
        // The hit from behind takes 20 down to 16, and the blocked front hit leaves it at 16.
        assertEquals(16.0F, host.player.method_6032());

        assertFalse(hurtFrom(0.5, 4.0));
        assertEquals(16.0F, host.player.method_6032());
        // The blocked hit costs one durability point and gives the wearer a field_5898 effect at
        // amplifier 3.
        assertEquals(1, shield.method_7919());
        assertEquals(3, host.player.method_6112(class_1294.field_5898).method_5578());
        assertFalse(host.player.method_6115(), "the shield is lowered");
        assertTrue(StakatakaShieldItem.isResting(shield, level));
        // While resting, a use returns field_5811 and does not raise the shield.
        assertEquals(class_1269.field_5811, host.useItem(shield), "the cooldown holds it down");
        // After 80 ticks the shield is no longer resting.
        host.tick(80);
        assertFalse(StakatakaShieldItem.isResting(shield, level));
    }

    @Test
    void aFullReconSetGlidesAndWearsItsChest() {
        class_1799[] set = {new class_1799(ModItems.RECON_ARMOR_HELMET), new class_1799(ModItems.RECON_ARMOR_CHESTPLATE),
                new class_1799(ModItems.RECON_ARMOR_LEGGINGS), new class_1799(ModItems.RECON_ARMOR_BOOTS)};
        for (int i = 0; i < 3; i++) {
            host.player.method_5673(ARMOR[i], set[i]);
        }
        // At y 200 the player is in the air, where gliding can be tested.
        host.player.method_5808(0.5, 200.0, 0.5, 0.0F, 0.0F);
        assertFalse(host.player.method_23668(), "three pieces do not glide");
        host.player.method_5673(ARMOR[3], set[3]);
        // The fourth piece completes the set and lets the player glide.
        assertTrue(host.player.method_23668());
        host.tick(20);
        assertTrue(host.player.method_6128());
        // After 20 ticks of gliding the chestplate has lost one point, and two matching game
        // events have been logged.
        assertEquals(1, set[1].method_7919(), "one point every 20 ticks");
        assertEquals(2, Hosts.events(level, "game_event minecraft:field_28158"));
    }

    @Test
    void eatingInGlutonArmorMakesThePlayerGluttonous() {
        host.player.method_5673(ARMOR[0], new class_1799(ModItems.GLUTON_ARMOR_HELMET));
        host.player.method_5673(ARMOR[1], new class_1799(ModItems.GLUTON_ARMOR_CHESTPLATE));
        // Hunger starts at 16, and the apple's 4 points bring it to 20.
        host.player.method_7344().method_7580(16);
        host.useItem(new class_1799(class_1802.APPLE));
        host.tick(32);
        assertEquals(20, host.player.method_7344().method_7586(), "the apple is eaten");
        class_1293 gluttonous = host.player.method_6112(ModEffects.GLUTTONOUS.holder);
        // Two gluton pieces give the gluttonous effect at amplifier 1.
        assertEquals(1, gluttonous.method_5578(), "two pieces");
        host.tick(200);
        // After 200 ticks at full hunger the field_5907 effect reaches amplifier 3.
        assertEquals(3, host.player.method_6112(class_1294.field_5907).method_5578(), "full: the top tier");
        // The value read drops to 6.4 after 200 ticks.
        assertEquals(6.4F, host.player.method_7344().method_7589(), 1.0E-5, "one point drained in 200 ticks");
    }

    @Test
    void theNihilegoHatEmpowersAWetWearerAndMakesThemHungry() {
        host.player.method_5673(class_1304.field_6169, new class_1799(ModItems.NIHILEGO_HAT));
        host.tick(20);
        // Rain makes the wearer wet, so the field_5927 effect appears only after raining is set.
        assertNull(host.player.method_6112(class_1294.field_5927), "dry");
        level.store().raining = true;
        host.tick(20);
        assertNotNull(host.player.method_6112(class_1294.field_5927));
        assertEquals(2, host.player.method_6112(class_1294.field_5903).method_5578());
    }

    @Test
    void phoenixAshesGrowEveryCropAroundInOneUse() {
        class_2338 center = new class_2338(4, 64, 4);
        // Farmland fills a 3x3 area one block below the centre, with a crop on each tile at the
        // centre's layer.
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-1, -1, -1), center.method_10069(1, -1, 1))) {
            level.method_8652(pos, class_2246.FARMLAND.method_9564(), 3);
            level.method_8652(pos.method_10084(), ModBlocks.ULTRA_CROP.method_9564(), 3);
        }
        class_1799 ashes = new class_1799(ModItems.PHOENIX_ASHES, 2);
        host.use(ashes, center, class_2350.field_11036);
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-1, 0, -1), center.method_10069(1, 0, 1))) {
            // One use brings all nine crops to age 7.
            assertEquals(7, level.method_8320(pos).method_11654(class_2302.field_10835));
        }
        // Only one of the two ashes is used.
        assertEquals(1, ashes.method_7947());
        // At (-4,63,-4) there is no crop, so the use returns field_5811 and uses no ashes.
        assertEquals(class_1269.field_5811, host.use(ashes, new class_2338(-4, 63, -4), class_2350.field_11036), "nothing grows on stone");
        assertEquals(1, ashes.method_7947());
    }
}
