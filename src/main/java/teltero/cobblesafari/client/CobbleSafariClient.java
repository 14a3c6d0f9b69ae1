package teltero.cobblesafari.client;

import teltero.cobblesafari.client.particle.MapleLeafParticle;
import teltero.cobblesafari.init.ModParticles;
import teltero.cobblesafari.network.ObstacleConfigSyncPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;

/**
 * The mod's start on the client: joins the client-side parts (payload receivers, renderers,
 * particle providers, model plugins, item properties, the client tick) to the game.
 */
public class CobbleSafariClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ParticleFactoryRegistry particles = ParticleFactoryRegistry.getInstance();
        particles.register(ModParticles.RED_MAPLE_LEAVES, MapleLeafParticle.Provider::new);
        particles.register(ModParticles.ORANGE_MAPLE_LEAVES, MapleLeafParticle.Provider::new);
        particles.register(ModParticles.YELLOW_MAPLE_LEAVES, MapleLeafParticle.Provider::new);
        ClientPlayNetworking.registerGlobalReceiver(ObstacleConfigSyncPayload.TYPE, (payload, context) -> context.client().execute(payload::apply));
    }
}
