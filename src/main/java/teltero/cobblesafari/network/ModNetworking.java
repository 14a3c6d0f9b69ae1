/*
 * Wires up the mod's networking in one place: register() declares every payload id with its codec
 * for the direction it travels, then attaches a server handler to each client-to-server type, and
 * the send helpers hand server-built payloads to Services.PLATFORM.sendPayloadToPlayer. Each
 * receiver lambda takes the sending player from the context and passes it with the decoded payload
 * to a handler elsewhere, so the checks live in those handlers and this class only routes.
 * register() must run before any of these payloads is sent or received, and a second run would
 * reuse ids already taken, which the registry rejects.
 */
package teltero.cobblesafari.network;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.onboarding.OnboardingService;
import teltero.cobblesafari.platform.Services;
import teltero.cobblesafari.safari.SafariDroneExitHandler;
import teltero.cobblesafari.underground.network.UndergroundPayloads;
import teltero.cobblesafari.warpride.network.WarpRideNetworking;
import teltero.cobblesafari.warpride.network.WarpRidePayloads;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * The mod's payload types and their server receivers. Each payload is registered with its codec
 * for its direction; client receivers are joined in ClientNetworking.
 */
public final class ModNetworking {

    /**
     * Only static members; the private constructor keeps instances from being made.
     */
    private ModNetworking() {}

    /**
     * Call this once, during common start.
     */
    public static void register() {
        CobbleSafari.LOGGER.info("Registering payloads for cobblesafari");
        // Server-to-client types: the server encodes them and the client decodes them with the
        // codec given here, so each STREAM_CODEC's field order is the wire contract for both
        // sides.
        PayloadTypeRegistry.playS2C().register(RainbowFeatherUsedPayload.TYPE, RainbowFeatherUsedPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(RotomPhoneActivationPayload.TYPE, RotomPhoneActivationPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(UltraLootConfigSyncPayload.TYPE, UltraLootConfigSyncPayload.STREAM_CODEC);
        // The warp ride's server-to-client messages; its ReadyPayload, InputPayload and
        // ClosePayload travel the other way and are registered with receivers below.
        PayloadTypeRegistry.playS2C().register(WarpRidePayloads.OpenPayload.TYPE, WarpRidePayloads.OpenPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(WarpRidePayloads.DestinationSyncPayload.TYPE, WarpRidePayloads.DestinationSyncPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(WarpRidePayloads.WavesPayload.TYPE, WarpRidePayloads.WavesPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(WarpRidePayloads.StatePayload.TYPE, WarpRidePayloads.StatePayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(WarpRidePayloads.EventPayload.TYPE, WarpRidePayloads.EventPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(OpenPortalSpawnerConfigPayload.TYPE, OpenPortalSpawnerConfigPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(ObjectivesHudSyncPayload.TYPE, ObjectivesHudSyncPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(ObstacleConfigSyncPayload.TYPE, ObstacleConfigSyncPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(HyperspaceSkyMapPayload.TYPE, HyperspaceSkyMapPayload.STREAM_CODEC);

        // Client-to-server types are registered before any receiver for them, because Fabric
        // refuses a global receiver for an id with no registered payload type; every later block
        // keeps the same order.
        PayloadTypeRegistry.playC2S().register(WarpRidePayloads.ReadyPayload.TYPE, WarpRidePayloads.ReadyPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(WarpRidePayloads.InputPayload.TYPE, WarpRidePayloads.InputPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(WarpRidePayloads.ClosePayload.TYPE, WarpRidePayloads.ClosePayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(SavePortalSpawnerConfigPayload.TYPE, SavePortalSpawnerConfigPayload.STREAM_CODEC);

        // Fabric runs these handlers on the server thread, so a handler such as
        // LostItemConfigServerHandler.handleSave can read and change the level directly;
        // context.player() is the player whose connection sent the packet.
        ServerPlayNetworking.registerGlobalReceiver(WarpRidePayloads.ReadyPayload.TYPE,
                (payload, context) -> WarpRideNetworking.handleReady(context.player(), payload));
        ServerPlayNetworking.registerGlobalReceiver(WarpRidePayloads.InputPayload.TYPE,
                (payload, context) -> WarpRideNetworking.handleInput(context.player(), payload));
        ServerPlayNetworking.registerGlobalReceiver(WarpRidePayloads.ClosePayload.TYPE,
                (payload, context) -> WarpRideNetworking.handleClose(context.player(), payload));
        ServerPlayNetworking.registerGlobalReceiver(SavePortalSpawnerConfigPayload.TYPE,
                (payload, context) -> PortalSpawnerConfigServerHandler.handleSave(context.player(), payload));
        // Both boss config screens are opened from the server, while saves arrive only as
        // SaveCsBossMimicConfigPayload, handled by CsBossMimicConfigServerHandler.
        PayloadTypeRegistry.playS2C().register(OpenCsBossMimicConfigPayload.TYPE, OpenCsBossMimicConfigPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(OpenCsBossTriggerConfigPayload.TYPE, OpenCsBossTriggerConfigPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(SaveCsBossMimicConfigPayload.TYPE, SaveCsBossMimicConfigPayload.STREAM_CODEC);
        ServerPlayNetworking.registerGlobalReceiver(SaveCsBossMimicConfigPayload.TYPE,
                (payload, context) -> CsBossMimicConfigServerHandler.handleSave(context.player(), payload));
        // Onboarding and poke statue each pair a server-to-client open payload with a
        // client-to-server save; the onboarding save goes to OnboardingService rather than to a
        // handler class in this package.
        PayloadTypeRegistry.playS2C().register(OpenOnboardingPayload.TYPE, OpenOnboardingPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(OpenPokeStatueConfigPayload.TYPE, OpenPokeStatueConfigPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(SaveOnboardingPayload.TYPE, SaveOnboardingPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(SavePokeStatueConfigPayload.TYPE, SavePokeStatueConfigPayload.STREAM_CODEC);
        ServerPlayNetworking.registerGlobalReceiver(SaveOnboardingPayload.TYPE,
                (payload, context) -> OnboardingService.handleSave(context.player(), payload));
        ServerPlayNetworking.registerGlobalReceiver(SavePokeStatueConfigPayload.TYPE,
                (payload, context) -> PokeStatueConfigServerHandler.handleSave(context.player(), payload));
        // The lost item open and save payloads share the same position-plus-compound layout;
        // creative mode and reach are checked inside LostItemConfigServerHandler, not here.
        PayloadTypeRegistry.playS2C().register(OpenLostItemConfigPayload.TYPE, OpenLostItemConfigPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(SaveLostItemConfigPayload.TYPE, SaveLostItemConfigPayload.STREAM_CODEC);
        ServerPlayNetworking.registerGlobalReceiver(SaveLostItemConfigPayload.TYPE,
                (payload, context) -> LostItemConfigServerHandler.handleSave(context.player(), payload));
        // The teleport prompt round trip: sendOpenTpAccept and sendCloseTpAccept below drive the
        // client screen, and the answer returns as TpAcceptResponsePayload carrying the source
        // string the prompt was opened with.
        PayloadTypeRegistry.playS2C().register(OpenTpAcceptPayload.TYPE, OpenTpAcceptPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(CloseTpAcceptPayload.TYPE, CloseTpAcceptPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(TpAcceptResponsePayload.TYPE, TpAcceptResponsePayload.STREAM_CODEC);
        // Routes answers by source string; only SafariDroneExitHandler.SOURCE is handled, so a
        // response with any other source, for example "x" with accepted true, is dropped with no
        // reply, and a new kind of prompt needs its own branch here.
        ServerPlayNetworking.registerGlobalReceiver(TpAcceptResponsePayload.TYPE, (payload, context) -> {
            if (SafariDroneExitHandler.SOURCE.equals(payload.source())) {
                SafariDroneExitHandler.handleAcceptResponse(context.player(), payload.accepted());
            }
        });
        // Payloads that only ClientNetworking's receivers name: no server part sends them yet.
        PayloadTypeRegistry.playS2C().register(OpenRuneEditorPayload.TYPE, OpenRuneEditorPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(OpenAuspiciousPokeballGoldConfigPayload.TYPE, OpenAuspiciousPokeballGoldConfigPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(OpenAuspiciousPokeballConfigPayload.TYPE, OpenAuspiciousPokeballConfigPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(OpenTeleportPadConfigPayload.TYPE, OpenTeleportPadConfigPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(TeleportPadResultPayload.TYPE, TeleportPadResultPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(OpenLostNoteBookPayload.TYPE, OpenLostNoteBookPayload.STREAM_CODEC);
        // The underground minigame's messages come from UndergroundPayloads; each nested type
        // brings its own TYPE and STREAM_CODEC, and all six are server-to-client.
        PayloadTypeRegistry.playS2C().register(UndergroundPayloads.GridUpdatePayload.TYPE, UndergroundPayloads.GridUpdatePayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(UndergroundPayloads.StabilityUpdatePayload.TYPE, UndergroundPayloads.StabilityUpdatePayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(UndergroundPayloads.TreasureRevealedPayload.TYPE, UndergroundPayloads.TreasureRevealedPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(UndergroundPayloads.GameEndPayload.TYPE, UndergroundPayloads.GameEndPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(UndergroundPayloads.PlaySoundPayload.TYPE, UndergroundPayloads.PlaySoundPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(UndergroundPayloads.TreasureRegistrySyncPayload.TYPE, UndergroundPayloads.TreasureRegistrySyncPayload.STREAM_CODEC);
        // Rotom phone messages, all server-to-client: opening the phone, the empty-phone
        // confirmation and its close, config sync and notifications.
        PayloadTypeRegistry.playS2C().register(OpenRotomPhonePayload.TYPE, OpenRotomPhonePayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(OpenEmptyPhoneConfirmPayload.TYPE, OpenEmptyPhoneConfirmPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(CloseEmptyPhoneConfirmPayload.TYPE, CloseEmptyPhoneConfirmPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(RotomPhoneConfigSyncPayload.TYPE, RotomPhoneConfigSyncPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(RotomPhoneNotificationPayload.TYPE, RotomPhoneNotificationPayload.STREAM_CODEC);
        // Results for the phone's apps; the chat app also gets a conversation sync.
        PayloadTypeRegistry.playS2C().register(UnionAppResultPayload.TYPE, UnionAppResultPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(WonderAppResultPayload.TYPE, WonderAppResultPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(GtsAppResultPayload.TYPE, GtsAppResultPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(ChatConversationSyncPayload.TYPE, ChatConversationSyncPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(ChatAppResultPayload.TYPE, ChatAppResultPayload.STREAM_CODEC);
    }

    /** Tells every player in the entity's level that it was revived by a rainbow feather. */
    public static void sendRainbowFeatherUsed(class_1309 entity) {
        // Only a server-side level offers the server player list; on a client-side level the
        // method sends nothing. Every player in that level receives the payload, however far they
        // are from the entity.
        if (entity.method_37908() instanceof class_3218 level) {
            // Built once outside the loop and sent to each player, since its content depends only
            // on the entity, which travels as its numeric network id.
            RainbowFeatherUsedPayload payload = new RainbowFeatherUsedPayload(entity.method_5628());
            for (class_3222 player : level.method_18456()) {
                Services.PLATFORM.sendPayloadToPlayer(player, payload);
            }
        }
    }

    /** Opens the teleport prompt on the player's screen; the answer comes back with the source. */
    public static void sendOpenTpAccept(class_3222 player, String dimensionName, String dimensionId, boolean hasEntryFee,
                                        boolean isCobbledollarFee, int entryFeeAmount, String entryFeeItem, String source,
                                        boolean alreadyPaidToday) {
        // The arguments go into the payload in the same order; source comes back in
        // TpAcceptResponsePayload and must equal SafariDroneExitHandler.SOURCE for the registered
        // receiver to act on the answer.
        Services.PLATFORM.sendPayloadToPlayer(player, new OpenTpAcceptPayload(dimensionName, dimensionId, hasEntryFee,
                isCobbledollarFee, entryFeeAmount, entryFeeItem, source, alreadyPaidToday));
    }

    /** Closes the player's teleport prompt. */
    public static void sendCloseTpAccept(class_3222 player) {
        // Sends an empty payload whose arrival is the whole signal, to this one player only.
        Services.PLATFORM.sendPayloadToPlayer(player, new CloseTpAcceptPayload());
    }

    /** Shows the player the activation of the Rotom device. */
    public static void sendRotomPhoneActivation(class_3222 player, class_1799 device) {
        // The device stack is handed to RotomPhoneActivationPayload as given, and only this player
        // receives it.
        Services.PLATFORM.sendPayloadToPlayer(player, new RotomPhoneActivationPayload(device));
    }
}
