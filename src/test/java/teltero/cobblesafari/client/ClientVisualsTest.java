/*
 * Checks client-side visuals through a fresh host per test: the mod's dimension effects, the
 * hyperspace sky pass, item model properties, per-tick shield and trail behaviour, and armor
 * rendering. host.render() returns the buffers it drew into, so tests count requested layers and
 * vertices. Particles and the last shader are read from the client afterwards. Ticks drive the
 * time-based states, so assertions depend on exact tick counts.
 */
package teltero.cobblesafari.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import teltero.cobblesafari.client.renderer.HyperspaceSkyRenderer;
import teltero.cobblesafari.client.renderer.UltraArmorModels;
import teltero.cobblesafari.dungeon.DungeonDimensions;
import teltero.cobblesafari.dungeon.DungeonWorld;
import teltero.cobblesafari.init.ModItems;
import teltero.cobblesafari.item.ultraloot.UltraCanonItem;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_286;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5272;
import net.minecraft.class_638;
import net.minecraft.class_6395;
import net.minecraft.class_703;
import net.minecraft.class_811;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Dimension effects, the hyperspace sky, item properties, the client tick (shield, recon trails) and armor layers (the FX: MixinsTest). */
class ClientVisualsTest {
    /**
     * Indexed together with the recon array in the glide test, so these slots must stay in the
     * same order as the armor pieces.
     */
    private static final class_1304[] ARMOR = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
    private Host host;

    @BeforeEach
    void start() {
        host = Host.start();
    }

    @Test
    void theModsDimensionsLookAsTheirEffectsSay() {
        class_638 hyperspace = new class_638(host.server.method_3847(DungeonDimensions.DUNGEON_PARIS));
        assertInstanceOf(HyperspaceDimensionEffects.class, hyperspace.method_28103());
        // The hyperspace effects turn a (1, 1, 1) input into a result whose field_1352 is 0.15.
        assertEquals(0.15, hyperspace.method_28103().method_28112(new class_243(1.0, 1.0, 1.0), 1.0F).field_1352, 1.0E-6);
        class_638 crater = new class_638(host.server.method_3847(DungeonDimensions.getDungeonById("dungeon_ultraspace").getDimensionKey()));
        assertInstanceOf(UltraCraterDimensionEffects.class, crater.method_28103());
        assertTrue(crater.method_28103().method_28110(0, 0), "thick fog");
    }

    /** Needs the sky mixin: it runs when the JVM's class loader applies the mixins. */
    @Test
    void inHyperspaceTheSkyPassDrawsTheSkyMapInsteadOfTheVanillaSky() {
        // The first render is in the overworld and counts one vanilla sky. After entering
        // dungeon_paris and 20 ticks the count stays 1, so the second frame drew none, and the
        // last shader must be the mod's sky shader with MapMode 1.
        host.render();
        assertEquals(1, host.client.field_1769.vanillaSkies(), "the overworld's own sky");
        DungeonWorld.enter(host, DungeonWorld.SPAWNER, "dungeon_paris");
        host.tick(20);
        host.render();
        assertEquals(1, host.client.field_1769.vanillaSkies(), "drawn by the mod instead");
        assertEquals(HyperspaceSkyRenderer.SHADER_ID.toString(), class_286.lastShader().toString());
        assertEquals(1, class_286.lastShader().method_35785("MapMode").value(), "with the map bound");
    }

    @Test
    void theCanonShowsEmptyUntilChargedAndTheShieldShowsBlockingWhileRaised() {
        class_6395 empty = class_5272.get(ModItems.CELESTEELA_CANON, class_2960.method_60656("empty"));
        class_1799 canon = new class_1799(ModItems.CELESTEELA_CANON);
        // An uncharged canon reports 1.0. Holding it with a class_1802.field_8639 stack in the
        // inventory, then charging for CHARGE_TICKS + 1 ticks and releasing, brings it to 0.0.
        assertEquals(1.0F, empty.unclampedCall(canon, host.client.field_1687, host.player, 0));
        host.player.method_6122(class_1268.field_5808, canon);
        host.player.method_31548().method_7394(new class_1799(class_1802.field_8639, 1));
        host.useItem(canon);
        host.tick(UltraCanonItem.CHARGE_TICKS + 1);
        host.release();
        assertEquals(0.0F, empty.unclampedCall(canon, host.client.field_1687, host.player, 0));
        // The paper plane canon reports 1.0 even with a null level and entity.
        assertEquals(1.0F, class_5272.get(ModItems.PAPER_PLANE_CANON, class_2960.method_60656("empty"))
                .unclampedCall(new class_1799(ModItems.PAPER_PLANE_CANON), null, null, 0));

        class_6395 blocking = class_5272.get(ModItems.STAKATAKA_SHIELD, class_2960.method_60656("blocking"));
        class_1799 shield = new class_1799(ModItems.STAKATAKA_SHIELD);
        host.useItem(shield);
        assertEquals(1.0F, blocking.unclampedCall(shield, host.client.field_1687, host.player, 0));
        // Blocking is tied to the exact stack in use: a copy of the same shield reports 0.0.
        assertEquals(0.0F, blocking.unclampedCall(shield.method_7972(), host.client.field_1687, host.player, 0), "another stack");
    }

    private String shieldTexture(class_1799 shield) {
        // Renders the shield in one display context and returns the first requested layer's name,
        // which holds the texture path the tests match on.
        class_4597.class_4598 buffers = new class_4597.class_4598();
        host.client.method_1480().method_23178(shield, class_811.field_4319, 0, class_4608.field_21444, new class_4587(), buffers, null, 0);
        return buffers.requested().get(0).toString();
    }

    @Test
    void aHeldShieldWakesAfterTenSecondsAndSleepsWhenPutAway() {
        class_1799 shield = new class_1799(ModItems.STAKATAKA_SHIELD);
        host.player.method_6122(class_1268.field_5808, shield);
        // At 199 held ticks the shield still shows frame 0. The 200th tick, ten seconds at twenty
        // ticks a second, starts waking it, and six more ticks reach frame 3. Once it is put away,
        // one tick shows frame 2 and six more return it to frame 0.
        host.tick(199);
        assertTrue(shieldTexture(shield).contains("stakataka_shield_0.png"));
        host.tick(1);
        assertTrue(shieldTexture(shield).contains("stakataka_shield_1.png"), "waking");
        host.tick(6);
        assertTrue(shieldTexture(shield).contains("stakataka_shield_3.png"), "looking at you");
        host.player.method_6122(class_1268.field_5808, class_1799.field_8037);
        host.tick(1);
        assertTrue(shieldTexture(shield).contains("stakataka_shield_2.png"), "turning back");
        host.tick(6);
        assertTrue(shieldTexture(shield).contains("stakataka_shield_0.png"), "asleep and unbound");
    }

    @Test
    void aGlidingReconWearerLeavesTrailsAndWearsItsModelsAndWings() {
        class_1799[] recon = {new class_1799(ModItems.RECON_ARMOR_HELMET), new class_1799(ModItems.RECON_ARMOR_CHESTPLATE),
                new class_1799(ModItems.RECON_ARMOR_LEGGINGS), new class_1799(ModItems.RECON_ARMOR_BOOTS)};
        for (int i = 0; i < 4; i++) {
            host.player.method_5673(ARMOR[i], recon[i]);
        }
        // (7 + 9 + 2) parts of 24 vertices each, four per face of a six-faced box, give 432
        // vertices in the recon texture layer.
        class_4597.class_4598 buffers = host.render();
        // Helmet: head with six fitted extras; chestplate: body with eight, and both arms.
        assertEquals((7 + 9 + 2) * 24, buffers.vertices(class_1921.method_25448(UltraArmorModels.RECON_TEXTURE)));
        assertFalse(buffers.requested().stream().anyMatch(layer -> layer.toString().contains("elytra")), "standing, no wings");

        // Placing the player at y 200 must make method_23668 true before the tick that spawns the
        // trail.
        host.player.method_5808(0.5, 200.0, 0.5, 0.0F, 0.0F);
        assertTrue(host.player.method_23668());
        host.tick(1);
        List<class_703> trail = host.client.field_1713.particles();
        assertEquals(6, trail.size(), "nozzle and two wingtips, each a puff and smoke");
        // Wingtip particles are matched on their first color component against WING_TRAIL_RGB;
        // four of the six match, leaving the nozzle's two.
        assertEquals(4, trail.stream().filter(p -> p.color()[0] == UltraLootClientTicker.WING_TRAIL_RGB[0]).count(), "the wingtips are tinted");
        assertTrue(host.render().requested().stream().anyMatch(layer -> layer.toString().contains("elytra.png")), "gliding, the wings show");
    }

    @Test
    void theNihilegoHatIsDrawnAsADomeWithTentacles() {
        host.player.method_5673(class_1304.field_6169, new class_1799(ModItems.NIHILEGO_HAT));
        // (2 + 1 + 29) boxes of 24 vertices give 768 vertices in the Nihilego texture layer.
        assertEquals((2 + 1 + 29) * 24, host.render().vertices(class_1921.method_23580(UltraArmorModels.NIHILEGO_TEXTURE)));
    }
}
