package teltero.cobblesafari.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;

import java.util.List;
import java.util.Map;

import teltero.cobblesafari.block.pokestatue.CreativeStatueBlockEntity;

import teltero.cobblesafari.client.renderer.CsBossRenderTypes;
import teltero.cobblesafari.client.renderer.SafariDroneRenderer;
import teltero.cobblesafari.dungeon.hyperspace.obstacle.ShardClusterSettings;
import teltero.cobblesafari.entity.CsTraderEntity;
import teltero.cobblesafari.entity.SafariDroneEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackAirSlashEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackBellEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackLaneShadowEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackTornadoEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackZoneRingEntity;
import teltero.cobblesafari.entity.projectile.CelesteelaProjectileEntity;
import teltero.cobblesafari.entity.projectile.NeedleDartEntity;
import teltero.cobblesafari.entity.projectile.PaperPlaneEntity;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.init.ModEntities;

import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_4597;
import net.minecraft.class_4696;
import net.minecraft.class_5603;
import net.minecraft.class_630;

import org.junit.jupiter.api.Test;

import standin.Host;

/** R1: the client start registers a renderer for each entity and block entity that has one, and each draws. */
class RenderersTest {

    private static class_2960 csboss(String name) {
        return class_2960.method_60655("cobblesafari", "textures/entity/csboss/" + name + ".png");
    }

    @Test
    void everyEntityAndBlockEntityWithARendererIsDrawnThroughIt() {
        Host host = Host.start();
        class_3218 level = host.overworld();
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
        level.method_8649(ModEntities.HIKER.method_5883(level));
        CsTraderEntity trader = ModEntities.CS_TRADER.method_5883(level);
        class_2487 look = new class_2487();
        look.method_10582("Trader", "test_trader");
        trader.method_5651(look);
        level.method_8649(trader);
        List<class_2248> blocks = List.of(ModBlocks.AUSPICIOUS_POKEBALL_SMALL, ModBlocks.CSBOSS_MIMIC, ModBlocks.CSBOSS_UPDRAFT,
                ModBlocks.LIGHTNING_SPOT, ModBlocks.LOST_ITEM, ModBlocks.ULTRA_ENTRANCE_PORTAL, ModBlocks.ULTRAWARPDIVE_NEGATIVE,
                ModBlocks.ULTRAWARPDIVE_ROCKS, ModBlocks.ULTRA_WORMHOLE, ModBlocks.OBSTACLE_SHARDCLUSTER, ModBlocks.CREATIVE_STATUE);
        for (int i = 0; i < blocks.size(); i++) {
            level.method_8652(new class_2338(-8 + 2 * i, 70, 8), blocks.get(i).method_9564(), 3);
        }
        // No species model art ships: the statue's species gets a one-cube model.
        class_2960 skin = class_2960.method_60655("cobblemon", "textures/pokemon/pikachu.png");
        VaryingModelRepository.INSTANCE.register(class_2960.method_60655("cobblemon", "pikachu"),
                new PosableModel(new class_630(List.of(new float[]{-4, 0, -4, 8, 8, 8}), Map.of(), class_5603.field_27701)), skin);
        ((CreativeStatueBlockEntity) level.method_8321(new class_2338(12, 70, 8))).configure("pikachu", 0, 1.0F, -1, "", 0.0F, true, 1.0F, false, false);

        class_4597.class_4598 buffers = host.render();

        for (int i = 0; i < blocks.size(); i++) {
            assertNotNull(host.client.blockEntityRenderDispatcher().get(level.method_8321(new class_2338(-8 + 2 * i, 70, 8))), blocks.get(i).toString());
        }
        assertEquals(8, buffers.vertices(CsBossRenderTypes.decal(csboss("attack_airslash"))), "one quad, both windings");
        assertEquals(24, buffers.vertices(CsBossRenderTypes.decal(csboss("attack_shadow_large"))), "cap, lane and cap");
        assertEquals(96 * 8 * 2, buffers.vertices(CsBossRenderTypes.decal(class_2960.method_60656("textures/misc/white.png"))), "fill and border");
        assertTrue(buffers.vertices(class_1921.method_23578(csboss("attack_bell"))) > 0, "the bell model's layer is registered");
        assertTrue(buffers.requested().stream().anyMatch(layer -> layer.toString().contains("poipole_arrow")));
        assertInstanceOf(SafariDroneRenderer.class, host.client.method_1561().rendererFor(drone));
        assertTrue(buffers.vertices(class_1921.method_23578(class_2960.method_60655("cobblesafari", "textures/entity/cstrader/mob_a.png"))) > 0,
                "the trader's villager-like model in its variant's look");
        assertTrue(buffers.vertices(class_1921.method_23578(class_2960.method_60655("cobblesafari", "textures/entity/cstrader/mob_hiker.png"))) > 0);
        assertEquals(24, buffers.vertices(class_1921.method_23576(skin)), "the statue's species model");
        class_1921 cluster = class_4696.method_29359(ModBlocks.OBSTACLE_SHARDCLUSTER.method_9564());
        assertFalse(buffers.requested().contains(cluster), "shard clusters are hidden from survival players unless switched on");
        ShardClusterSettings.setClientEnabled(true);
        assertTrue(host.render().requested().contains(cluster));
        ShardClusterSettings.setClientEnabled(false);
        // The projectiles' standalone models come from the model-loading plugin: without it the renderer has no model.
        assertTrue(host.client.method_1554().getModel(teltero.cobblesafari.client.renderer.UltraLootModels.PAPER_PLANE) != null);
        assertTrue(host.client.method_1554().getModel(teltero.cobblesafari.client.renderer.UltraWarpDiveModels.NEGATIVE_RING) != null);
        assertTrue(host.client.method_1554().getModel(teltero.cobblesafari.client.renderer.LostItemModels.FLOATING_AURA) != null);
    }
}
