/*
 * Routes server-to-client play packets to this mod's client screens and client-side caches. The
 * single static method registers one global receiver per payload type, and every handler moves its
 * work onto the client thread through context.client().execute before touching anything. The
 * handlers do one of three things: open a fresh screen built from the payload, pass an update to a
 * screen only if that exact screen type is showing, or write into a static client cache whatever
 * is on screen. The receivers must be registered before the server sends these payloads, and
 * nothing here sends packets back.
 */
package teltero.cobblesafari.network;

import teltero.cobblesafari.client.screen.AuspiciousPokeballConfigScreen;
import teltero.cobblesafari.client.screen.AuspiciousPokeballGoldConfigScreen;
import teltero.cobblesafari.client.screen.CsBossMimicConfigScreen;
import teltero.cobblesafari.client.screen.CsBossTriggerConfigScreen;
import teltero.cobblesafari.client.screen.DistortionStoneBricksRuneScreen;
import teltero.cobblesafari.client.screen.LostItemConfigScreen;
import teltero.cobblesafari.client.screen.OnboardingScreen;
import teltero.cobblesafari.client.screen.PokeStatueConfigScreen;
import teltero.cobblesafari.client.screen.PortalSpawnerConfigScreen;
import teltero.cobblesafari.client.screen.TeleportPadConfigScreen;
import teltero.cobblesafari.client.screen.TpAcceptScreen;
import teltero.cobblesafari.client.screen.rotomphone.EmptyPhoneConfirmScreen;
import teltero.cobblesafari.client.screen.rotomphone.RotomPhoneChatScreen;
import teltero.cobblesafari.client.screen.rotomphone.RotomPhoneGTSScreen;
import teltero.cobblesafari.client.screen.rotomphone.RotomPhoneMenuScreen;
import teltero.cobblesafari.client.screen.rotomphone.RotomPhoneUnionScreen;
import teltero.cobblesafari.client.screen.rotomphone.RotomPhoneWonderScreen;
import teltero.cobblesafari.client.screen.warpride.UltraWarpRideScreen;
import teltero.cobblesafari.rotomphone.ChatConversationClientCache;
import teltero.cobblesafari.rotomphone.RotomPhoneClientCache;
import teltero.cobblesafari.rotomphone.RotomPhoneNotificationCache;
import teltero.cobblesafari.underground.UndergroundScreen;
import teltero.cobblesafari.underground.logic.TreasureRegistry;
import teltero.cobblesafari.underground.network.UndergroundPayloads;
import teltero.cobblesafari.warpride.network.WarpRidePayloads;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3872;
import net.minecraft.class_437;

public class ClientNetworking {

    /**
     * Only static registration lives here, so the private constructor keeps the class from being
     * instantiated.
     */
    private ClientNetworking() {}

    /**
     * Fabric may call each receiver lambda off the client's main thread, which is why every body
     * is wrapped in execute. Building or swapping screens directly inside the lambda would race
     * with the game loop. Meant to run once during client initialisation, before any of these
     * payloads can arrive.
     */
    public static void registerFabricClientReceivers() {
        // Opening the warp ride is handed to the static UltraWarpRideScreen.open instead of
        // calling method_1507 here, so that class builds the screen that active() later returns.
        ClientPlayNetworking.registerGlobalReceiver(WarpRidePayloads.OpenPayload.TYPE, (payload, context) ->
                context.client().execute(() -> UltraWarpRideScreen.open(payload))
        );
        // Tints go to a static method rather than to the active screen, so they are taken in even
        // while no warp ride screen is open.
        ClientPlayNetworking.registerGlobalReceiver(WarpRidePayloads.DestinationSyncPayload.TYPE, (payload, context) ->
                context.client().execute(() -> UltraWarpRideScreen.acceptTints(payload.tints()))
        );
        ClientPlayNetworking.registerGlobalReceiver(WarpRidePayloads.WavesPayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    // Waves, state and event updates need a live ride screen. When active()
                    // returns null the ride is not showing and the packet is dropped without
                    // effect.
                    var screen = UltraWarpRideScreen.active();
                    if (screen != null) screen.acceptWaves(payload);
                })
        );
        ClientPlayNetworking.registerGlobalReceiver(WarpRidePayloads.StatePayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    var screen = UltraWarpRideScreen.active();
                    if (screen != null) screen.acceptState(payload);
                })
        );
        ClientPlayNetworking.registerGlobalReceiver(WarpRidePayloads.EventPayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    var screen = UltraWarpRideScreen.active();
                    if (screen != null) screen.acceptEvent(payload);
                })
        );
        // Builds the teleport acceptance screen from eight payload fields, in constructor order,
        // and replaces whatever screen was open.
        ClientPlayNetworking.registerGlobalReceiver(OpenTpAcceptPayload.TYPE, (payload, context) ->
                context.client().execute(() -> class_310.method_1551().method_1507(
                        new TpAcceptScreen(payload.dimensionName(), payload.dimensionId(),
                                payload.hasEntryFee(), payload.isCobbledollarFee(),
                                payload.entryFeeAmount(), payload.entryFeeItem(), payload.source(),
                                payload.alreadyPaidToday())))
        );
        ClientPlayNetworking.registerGlobalReceiver(CloseTpAcceptPayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    // The current screen is read when the task runs on the client thread. A close
                    // request therefore only acts if the TpAcceptScreen is still showing, and is
                    // ignored once the player has left it or opened something else.
                    class_437 currentScreen = class_310.method_1551().field_1755;
                    if (currentScreen instanceof TpAcceptScreen tpScreen) {
                        tpScreen.closeFromServer();
                    }
                })
        );
        // The rune editor gets the block position together with the text the server sent, so the
        // screen opens on that existing text for that block.
        ClientPlayNetworking.registerGlobalReceiver(OpenRuneEditorPayload.TYPE, (payload, context) ->
                context.client().execute(() -> class_310.method_1551().method_1507(
                        new DistortionStoneBricksRuneScreen(payload.pos(), payload.text())))
        );
        // From here through the teleport pad, most config screens take the whole payload object,
        // and each screen's constructor unpacks the fields it needs.
        ClientPlayNetworking.registerGlobalReceiver(OpenLostItemConfigPayload.TYPE, (payload, context) ->
                context.client().execute(() -> class_310.method_1551().method_1507(
                        new LostItemConfigScreen(payload)))
        );
        // Only the payload's initial value reaches the onboarding screen.
        ClientPlayNetworking.registerGlobalReceiver(OpenOnboardingPayload.TYPE, (payload, context) ->
                context.client().execute(() -> class_310.method_1551().method_1507(
                        new OnboardingScreen(payload.initial())))
        );
        ClientPlayNetworking.registerGlobalReceiver(OpenPortalSpawnerConfigPayload.TYPE, (payload, context) ->
                context.client().execute(() -> class_310.method_1551().method_1507(
                        new PortalSpawnerConfigScreen(payload)))
        );
        ClientPlayNetworking.registerGlobalReceiver(OpenAuspiciousPokeballGoldConfigPayload.TYPE, (payload, context) ->
                context.client().execute(() -> class_310.method_1551().method_1507(
                        new AuspiciousPokeballGoldConfigScreen(payload)))
        );
        ClientPlayNetworking.registerGlobalReceiver(OpenAuspiciousPokeballConfigPayload.TYPE, (payload, context) ->
                context.client().execute(() -> class_310.method_1551().method_1507(
                        new AuspiciousPokeballConfigScreen(payload)))
        );
        ClientPlayNetworking.registerGlobalReceiver(OpenCsBossTriggerConfigPayload.TYPE, (payload, context) ->
                context.client().execute(() -> class_310.method_1551().method_1507(
                        new CsBossTriggerConfigScreen(payload)))
        );
        ClientPlayNetworking.registerGlobalReceiver(OpenCsBossMimicConfigPayload.TYPE, (payload, context) ->
                context.client().execute(() -> class_310.method_1551().method_1507(
                        new CsBossMimicConfigScreen(payload)))
        );
        ClientPlayNetworking.registerGlobalReceiver(OpenPokeStatueConfigPayload.TYPE, (payload, context) ->
                context.client().execute(() -> class_310.method_1551().method_1507(
                        new PokeStatueConfigScreen(payload)))
        );
        ClientPlayNetworking.registerGlobalReceiver(OpenTeleportPadConfigPayload.TYPE, (payload, context) ->
                context.client().execute(() -> class_310.method_1551().method_1507(
                        new TeleportPadConfigScreen(payload)))
        );
        // A teleport pad result is applied only to an open TeleportPadConfigScreen. A result that
        // arrives after the player closed it is discarded.
        ClientPlayNetworking.registerGlobalReceiver(TeleportPadResultPayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    class_437 currentScreen = class_310.method_1551().field_1755;
                    if (currentScreen instanceof TeleportPadConfigScreen screen) {
                        screen.applyResult(payload);
                    }
                })
        );
        // The lost notebook reuses the vanilla class_3872 screen. Its contents come from
        // payload.book() through class_3872.class_3931.method_17562, so the mod needs no book
        // screen of its own.
        ClientPlayNetworking.registerGlobalReceiver(OpenLostNoteBookPayload.TYPE, (payload, context) ->
                context.client().execute(() -> class_310.method_1551().method_1507(
                        new class_3872(class_3872.class_3931.method_17562(payload.book()))))
        );

        // Underground minigame
        ClientPlayNetworking.registerGlobalReceiver(UndergroundPayloads.GridUpdatePayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    // Two checks must both pass: the open screen is an UndergroundScreen, and its
                    // session id equals the payload's. For example, a late grid update for session
                    // A that arrives after the screen for session B has opened is ignored.
                    class_437 currentScreen = class_310.method_1551().field_1755;
                    if (currentScreen instanceof UndergroundScreen screen
                            && screen.getSessionId().equals(payload.sessionId())) {
                        screen.onGridUpdate(payload);
                    }
                })
        );
        // Stability changes pass through the same screen-and-session check before the screen
        // receives them.
        ClientPlayNetworking.registerGlobalReceiver(UndergroundPayloads.StabilityUpdatePayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    class_437 currentScreen = class_310.method_1551().field_1755;
                    if (currentScreen instanceof UndergroundScreen screen
                            && screen.getSessionId().equals(payload.sessionId())) {
                        screen.onStabilityUpdate(payload);
                    }
                })
        );
        // A revealed treasure is applied only to the dig session it belongs to, so a reveal never
        // lands in a different session's grid.
        ClientPlayNetworking.registerGlobalReceiver(UndergroundPayloads.TreasureRevealedPayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    class_437 currentScreen = class_310.method_1551().field_1755;
                    if (currentScreen instanceof UndergroundScreen screen
                            && screen.getSessionId().equals(payload.sessionId())) {
                        screen.onTreasureRevealed(payload);
                    }
                })
        );
        // The end-of-game payload is handled by the matching screen's onGameEnd. If the screen is
        // already closed, nothing on the client reacts.
        ClientPlayNetworking.registerGlobalReceiver(UndergroundPayloads.GameEndPayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    class_437 currentScreen = class_310.method_1551().field_1755;
                    if (currentScreen instanceof UndergroundScreen screen
                            && screen.getSessionId().equals(payload.sessionId())) {
                        screen.onGameEnd(payload);
                    }
                })
        );
        // Sound cues are played by the screen from the payload's soundType, so no sound plays when
        // the screen is closed or belongs to another session.
        ClientPlayNetworking.registerGlobalReceiver(UndergroundPayloads.PlaySoundPayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    class_437 currentScreen = class_310.method_1551().field_1755;
                    if (currentScreen instanceof UndergroundScreen screen
                            && screen.getSessionId().equals(payload.sessionId())) {
                        screen.playSound(payload.soundType());
                    }
                })
        );
        // Treasure definitions go into the static TreasureRegistry with no screen check, so the
        // registry is filled even before any underground screen opens.
        ClientPlayNetworking.registerGlobalReceiver(UndergroundPayloads.TreasureRegistrySyncPayload.TYPE, (payload, context) ->
                context.client().execute(() -> TreasureRegistry.applyClientSync(payload.entries()))
        );

        // Rotom Phone
        ClientPlayNetworking.registerGlobalReceiver(OpenRotomPhonePayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    // The wallpaper flag is written to RotomPhoneClientCache before the menu
                    // screen is constructed, so the cache already holds it when the screen is
                    // created.
                    RotomPhoneClientCache.setCurrentWallpaperEnabled(payload.customWallpaper());
                    class_310.method_1551().method_1507(
                        new RotomPhoneMenuScreen(payload.rotomName(), payload.shinyStatus(), payload.currentSkin(), payload.safetyMode(), payload.rotoGlide()));
                })
        );
        // The empty-phone confirmation receives the Rotom's name, level, shiny flag, species id
        // and aspects directly from the payload.
        ClientPlayNetworking.registerGlobalReceiver(OpenEmptyPhoneConfirmPayload.TYPE, (payload, context) ->
                context.client().execute(() -> class_310.method_1551().method_1507(
                        new EmptyPhoneConfirmScreen(payload.rotomName(), payload.rotomLevel(), payload.rotomIsShiny(), payload.speciesId(), payload.aspects()))));
        ClientPlayNetworking.registerGlobalReceiver(CloseEmptyPhoneConfirmPayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    // As with the teleport prompt, a server close only affects the confirmation
                    // screen if it is still the one showing.
                    class_437 currentScreen = class_310.method_1551().field_1755;
                    if (currentScreen instanceof EmptyPhoneConfirmScreen confirmScreen) {
                        confirmScreen.closeFromServer();
                    }
                }));
        // Config sync and notifications update static caches whether or not a phone screen is
        // open.
        ClientPlayNetworking.registerGlobalReceiver(RotomPhoneConfigSyncPayload.TYPE, (payload, context) ->
                context.client().execute(() -> RotomPhoneClientCache.applySyncData(payload)));
        ClientPlayNetworking.registerGlobalReceiver(RotomPhoneNotificationPayload.TYPE, (payload, context) ->
                context.client().execute(() -> RotomPhoneNotificationCache.apply(payload)));
        ClientPlayNetworking.registerGlobalReceiver(UnionAppResultPayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    // Subscreen 4 closes the phone instead of updating it
                    if (payload.subscreen() == 4) {
                        // Passing null to method_1507 clears whatever screen is open, not only the
                        // union screen. A payload with subscreen 4 therefore closes the current
                        // screen even if the player has moved elsewhere.
                        class_310.method_1551().method_1507(null);
                        // Returning here keeps the snapshot from being applied as a normal update
                        // after the close.
                        return;
                    }
                    // Any other subscreen value only updates an open RotomPhoneUnionScreen. If a
                    // different screen is showing, the snapshot is dropped.
                    class_437 currentScreen = class_310.method_1551().field_1755;
                    if (currentScreen instanceof RotomPhoneUnionScreen ru) {
                        ru.applyServerSnapshot(payload);
                    }
                }));
        // Wonder and GTS results follow the same rule: each snapshot reaches only its own app
        // screen, and only while that screen is open.
        ClientPlayNetworking.registerGlobalReceiver(WonderAppResultPayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    class_437 currentScreen = class_310.method_1551().field_1755;
                    if (currentScreen instanceof RotomPhoneWonderScreen rw) {
                        rw.applyServerSnapshot(payload);
                    }
                }));
        ClientPlayNetworking.registerGlobalReceiver(GtsAppResultPayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    class_437 currentScreen = class_310.method_1551().field_1755;
                    if (currentScreen instanceof RotomPhoneGTSScreen rg) {
                        rg.applyServerSnapshot(payload);
                    }
                }));
        // The conversation list is written to ChatConversationClientCache whatever is on screen. A
        // ChatAppResultPayload, by contrast, only reaches an open RotomPhoneChatScreen.
        ClientPlayNetworking.registerGlobalReceiver(ChatConversationSyncPayload.TYPE, (payload, context) ->
                context.client().execute(() -> ChatConversationClientCache.setConversations(payload.conversations())));
        ClientPlayNetworking.registerGlobalReceiver(ChatAppResultPayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    class_437 currentScreen = class_310.method_1551().field_1755;
                    if (currentScreen instanceof RotomPhoneChatScreen rc) {
                        rc.applyServerSnapshot(payload);
                    }
                }));

    }
}
