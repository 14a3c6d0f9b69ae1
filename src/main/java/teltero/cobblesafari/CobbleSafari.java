/*
 * Runs once when the mod starts. It first fills the mod's registries, then joins each subsystem to
 * Fabric's block-use, damage, death, glide, command, connection, tick and server-lifecycle events.
 * Data-driven content (warp rides, bosses, objectives, hyperspace clusters, traders) loads on
 * SERVER_STARTED and again after every data-pack reload; saved settings and banned items load
 * earlier, on SERVER_STARTING. Per-tick work runs at the end of each server tick, and per-player
 * state is dropped on disconnect. Managers wind down on SERVER_STOPPING, and TimerManager and the
 * sky maps are cleared on SERVER_STOPPED; callbacks on one event run in the order they are
 * registered.
 */
package teltero.cobblesafari;

import teltero.cobblesafari.advancement.ModCriteria;
import teltero.cobblesafari.block.hyperspace.HyperspaceLogStripping;
import teltero.cobblesafari.block.misc.LostItemInteractionHandler;
import teltero.cobblesafari.command.ModCommands;
import teltero.cobblesafari.config.MiscConfig;
import teltero.cobblesafari.csboss.BossBattleManager;
import teltero.cobblesafari.csboss.CsBossDefinitions;
import teltero.cobblesafari.cstrader.logic.CsTraderRegistry;
import teltero.cobblesafari.dungeon.hyperspace.HyperspaceClusterDataLoader;
import teltero.cobblesafari.dungeon.hyperspace.HyperspaceSkyMapService;
import teltero.cobblesafari.dungeon.hyperspace.obstacle.ObstacleRuleDataLoader;
import teltero.cobblesafari.dungeon.PortalSpawnConfig;
import teltero.cobblesafari.dungeon.sub.SubDungeonGeneration;
import teltero.cobblesafari.dungeon.sub.SubDungeonManager;
import teltero.cobblesafari.event.DimensionTimerDeathHandler;
import teltero.cobblesafari.event.MarkCatchHandler;
import teltero.cobblesafari.event.UltraBeastCatchHandler;
import teltero.cobblesafari.event.UltraLootDamageHandler;
import teltero.cobblesafari.init.ModBlockEntities;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.init.ModComponents;
import teltero.cobblesafari.init.ModEffects;
import teltero.cobblesafari.init.ModEntities;
import teltero.cobblesafari.init.ModFeatures;
import teltero.cobblesafari.init.ModItems;
import teltero.cobblesafari.init.ModParticles;
import teltero.cobblesafari.init.ModSounds;
import teltero.cobblesafari.init.ModStats;
import teltero.cobblesafari.item.ultraloot.ReconArmorLogic;
import teltero.cobblesafari.manager.BannedItemsManager;
import teltero.cobblesafari.manager.TimerManager;
import teltero.cobblesafari.network.ModNetworking;
import teltero.cobblesafari.network.ObstacleConfigSyncPayload;
import teltero.cobblesafari.objectives.DimensionalObjectivesDataLoader;
import teltero.cobblesafari.objectives.ObjectivesManager;
import teltero.cobblesafari.network.UltraLootConfigSyncPayload;
import teltero.cobblesafari.onboarding.OnboardingService;
import teltero.cobblesafari.safari.MudBallCauldronHandler;
import teltero.cobblesafari.safari.SafariDroneExitHandler;
import teltero.cobblesafari.security.RateLimiter;
import teltero.cobblesafari.warpride.RiderBodyGuard;
import teltero.cobblesafari.warpride.WarpRideManager;
import teltero.cobblesafari.warpride.logic.WarpRideDestinationLoader;
import teltero.cobblesafari.warpride.logic.WarpRideDifficultyLoader;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.EntityElytraEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's start on the common side: registers everything the mod adds, then joins its handlers
 * to the game's events.
 */
public class CobbleSafari implements ModInitializer {

    /**
     * The namespace for every id the mod registers (ModCriteria builds cobblesafari:<name> from
     * it), and the name of the shared logger.
     */
    public static final String MOD_ID = "cobblesafari";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // All registries are filled before any handler is joined to an event. Fields such as
        // ModCriteria's triggers stay null until their register() call here, so they are set
        // before any handler below can fire.
        ModParticles.register();
        ModSounds.register();
        ModComponents.register();
        ModEffects.register();
        ModCriteria.register();
        ModStats.register();
        ModBlocks.register();
        ModItems.register();
        ModBlockEntities.register();
        ModEntities.register();
        ModFeatures.register();
        ModNetworking.register();

        // The block-use handlers form a chain: Fabric stops at the first that returns a result
        // other than PASS. Log stripping gets the first chance at a click, then lost items, and
        // the mud-ball cauldron handler registered further down comes last.
        UseBlockCallback.EVENT.register((player, level, hand, hit) -> HyperspaceLogStripping.tryStrip(player, level, hand, hit.method_17777()));
        UseBlockCallback.EVENT.register(LostItemInteractionHandler::onUseBlock);

        // Banned items are read on SERVER_STARTING, so the list is in place before the world
        // finishes starting and before anyone can join.
        ServerLifecycleEvents.SERVER_STARTING.register(server -> BannedItemsManager.load());

        // Returning false from ALLOW_DAMAGE or ALLOW_DEATH cancels that damage or death; the two
        // handlers decide when to do so.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> UltraLootDamageHandler.onLivingHurt(entity, source));
        ServerLivingEntityEvents.ALLOW_DEATH.register(DimensionTimerDeathHandler::allowDeath);
        // A false result withholds elytra-style gliding from the entity. When the game asks with
        // tickElytra true, the Recon armour's per-tick flight logic also runs before gliding is
        // allowed.
        EntityElytraEvents.CUSTOM.register((entity, tickElytra) -> {
            if (!ReconArmorLogic.canGlide(entity)) {
                return false;
            }
            if (tickElytra) {
                ReconArmorLogic.flightTick(entity, entity.method_6003());
            }
            return true;
        });
        // Every joining player is sent the ultra-loot config, so the client holds the server's
        // values from the start.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> UltraLootConfigSyncPayload.syncToPlayer(handler.method_32311()));
        MarkCatchHandler.register();
        UltraBeastCatchHandler.register();

        // Warp rides and sub-dungeons.
        CommandRegistrationCallback.EVENT.register(ModCommands::register);
        // On start, timers come up first; then warp-ride data loads and is sent out; then
        // sub-dungeon instances are swept, after the data they may depend on is loaded.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            TimerManager.onServerStarted(server);
            loadWarpRideData(server);
            SubDungeonManager.sweepSubInstancesOnBoot(server);
        });
        // A data-pack reload reruns the same loader, so difficulty, destinations and the players'
        // destination lists all follow the new data.
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.register((server, resourceManager, success) -> loadWarpRideData(server));
        // Per-tick order: timers, warp rides, sub-dungeon generation, then pending sub-dungeon
        // exits, so exits queued during generation are handled in the same tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            TimerManager.tick(server);
            WarpRideManager.tickAll(server);
            SubDungeonGeneration.tick(server);
            SubDungeonManager.runPendingExits(server);
            // The three sweeps run only when server.method_3780() is a multiple of 20, not on
            // every call like the work above.
            if (server.method_3780() % 20 == 0) {
                SubDungeonGeneration.sweepStaleSubGenerations(server);
                SubDungeonManager.sweepSettlements(server);
                SubDungeonManager.sweepOrphanedEncounters(server);
            }
        });
        // SERVER_STOPPING runs while the server is still up, so rides, generation and pending
        // exits are settled before SERVER_STOPPED clears TimerManager.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            WarpRideManager.onServerStopping();
            SubDungeonGeneration.onServerStopping();
            SubDungeonManager.onServerStoppingExits();
        });
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> TimerManager.onServerStopped());
        // On join, any rider-body mark left on the player is cleared before the destination list
        // is sent.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            RiderBodyGuard.clearIfMarked(handler.method_32311());
            WarpRideManager.syncDestinations(handler.method_32311());
        });
        // Leaving players are dropped from ride, spent sub-dungeon and rate-limit tracking by
        // UUID, so that state does not grow with every player who has left.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            WarpRideManager.onPlayerDisconnect(handler.method_32311());
            SubDungeonManager.forgetSpent(handler.method_32311().method_5667());
            RateLimiter.forget(handler.method_32311().method_5667());
        });
        // Boss definitions load from server.method_34864() at start, and from the reload's own
        // resources after a data-pack reload.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> CsBossDefinitions.load(server.method_34864()));
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.register((server, resources, success) -> CsBossDefinitions.load(resources));
        // Boss battles tick at the end of every server tick and are all stopped on
        // SERVER_STOPPING, ahead of shutdown.
        ServerTickEvents.END_SERVER_TICK.register(BossBattleManager::tick);
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> BossBattleManager.stopAll());

        // Obstacles and dimensional objectives.
        ObjectivesManager.register();
        // Obstacle rules and objectives load at start and after each reload, in the order
        // loadObjectiveData gives.
        ServerLifecycleEvents.SERVER_STARTED.register(CobbleSafari::loadObjectiveData);
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.register((server, resources, success) -> loadObjectiveData(server));
        // The objective context is ticked before the daily scheduler on every server tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            ObjectivesManager.tickContext(server);
            ObjectivesManager.tickDailyScheduler(server);
        });
        // The client gets the obstacle config before ObjectivesManager handles the join.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            ObstacleConfigSyncPayload.syncToPlayer(handler.method_32311());
            ObjectivesManager.onPlayerJoin(handler.method_32311());
        });
        // Objective state for a leaving player is dropped by UUID.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> ObjectivesManager.onPlayerDisconnect(handler.method_32311().method_5667()));
        // Onboarding: the saved settings, and the operators' prompt on login.
        ServerLifecycleEvents.SERVER_STARTING.register(server -> {
            // Misc and portal-spawn settings are read on SERVER_STARTING, alongside the banned
            // items, so they are loaded before any SERVER_STARTED loader runs.
            MiscConfig.load();
            PortalSpawnConfig.load();
        });
        // This JOIN handler is registered last, so the onboarding prompt comes after all the
        // syncing above.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> OnboardingService.onLoginComplete(handler.method_32311()));
        // Hyperspace: cluster data, and the sky maps of the instances.
        ServerLifecycleEvents.SERVER_STARTED.register(HyperspaceClusterDataLoader::load);
        // Hyperspace cluster data loads at start and again after every reload.
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.register((server, resources, success) -> HyperspaceClusterDataLoader.load(server));
        // Sky maps tick every server tick, drop a player's entry on disconnect, and are cleared
        // entirely once the server has stopped.
        ServerTickEvents.END_SERVER_TICK.register(HyperspaceSkyMapService::tick);
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> HyperspaceSkyMapService.onPlayerDisconnect(handler.method_32311().method_5667()));
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> HyperspaceSkyMapService.clear());
        // Safari: mud balls, the drone's exit prompt, the traders.
        UseBlockCallback.EVENT.register(MudBallCauldronHandler::onUseBlock);
        // The drone exit prompt is checked every tick, and a leaving player's entry is cleared by
        // UUID.
        ServerTickEvents.END_SERVER_TICK.register(SafariDroneExitHandler::onServerTick);
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> SafariDroneExitHandler.clear(handler.method_32311().method_5667()));
        // Traders load from server.method_34864() at start, and from the reloaded resources
        // afterwards.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> CsTraderRegistry.load(server.method_34864()));
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.register((server, resources, success) -> CsTraderRegistry.load(resources));
    }

    /** Reads the warp-ride difficulty and destinations from data, then tells every player the destinations. */
    private static void loadWarpRideData(MinecraftServer server) {
        // Difficulty loads before destinations, and syncDestinationsToAll runs last, so players
        // always receive the freshly loaded list.
        WarpRideDifficultyLoader.load(server);
        WarpRideDestinationLoader.load(server);
        WarpRideManager.syncDestinationsToAll(server);
    }

    /** Reads the obstacle rules and the dimensional objectives from data. */
    private static void loadObjectiveData(MinecraftServer server) {
        // Obstacle rules load before dimensional objectives on every call, at start and after each
        // reload.
        ObstacleRuleDataLoader.load(server);
        DimensionalObjectivesDataLoader.load(server);
    }
}
