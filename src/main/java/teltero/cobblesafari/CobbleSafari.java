package teltero.cobblesafari;

import teltero.cobblesafari.advancement.ModCriteria;
import teltero.cobblesafari.block.hyperspace.HyperspaceLogStripping;
import teltero.cobblesafari.block.misc.LostItemInteractionHandler;
import teltero.cobblesafari.event.MarkCatchHandler;
import teltero.cobblesafari.event.UltraBeastCatchHandler;
import teltero.cobblesafari.event.UltraLootDamageHandler;
import teltero.cobblesafari.init.ModBlockEntities;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.init.ModComponents;
import teltero.cobblesafari.init.ModEffects;
import teltero.cobblesafari.init.ModEntities;
import teltero.cobblesafari.init.ModItems;
import teltero.cobblesafari.init.ModParticles;
import teltero.cobblesafari.init.ModSounds;
import teltero.cobblesafari.item.ultraloot.GluttonArmorLogic;
import teltero.cobblesafari.item.ultraloot.ReconArmorLogic;
import teltero.cobblesafari.manager.BannedItemsManager;
import teltero.cobblesafari.network.ModNetworking;
import teltero.cobblesafari.network.UltraLootConfigSyncPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.EntityElytraEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's start on the common side: registers everything the mod adds, then joins its handlers
 * to the game's events.
 */
public class CobbleSafari implements ModInitializer {

    public static final String MOD_ID = "cobblesafari";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModParticles.register();
        ModSounds.register();
        ModComponents.register();
        ModEffects.register();
        ModCriteria.register();
        ModBlocks.register();
        ModItems.register();
        ModBlockEntities.register();
        ModEntities.register();
        ModNetworking.register();

        UseBlockCallback.EVENT.register((player, level, hand, hit) -> HyperspaceLogStripping.tryStrip(player, level, hand, hit.method_17777()));
        UseBlockCallback.EVENT.register(LostItemInteractionHandler::onUseBlock);

        ServerLifecycleEvents.SERVER_STARTING.register(server -> BannedItemsManager.load());

        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> UltraLootDamageHandler.onLivingHurt(entity, source));
        EntityElytraEvents.CUSTOM.register((entity, tickElytra) -> {
            if (!ReconArmorLogic.canGlide(entity)) {
                return false;
            }
            if (tickElytra) {
                ReconArmorLogic.flightTick(entity, entity.method_6003());
            }
            return true;
        });
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> UltraLootConfigSyncPayload.syncToPlayer(handler.method_32311()));
        MarkCatchHandler.register();
        UltraBeastCatchHandler.register();
    }
}
