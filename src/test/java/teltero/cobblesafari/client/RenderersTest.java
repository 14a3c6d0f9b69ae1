/*
 * Spawns every entity kind and places every block that has a block entity, renders one frame into
 * recording buffers, and then inspects them. It checks how many vertices each render type received
 * and which render types were requested. Exact vertex counts pin down geometry: one decal quad
 * drawn in both windings gives 8. The second test places blocks as a creative player, starts a
 * boss arena in survival, and follows the per-entity animation state of the minion and boss
 * renderers across frames.
 */
package teltero.cobblesafari.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockActiveAnimation;

import java.util.List;

import teltero.cobblesafari.client.renderer.CsBossModelRenderer;
import teltero.cobblesafari.client.renderer.CsBossRenderTypes;
import teltero.cobblesafari.client.renderer.SafariDroneRenderer;
import teltero.cobblesafari.dungeon.hyperspace.obstacle.ShardClusterSettings;
import teltero.cobblesafari.entity.CsTraderEntity;
import teltero.cobblesafari.csboss.BossArena;
import teltero.cobblesafari.entity.HikerEntity;
import teltero.cobblesafari.entity.SafariDroneEntity;
import teltero.cobblesafari.entity.SeatEntity;
import teltero.cobblesafari.entity.carrier.ArcCarrierMotion;
import teltero.cobblesafari.entity.carrier.CarrierEntity;
import teltero.cobblesafari.entity.carrier.CarrierOptions;
import teltero.cobblesafari.entity.csboss.CsBossEntity;
import teltero.cobblesafari.entity.csboss.CsBossMinionEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackAirSlashEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackBellEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackLaneShadowEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackPileProjectileEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackShadowEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackShockwaveEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackTornadoEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackZoneRingEntity;
import teltero.cobblesafari.entity.csboss.attacks.PileKind;
import teltero.cobblesafari.entity.projectile.BlacephalonBombEntity;
import teltero.cobblesafari.entity.projectile.CelesteelaProjectileEntity;
import teltero.cobblesafari.entity.projectile.NeedleDartEntity;
import teltero.cobblesafari.entity.projectile.PaperPlaneEntity;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.init.ModEntities;
import teltero.cobblesafari.init.ModItems;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_4597;
import net.minecraft.class_4696;
import net.minecraft.class_4722;
import net.minecraft.class_6344;
import net.minecraft.class_953;

import org.junit.jupiter.api.Test;

import standin.Host;

/** The client start registers a renderer for each entity and block entity, and each draws; a battle is watched. */
class RenderersTest {

    /**
     * Builds a csboss texture id; for example, csboss("attack_shadow") names
     * cobblesafari:textures/entity/csboss/attack_shadow.png. The decal render types below are
     * looked up by these ids.
     */
    private static class_2960 csboss(String name) {
        return class_2960.method_60655("cobblesafari", "textures/entity/csboss/" + name + ".png");
    }

    /** The type a Pokémon's model is drawn in: no species art ships, so every species has the placeholder texture. */
    private static final class_1921 SPECIES_MODEL = class_1921.method_23576(class_2960.method_60655("cobblemon", "textures/pokemon/placeholder.png"));

    @Test
    void everyEntityAndBlockEntityIsDrawnThroughItsRenderer() {
        Host host = Host.start();
        class_3218 level = host.overworld();
        // Each attack is spawned at its own x/z around the origin at y 64, so every one of them is
        // present for the single rendered frame.
        AttackAirSlashEntity.spawn(level, new class_243(2.5, 64.0, 2.5), 0, class_243.field_1353, 1.0F);
        AttackBellEntity.spawn(level, -2.5, 64.0, 2.5, 0);
        AttackLaneShadowEntity.spawn(level, 2.5, 64.0, -2.5, 0, 45.0F, 6.0F, 2.0F).setAlpha(0.8F);
        AttackTornadoEntity.spawn(level, -2.5, 64.0, -2.5, 0);
        AttackZoneRingEntity.spawn(level, 0.5, 64.0, 4.5, 0, 1.0F, 3.0F, 0xFF8000, 0.5F, 40);
        level.method_8649(new NeedleDartEntity(ModEntities.POIPOLE_ARROW, level));
        level.method_8649(new CelesteelaProjectileEntity(ModEntities.CELESTEELA_PROJECTILE, level));
        level.method_8649(new PaperPlaneEntity(ModEntities.PAPER_PLANE, level));
        SafariDroneEntity drone = ModEntities.SAFARI_DRONE.method_5883(level);
        level.method_8649(drone);
        HikerEntity hiker = ModEntities.HIKER.method_5883(level);
        level.method_8649(hiker);
        // Grabbing the hiker adds a carrier entity that moves it along an arc, so the carrier's
        // renderer runs as well.
        CarrierEntity.grab(level, hiker, new ArcCarrierMotion(hiker.method_19538(), new class_243(6.5, 64.0, 0.5), 3.0, 20), CarrierOptions.locked());
        AttackShadowEntity.spawn(level, 4.5, 64.0, 4.5, 0);
        AttackShockwaveEntity.spawn(level, -4.5, 64.0, 4.5, 0, 0xFFAA00, 2.0F, false, true);
        AttackPileProjectileEntity.spawn(level, new class_243(0.5, 66.0, 0.5), new class_243(6.5, 64.0, 6.5), 0, PileKind.FIRE, 30, 8.0, 1, 5.0F);
        CsBossEntity boss = ModEntities.CSBOSS.method_5883(level);
        // The boss gets a species before it spawns, and the minion gets one through setLook. Both
        // count towards the three species-model requests checked below.
        boss.setSpecies("pikachu");
        level.method_8649(boss);
        CsBossMinionEntity minion = ModEntities.CSBOSS_MINION.method_5883(level);
        minion.setLook("pikachu", 1.0F);
        level.method_8649(minion);
        // Places the bench at y 63 and then uses y 64 with an empty hand. That use leaves the
        // player riding the entity whose renderer is later checked to be class_6344.
        host.use(new class_1799(ModBlocks.HYPERSPACE_BENCH), new class_2338(4, 63, -6), class_2350.field_11036);
        host.use(class_1799.field_8037, new class_2338(4, 64, -6), class_2350.field_11036);
        // Each item is used once from the player's hand; the Blacephalon bomb's entity is found
        // later by its class.
        for (class_1792 thrown : List.of(ModItems.BALM, ModItems.BLACEPHALON_BOMB, ModItems.XURKITREE_BOMB)) {
            host.useItem(new class_1799(thrown));
        }
        CsTraderEntity trader = ModEntities.CS_TRADER.method_5883(level);
        class_2487 look = new class_2487();
        // The Trader key in the loaded NBT picks the trader's variant, whose look is expected to
        // draw with the mob_a texture.
        look.method_10582("Trader", "test_trader");
        trader.method_5651(look);
        level.method_8649(trader);
        List<class_2248> blocks = List.of(ModBlocks.AUSPICIOUS_POKEBALL_SMALL, ModBlocks.CSBOSS_MIMIC, ModBlocks.CSBOSS_UPDRAFT,
                ModBlocks.LIGHTNING_SPOT, ModBlocks.LOST_ITEM, ModBlocks.ULTRA_ENTRANCE_PORTAL, ModBlocks.ULTRAWARPDIVE_NEGATIVE,
                ModBlocks.ULTRAWARPDIVE_ROCKS, ModBlocks.ULTRA_WORMHOLE, ModBlocks.OBSTACLE_SHARDCLUSTER, ModBlocks.CREATIVE_STATUE);
        // Blocks are set two apart along x, starting at -8, at y 70 and z 8. The check after
        // rendering rebuilds the same positions with the same formula.
        for (int i = 0; i < blocks.size(); i++) {
            level.method_8652(new class_2338(-8 + 2 * i, 70, 8), blocks.get(i).method_9564(), 3);
        }

        // Renders one frame; everything below reads what that frame requested and drew.
        class_4597.class_4598 buffers = host.render();

        for (int i = 0; i < blocks.size(); i++) {
            // Each placed block must have a block entity with a registered renderer; the block's
            // name is used as the failure message.
            assertNotNull(host.client.blockEntityRenderDispatcher().get(level.method_8321(new class_2338(-8 + 2 * i, 70, 8))), blocks.get(i).toString());
        }
        // One quad is 4 vertices, or 8 in both windings. The lane shadow below is three quads: 3 ×
        // 4 × 2 = 24.
        assertEquals(8, buffers.vertices(CsBossRenderTypes.decal(csboss("attack_airslash"))), "one quad, both windings");
        assertEquals(24, buffers.vertices(CsBossRenderTypes.decal(csboss("attack_shadow_large"))), "cap, lane and cap");
        // The white-texture decal must receive 96 × 8 × 2 = 1536 vertices.
        assertEquals(96 * 8 * 2, buffers.vertices(CsBossRenderTypes.decal(class_2960.method_60656("textures/misc/white.png"))), "fill and border");
        // The bell is only required to draw something; its vertex count is not fixed.
        assertTrue(buffers.vertices(class_1921.method_23578(csboss("attack_bell"))) > 0, "the bell model's layer is registered");
        // The dart is matched by name among the requested layers, not by a vertex count.
        assertTrue(buffers.requested().stream().anyMatch(layer -> layer.toString().contains("poipole_arrow")));
        assertInstanceOf(SafariDroneRenderer.class, host.client.method_1561().rendererFor(drone));
        assertTrue(buffers.vertices(class_1921.method_23578(class_2960.method_60655("cobblesafari", "textures/entity/cstrader/mob_a.png"))) > 0,
                "the trader's villager-like model in its variant's look");
        assertTrue(buffers.vertices(class_1921.method_23578(class_2960.method_60655("cobblesafari", "textures/entity/cstrader/mob_hiker.png"))) > 0);
        // Exactly three requests use the species model; a fourth drawer of it would fail here.
        assertEquals(3, buffers.requested().stream().filter(SPECIES_MODEL::equals).count(), "the statue's, the boss's and the minion's species model");
        assertEquals(8, buffers.vertices(CsBossRenderTypes.decal(csboss("attack_shadow"))));
        // The attack_wave decal must receive 64 × 8 = 512 vertices.
        assertEquals(64 * 8, buffers.vertices(CsBossRenderTypes.decal(csboss("attack_wave"))), "the wave's band, both windings");
        assertEquals(4, buffers.vertices(CsBossRenderTypes.decal(csboss("attack_shadowball"))));
        // method_5854 gives the entity the player rides after the bench use.
        assertInstanceOf(class_6344.class, host.client.method_1561().rendererFor(host.player.method_5854()), "the seat shows nothing");
        assertInstanceOf(class_953.class, host.client.method_1561().rendererFor(level.entities().stream()
                .filter(BlacephalonBombEntity.class::isInstance).findFirst().orElseThrow()), "thrown things show their item");
        // The cluster's layer is looked up through class_4696.method_29359 for the block's default
        // state. It is absent from the first frame because client display is off.
        class_1921 cluster = class_4696.method_29359(ModBlocks.OBSTACLE_SHARDCLUSTER.method_9564());
        assertFalse(buffers.requested().contains(cluster), "shard clusters are hidden from survival players unless switched on");
        // Switching display on and rendering again requests the layer. The flag is static, so it
        // is switched back off to keep it from reaching other tests.
        ShardClusterSettings.setClientEnabled(true);
        assertTrue(host.render().requested().contains(cluster));
        ShardClusterSettings.setClientEnabled(false);
        // The projectiles' standalone models come from the model-loading plugin: without it the renderer has no model.
        assertTrue(host.client.method_1554().getModel(teltero.cobblesafari.client.renderer.UltraLootModels.PAPER_PLANE) != null);
        assertTrue(host.client.method_1554().getModel(teltero.cobblesafari.client.renderer.UltraWarpDiveModels.NEGATIVE_RING) != null);
        assertTrue(host.client.method_1554().getModel(teltero.cobblesafari.client.renderer.LostItemModels.FLOATING_AURA) != null);
    }

    @Test
    void aCreativePlayersStatueAndLightningSpotAndABattleFromItsTriggerAreDrawnAndARunningMinionPlaysItsShippedClip() {
        Host host = Host.start();
        // Creative mode is set before the blocks are placed, because the spot's icon is drawn only
        // for a creative player.
        host.gameMode("creative");
        host.use(new class_1799(ModBlocks.CREATIVE_STATUE), new class_2338(-2, 63, -2), class_2350.field_11036);
        host.use(new class_1799(ModBlocks.LIGHTNING_SPOT), new class_2338(-2, 63, 2), class_2350.field_11036);
        host.tick();
        class_4597.class_4598 buffers = host.render();
        assertTrue(buffers.requested().contains(SPECIES_MODEL), "the statue's substitute model");
        // class_4722.method_24074 is the layer the lightning spot's icon must appear in.
        assertTrue(buffers.requested().contains(class_4722.method_24074()), "the spot's icon, for a creative player holding one");

        host.gameMode("survival");
        BossArena.start(host, "cobblesafari:test_beasts");
        // Two ticks let the arena spawn its boss and minions before they are looked up.
        host.tick(2);
        // The minion is picked by species; orElseThrow fails the test if the arena has no jolteon.
        CsBossMinionEntity jolteon = BossArena.all(host, CsBossMinionEntity.class).stream()
                .filter(m -> m.getSpecies().equals("jolteon")).findFirst().orElseThrow();
        CsBossModelRenderer.Minion minions = (CsBossModelRenderer.Minion) host.client.method_1561().rendererFor(jolteon);
        CsBossEntity boss = BossArena.all(host, CsBossEntity.class).get(0);

        // stateOf is read only after a frame has been rendered for these entities.
        host.render();
        BedrockActiveAnimation clip = assertInstanceOf(BedrockActiveAnimation.class, minions.stateOf(jolteon).getMoveClip());
        assertEquals("animation.jolteon.ground_walk", clip.getAnimation().getName(), "the walk clip of the species' shipped group");
        assertNull(((CsBossModelRenderer.Boss) host.client.method_1561().rendererFor(boss)).stateOf(boss).getMoveClip(), "the boss stands");

        // Ticks up to 100 times while the minion's forced pose is 1, stopping early once the pose
        // changes. The frame after that must show no move clip.
        for (int i = 0; i < 100 && jolteon.getForcedPose() == 1; i++) {
            host.tick();
        }
        host.render();
        assertNull(minions.stateOf(jolteon).getMoveClip(), "fleeing, it no longer runs");
    }
}
