/*
 * Runs once at client start and registers every client-side hook the mod uses: particle providers,
 * payload receivers, entity model layers and renderers, block entity renderers, dimension effects,
 * a core shader, item properties, a built-in item renderer, model loading plugins and an
 * end-of-tick handler. The method itself only registers. The receivers, renderers and tick handler
 * it hands over run later, whenever the game calls them. A new renderer, payload type or item
 * property therefore has no effect until it is registered here or in one of the register methods
 * called at the end.
 */
package teltero.cobblesafari.client;

import teltero.cobblesafari.client.effect.ClientRainbowFeatherFx;
import teltero.cobblesafari.client.effect.ClientRotomPhoneFx;
import teltero.cobblesafari.client.model.AttackBellModel;
import teltero.cobblesafari.client.particle.MapleLeafParticle;
import teltero.cobblesafari.client.renderer.AttackAirSlashEntityRenderer;
import teltero.cobblesafari.client.renderer.AttackBellEntityRenderer;
import teltero.cobblesafari.client.renderer.AttackLaneShadowEntityRenderer;
import teltero.cobblesafari.client.renderer.AttackPileProjectileEntityRenderer;
import teltero.cobblesafari.client.renderer.AttackShadowEntityRenderer;
import teltero.cobblesafari.client.renderer.AttackShockwaveEntityRenderer;
import teltero.cobblesafari.client.renderer.AttackTornadoEntityRenderer;
import teltero.cobblesafari.client.renderer.AttackZoneRingEntityRenderer;
import teltero.cobblesafari.client.renderer.AuspiciousPokeballBlockEntityRenderer;
import teltero.cobblesafari.client.renderer.BakedModelProjectileRenderer;
import teltero.cobblesafari.client.renderer.CsBossMimicBlockEntityRenderer;
import teltero.cobblesafari.client.renderer.CsBossModelRenderer;
import teltero.cobblesafari.client.renderer.CsBossUpdraftTileRenderer;
import teltero.cobblesafari.client.renderer.CsTraderEntityRenderer;
import teltero.cobblesafari.client.renderer.HikerEntityRenderer;
import teltero.cobblesafari.client.renderer.HyperspaceSkyMapTexture;
import teltero.cobblesafari.client.renderer.HyperspaceSkyRenderer;
import teltero.cobblesafari.client.renderer.LightningSpotBlockEntityRenderer;
import teltero.cobblesafari.client.renderer.LostItemBlockEntityRenderer;
import teltero.cobblesafari.client.renderer.NeedleDartRenderer;
import teltero.cobblesafari.client.renderer.PokeStatueBlockEntityRenderer;
import teltero.cobblesafari.client.renderer.SafariDroneRenderer;
import teltero.cobblesafari.client.renderer.ShardClusterBlockEntityRenderer;
import teltero.cobblesafari.client.renderer.StakatakaShieldRenderer;
import teltero.cobblesafari.client.renderer.UltraEntrancePortalBlockEntityRenderer;
import teltero.cobblesafari.client.renderer.UltraLootModels;
import teltero.cobblesafari.client.renderer.UltraWarpDiveBlockEntityRenderer;
import teltero.cobblesafari.client.renderer.UltraWormholeBlockEntityRenderer;
import teltero.cobblesafari.init.ModBlockEntities;
import teltero.cobblesafari.init.ModEntities;
import teltero.cobblesafari.init.ModItems;
import teltero.cobblesafari.init.ModParticles;
import teltero.cobblesafari.network.ClientNetworking;
import teltero.cobblesafari.network.HyperspaceSkyMapPayload;
import teltero.cobblesafari.network.ObstacleConfigSyncPayload;
import teltero.cobblesafari.network.RainbowFeatherUsedPayload;
import teltero.cobblesafari.network.RotomPhoneActivationPayload;
import teltero.cobblesafari.network.UltraLootConfigSyncPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.CoreShaderRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_5272;
import net.minecraft.class_5616;
import net.minecraft.class_6344;
import net.minecraft.class_953;

/**
 * The mod's start on the client: joins the client-side parts (payload receivers, renderers,
 * particle providers, model plugins, item properties, the client tick) to the game.
 */
public class CobbleSafariClient implements ClientModInitializer {

    /** The dimension effects ids that the mod's dimension types name. */
    public static final class_2960 HYPERSPACE_EFFECTS = class_2960.method_60655("cobblesafari", "hyperspace");
    /**
     * The two dimension effects below are registered under these ids. Changing an id detaches its
     * effects from any dimension type that names the old id.
     */
    public static final class_2960 ULTRA_CRATER_EFFECTS = class_2960.method_60655("cobblesafari", "ultra_crater");
    /** Model pixels from a standalone projectile model's origin up to its centre (a block-sized model). */
    private static final float PROJECTILE_MODEL_CENTRE = 8.0F;

    @Override
    public void onInitializeClient() {
        // All three maple leaf colours use the same provider class; only the particle type
        // differs.
        ParticleFactoryRegistry particles = ParticleFactoryRegistry.getInstance();
        particles.register(ModParticles.RED_MAPLE_LEAVES, MapleLeafParticle.Provider::new);
        particles.register(ModParticles.ORANGE_MAPLE_LEAVES, MapleLeafParticle.Provider::new);
        particles.register(ModParticles.YELLOW_MAPLE_LEAVES, MapleLeafParticle.Provider::new);
        // Each receiver defers its work with the client's execute, so the work runs as a queued
        // client task rather than inside the receive call.
        ClientPlayNetworking.registerGlobalReceiver(ObstacleConfigSyncPayload.TYPE, (payload, context) -> context.client().execute(payload::apply));
        ClientPlayNetworking.registerGlobalReceiver(HyperspaceSkyMapPayload.TYPE, (payload, context) -> context.client().execute(() -> HyperspaceSkyMapTexture.accept(payload)));
        ClientPlayNetworking.registerGlobalReceiver(UltraLootConfigSyncPayload.TYPE, (payload, context) -> context.client().execute(payload::apply));
        ClientPlayNetworking.registerGlobalReceiver(RainbowFeatherUsedPayload.TYPE,
                (payload, context) -> context.client().execute(() -> ClientRainbowFeatherFx.accept(payload.entityId())));
        ClientPlayNetworking.registerGlobalReceiver(RotomPhoneActivationPayload.TYPE,
                (payload, context) -> context.client().execute(() -> ClientRotomPhoneFx.accept(payload.device())));
        // The mod's other receivers are registered inside ClientNetworking.
        ClientNetworking.registerFabricClientReceivers();

        // Registers the layer definitions that the bell model and the trader renderer name through
        // LAYER_LOCATION.
        EntityModelLayerRegistry.registerModelLayer(AttackBellModel.LAYER_LOCATION, AttackBellModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(CsTraderEntityRenderer.LAYER_LOCATION, CsTraderEntityRenderer::createBodyLayer);
        EntityRendererRegistry.register(ModEntities.CS_TRADER, CsTraderEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.HIKER, HikerEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.SAFARI_DRONE, SafariDroneRenderer::new);
        EntityRendererRegistry.register(ModEntities.ATTACK_AIR_SLASH, AttackAirSlashEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.ATTACK_BELL, AttackBellEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.ATTACK_LANE_SHADOW, AttackLaneShadowEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.ATTACK_TORNADO, AttackTornadoEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.ATTACK_ZONE_RING, AttackZoneRingEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.ATTACK_SHADOW, AttackShadowEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.ATTACK_SHOCKWAVE, AttackShockwaveEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.ATTACK_PILE_PROJECTILE, AttackPileProjectileEntityRenderer::new);
        // The boss and its minion use the two renderer classes nested in CsBossModelRenderer.
        EntityRendererRegistry.register(ModEntities.CSBOSS, CsBossModelRenderer.Boss::new);
        EntityRendererRegistry.register(ModEntities.CSBOSS_MINION, CsBossModelRenderer.Minion::new);
        // The seat and the carrier have no look; thrown things show the item they carry.
        EntityRendererRegistry.register(ModEntities.SEAT, class_6344::new);
        EntityRendererRegistry.register(ModEntities.CARRIER, class_6344::new);
        EntityRendererRegistry.register(ModEntities.THROWN_BALM, class_953::new);
        EntityRendererRegistry.register(ModEntities.BLACEPHALON_BOMB, class_953::new);
        EntityRendererRegistry.register(ModEntities.XURKITREE_BOMB, class_953::new);
        // The dart has its own renderer. The two projectiles after it draw baked models from
        // UltraLootModels, centred by PROJECTILE_MODEL_CENTRE, instead of an item.
        EntityRendererRegistry.register(ModEntities.POIPOLE_ARROW, NeedleDartRenderer::new);
        EntityRendererRegistry.register(ModEntities.CELESTEELA_PROJECTILE,
                context -> new BakedModelProjectileRenderer<>(context, UltraLootModels.CELESTEELA_PROJECTILE, PROJECTILE_MODEL_CENTRE));
        EntityRendererRegistry.register(ModEntities.PAPER_PLANE,
                context -> new BakedModelProjectileRenderer<>(context, UltraLootModels.PAPER_PLANE, PROJECTILE_MODEL_CENTRE));

        // One renderer per block entity type. CREATIVE_STATUE is the only statue type given
        // PokeStatueBlockEntityRenderer here.
        class_5616.method_32144(ModBlockEntities.AUSPICIOUS_POKEBALL, AuspiciousPokeballBlockEntityRenderer::new);
        class_5616.method_32144(ModBlockEntities.CSBOSS_MIMIC, CsBossMimicBlockEntityRenderer::new);
        class_5616.method_32144(ModBlockEntities.CSBOSS_UPDRAFT, CsBossUpdraftTileRenderer::new);
        class_5616.method_32144(ModBlockEntities.LIGHTNINGSPOT, LightningSpotBlockEntityRenderer::new);
        class_5616.method_32144(ModBlockEntities.LOST_ITEM, LostItemBlockEntityRenderer::new);
        class_5616.method_32144(ModBlockEntities.ULTRA_ENTRANCE_PORTAL, UltraEntrancePortalBlockEntityRenderer::new);
        class_5616.method_32144(ModBlockEntities.ULTRAWARPDIVE, UltraWarpDiveBlockEntityRenderer::new);
        class_5616.method_32144(ModBlockEntities.ULTRA_WORMHOLE, UltraWormholeBlockEntityRenderer::new);
        class_5616.method_32144(ModBlockEntities.SHARDCLUSTER, ShardClusterBlockEntityRenderer::new);
        class_5616.method_32144(ModBlockEntities.CREATIVE_STATUE, PokeStatueBlockEntityRenderer::new);

        // Each effects object is bound to one of the ids declared above.
        DimensionRenderingRegistry.registerDimensionEffects(HYPERSPACE_EFFECTS, new HyperspaceDimensionEffects());
        DimensionRenderingRegistry.registerDimensionEffects(ULTRA_CRATER_EFFECTS, new UltraCraterDimensionEffects());
        // The sky shader is registered under SHADER_ID with the vertex format
        // class_290.field_1592, and HyperspaceSkyRenderer.setShader receives the loaded program.
        CoreShaderRegistrationCallback.EVENT.register(context -> context.register(HyperspaceSkyRenderer.SHADER_ID, class_290.field_1592, HyperspaceSkyRenderer::setShader));

        // Both canons share the one CANON_EMPTY property, computed by canonEmpty, so their models
        // can switch on the same key.
        class_2960 empty = class_2960.method_60656(UltraLootItemProperties.CANON_EMPTY);
        class_5272.method_27879(ModItems.CELESTEELA_CANON, empty, UltraLootItemProperties::canonEmpty);
        class_5272.method_27879(ModItems.PAPER_PLANE_CANON, empty, UltraLootItemProperties::canonEmpty);
        // The shield's blocking property comes from StakatakaShieldRenderer, the same class that
        // draws the shield below.
        class_5272.method_27879(ModItems.STAKATAKA_SHIELD, class_2960.method_60656("blocking"), StakatakaShieldRenderer::blockingProperty);
        // The render mode argument is not passed on, so StakatakaShieldRenderer.render draws the
        // shield the same way in every context.
        BuiltinItemRendererRegistry.INSTANCE.register(ModItems.STAKATAKA_SHIELD,
                (stack, mode, matrices, buffers, light, overlay) -> StakatakaShieldRenderer.render(stack, matrices, buffers, light, overlay));

        // These plugins and UltraLootFabricClient add their own hooks inside their register
        // methods. UltraLootClientTicker.onClientTick then runs at the end of every client tick.
        LostItemModelLoadingPlugin.register();
        UltraLootModelLoadingPlugin.register();
        UltraWarpDiveModelLoadingPlugin.register();
        UltraLootFabricClient.register();
        ClientTickEvents.END_CLIENT_TICK.register(UltraLootClientTicker::onClientTick);
    }
}
