package teltero.cobblesafari;

import teltero.cobblesafari.advancement.ModCriteria;
import teltero.cobblesafari.block.hyperspace.HyperspaceLogStripping;
import teltero.cobblesafari.block.misc.LostItemInteractionHandler;
import teltero.cobblesafari.csboss.BossBattleManager;
import teltero.cobblesafari.csboss.CsBossDefinitions;
import teltero.cobblesafari.init.ModBlockEntities;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.init.ModComponents;
import teltero.cobblesafari.init.ModEntities;
import teltero.cobblesafari.init.ModItems;
import teltero.cobblesafari.init.ModParticles;
import teltero.cobblesafari.init.ModSounds;
import teltero.cobblesafari.manager.BannedItemsManager;
import teltero.cobblesafari.network.ModNetworking;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;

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
        ModCriteria.register();
        ModBlocks.register();
        ModItems.register();
        ModBlockEntities.register();
        ModEntities.register();
        ModNetworking.register();

        UseBlockCallback.EVENT.register((player, level, hand, hit) -> HyperspaceLogStripping.tryStrip(player, level, hand, hit.method_17777()));
        UseBlockCallback.EVENT.register(LostItemInteractionHandler::onUseBlock);

        ServerLifecycleEvents.SERVER_STARTING.register(server -> BannedItemsManager.load());

        ServerLifecycleEvents.SERVER_STARTED.register(server -> CsBossDefinitions.load(server.method_34864()));
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.register((server, resources, success) -> CsBossDefinitions.load(resources));
        ServerTickEvents.END_SERVER_TICK.register(BossBattleManager::tick);
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> BossBattleManager.stopAll());
    }
}
