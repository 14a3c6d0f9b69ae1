package teltero.cobblesafari.network;

import teltero.cobblesafari.CobbleSafari;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

/**
 * The mod's payload types and their server receivers. Each payload is registered with its codec
 * for its direction; client receivers are joined in ClientNetworking.
 */
public final class ModNetworking {

    private ModNetworking() {}

    /**
     * Call this once, during common start.
     */
    public static void register() {
        CobbleSafari.LOGGER.info("Registering payloads for cobblesafari");
        PayloadTypeRegistry.playS2C().register(OpenCsBossMimicConfigPayload.TYPE, OpenCsBossMimicConfigPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(OpenCsBossTriggerConfigPayload.TYPE, OpenCsBossTriggerConfigPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(SaveCsBossMimicConfigPayload.TYPE, SaveCsBossMimicConfigPayload.STREAM_CODEC);
        ServerPlayNetworking.registerGlobalReceiver(SaveCsBossMimicConfigPayload.TYPE,
                (payload, context) -> CsBossMimicConfigServerHandler.handleSave(context.player(), payload));
    }
}
