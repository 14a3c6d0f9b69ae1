/*
 * Runs the onboarding flow end to end against a Host. start() points the game directory at a fresh
 * temp folder before booting. save() sends a SaveOnboardingPayload the way the client would and
 * ticks once so the server handles it. opened() reads back the initial choices of every
 * OpenOnboardingPayload the client received. The first test checks the one-time prompt, the
 * defaults, what a save writes to misc.json, portal_spawns.json and wonder_trade.json, and that a
 * restart on the same folder keeps the choices. The second checks the cluster resync and that
 * non-operators can neither open nor save.
 */
package teltero.cobblesafari.onboarding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.List;

import teltero.cobblesafari.GameDir;
import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.config.MiscConfig;
import teltero.cobblesafari.dungeon.hyperspace.obstacle.ShardClusterSettings;
import teltero.cobblesafari.network.OpenOnboardingPayload;
import teltero.cobblesafari.network.SaveOnboardingPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** Operators are asked once to run the onboarding; its screen's save writes the configs. */
class OnboardingTest {
    /**
     * Matched against whole chat messages with contains, so any change to the prompt wording must
     * be made here as well.
     */
    private static final String PROMPT = "Choose which species and features this server uses: [Open the setup]";

    @TempDir
    Path dir;
    @RegisterExtension
    final GameDir gameDir = new GameDir();
    private Host host;

    /**
     * gameDir.use must run before Host.start so the server reads and writes its configs under the
     * temp folder. Calling start() again after host.stop() reuses the same folder, which is how
     * the restart in the first test finds the earlier save.
     */
    private Host start() {
        gameDir.use(dir);
        host = Host.start();
        return host;
    }

    /**
     * Stops whichever host start() created last; every test calls start() at least once, so host
     * is set here.
     */
    @AfterEach
    void stop() {
        host.stop();
    }

    private void save(OnboardingChoices choices) {
        ClientPlayNetworking.send(new SaveOnboardingPayload(choices));
        // A single tick is enough for the server to handle the payload sent just before.
        host.tick();
    }

    /** The choices each onboarding screen the client was sent opened with. */
    private List<OnboardingChoices> opened() {
        // getLast() of this list is the screen opened by the latest command, and its size counts
        // how many screens were opened in all.
        return Hosts.received(host, OpenOnboardingPayload.class).stream().map(OpenOnboardingPayload::initial).toList();
    }

    @Test
    void anOperatorIsAskedOnceAndTheSavedChoicesAreWrittenAndOfferedAgain() throws Exception {
        assertTrue(start().player.messages.contains(PROMPT));
        host.command("/cobblesafari onboarding");
        host.tick();
        // Before any save, the screen opens with the first four choices off, the next three on and
        // the last off.
        assertEquals(new OnboardingChoices(false, false, false, false, true, true, true, false), opened().getLast());

        OnboardingChoices chosen = new OnboardingChoices(true, false, true, false, false, true, false, true);
        save(chosen);
        assertEquals("Settings saved. Run /cobblesafari onboarding to change them again.", host.player.messages.getLast());
        // The eighth choice is true here but false in the defaults, so saving flips clusters on
        // and the client flag follows.
        assertTrue(ShardClusterSettings.clientEnabled(), "clusters switched on: players are told");
        JsonObject misc = gameDir.readConfig("misc.json");
        assertTrue(misc.get("onboardingSaved").getAsBoolean());
        assertTrue(misc.getAsJsonObject("onboardingState").get("paradox").getAsBoolean());
        assertFalse(misc.get("balloonEnabled").getAsBoolean());
        assertFalse(gameDir.readConfig("portal_spawns.json").get("enabled").getAsBoolean());
        assertEquals("[\"LEGENDARY_OR_MYTHICAL\",\"PARADOX\"]", gameDir.readConfig("wonder_trade.json").get("unimplementedPools").toString());

        host.stop();
        // Stopping and starting on the same folder acts as a restart; the onboardingSaved flag
        // written above keeps the prompt from coming back.
        assertFalse(start().player.messages.contains(PROMPT), "asked once only");
        host.command("/cobblesafari onboarding");
        host.tick();
        // The reopened screen starts from exactly the saved choices, not from the defaults.
        assertEquals(chosen, opened().getLast());
    }

    @Test
    void onlyOperatorsOpenOrSaveAndClustersAreResyncedOnlyWhenTheyFlip() {
        start();
        OnboardingChoices clusters = new OnboardingChoices(false, false, false, false, true, true, true, true);
        save(clusters);
        // The client flag is turned off by hand, so only a resync could turn it back on; the
        // identical second save must leave it off.
        ShardClusterSettings.setClientEnabled(false);
        save(clusters);
        assertFalse(ShardClusterSettings.clientEnabled(), "unchanged: no resync");

        // Takes operator rights from the player, so the command and the save below both go through
        // the non-operator path.
        host.server.method_3760().deop(host.player.method_7334());
        // Counting the screens before and after the command shows it opened none.
        int opened = opened().size();
        host.command("/cobblesafari onboarding");
        host.tick();
        assertEquals(opened, opened().size());
        save(new OnboardingChoices(true, true, true, true, false, false, false, false));
        // The refused save inverts every choice from the earlier save, so applying any of it would
        // set legendariesAndMythicals true or switch balloons off.
        assertFalse(MiscConfig.getOnboardingState().legendariesAndMythicals, "a non-operator's save is refused");
        assertTrue(MiscConfig.isBalloonEnabled());
    }
}
