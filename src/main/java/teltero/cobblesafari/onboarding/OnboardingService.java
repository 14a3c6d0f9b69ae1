/*
 * Runs the server side of the onboarding screen. A player at PERMISSION_LEVEL gets a chat prompt
 * on login when MiscConfig allows it, and open sends the current settings as the screen's starting
 * choices. handleSave checks permission again before writing the choices into MiscConfig,
 * PortalSpawnConfig and WonderTradeSettings, saving each in turn. When the Mega Showdown toggle
 * changes, each online player receives an obstacle config sync afterwards.
 */
package teltero.cobblesafari.onboarding;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.config.MiscConfig;
import teltero.cobblesafari.config.WonderTradeSettings;
import teltero.cobblesafari.dungeon.PortalSpawnConfig;
import teltero.cobblesafari.network.ObstacleConfigSyncPayload;
import teltero.cobblesafari.network.OpenOnboardingPayload;
import teltero.cobblesafari.network.SaveOnboardingPayload;
import teltero.cobblesafari.platform.Services;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class OnboardingService {

    public static final int PERMISSION_LEVEL = 2;

    private static final String MEGA_SHOWDOWN_MOD_ID = "mega_showdown";

    private OnboardingService() {
    }

    public static void onLoginComplete(class_3222 player) {
        // Permission is checked first, so consumeAskForOnboarding only runs for players at
        // PERMISSION_LEVEL and a lower-level login never reaches it.
        if (!player.method_5687(PERMISSION_LEVEL) || !MiscConfig.consumeAskForOnboarding()) {
            return;
        }
        player.method_43496(class_2561.method_43469(
                "cobblesafari.onboarding.chat.first_time",
                OnboardingChat.runLink(class_2561.method_43471(
                        "cobblesafari.onboarding.chat.first_time.link"))));
    }

    public static void open(class_3222 player) {
        Services.PLATFORM.sendPayloadToPlayer(player, new OpenOnboardingPayload(initialChoices()));
    }

    private static OnboardingChoices initialChoices() {
        boolean hasSavedOnboarding = MiscConfig.hasSavedOnboarding();
        // Before any onboarding has been saved, a loaded mega_showdown mod presets both the
        // legendary toggle and the Mega Showdown toggle on. After a save, legendaries come from
        // the stored state, and megaShowdown follows isShardsClustersEnabled.
        boolean megaShowdownPreset = !hasSavedOnboarding
                && Services.PLATFORM.isModLoaded(MEGA_SHOWDOWN_MOD_ID);
        MiscConfig.OnboardingState state = MiscConfig.getOnboardingState();
        return new OnboardingChoices(
                hasSavedOnboarding ? state.legendariesAndMythicals : megaShowdownPreset,
                state.ultraBeasts,
                state.paradox,
                state.missingRegular,
                PortalSpawnConfig.isEnabled(),
                PortalSpawnConfig.isNotificationEnabled(),
                MiscConfig.isBalloonEnabled(),
                megaShowdownPreset || MiscConfig.isShardsClustersEnabled());
    }

    public static void handleSave(class_3222 player, SaveOnboardingPayload payload) {
        // The sender's permission is checked again on save; below PERMISSION_LEVEL nothing is
        // applied and only a warning is logged.
        if (!player.method_5687(PERMISSION_LEVEL)) {
            CobbleSafari.LOGGER.warn("[Onboarding] Save refused for {}: permission below {}",
                    player.method_5477().getString(), PERMISSION_LEVEL);
            return;
        }
        apply(player.method_5682(), payload.choices());
        player.method_43496(OnboardingChat.rerunHint("cobblesafari.onboarding.chat.saved"));
        CobbleSafari.LOGGER.info("[Onboarding] Settings saved by {}: {}",
                player.method_5477().getString(), payload.choices());
    }

    private static void apply(MinecraftServer server, OnboardingChoices choices) {
        MiscConfig.OnboardingState state = new MiscConfig.OnboardingState(
                choices.legendariesAndMythicals(),
                choices.ultraBeasts(),
                choices.paradox(),
                choices.missingRegular());
        // Compared before setShardsClustersEnabled overwrites the value, so the resync at the end
        // happens only when the toggle actually flips.
        boolean shardsChanged = MiscConfig.isShardsClustersEnabled() != choices.megaShowdown();
        MiscConfig.setOnboardingState(state);
        MiscConfig.setBalloonEnabled(choices.rewardBalloons());
        MiscConfig.setShardsClustersEnabled(choices.megaShowdown());
        MiscConfig.save();

        PortalSpawnConfig.setEnabled(choices.portalSpawns());
        PortalSpawnConfig.setNotificationEnabled(choices.portalNotification());
        PortalSpawnConfig.save();

        // The Wonder Trade pools are derived from the same state object that was just written to
        // MiscConfig.
        WonderTradeSettings.get().applyOnboardingPools(state);
        WonderTradeSettings.save();

        if (shardsChanged) {
            for (class_3222 online : server.method_3760().method_14571()) {
                ObstacleConfigSyncPayload.syncToPlayer(online);
            }
        }
    }
}
