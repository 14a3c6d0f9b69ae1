/*
 * Drives a creative statue placed at one fixed spot through a test host. A sneaking use opens its
 * settings screen, and save payloads sent from the client are applied on the next tick. Each test
 * gets its own host from place() and stops it in stop(), so no statue or player state carries
 * over. Assertions read back the open payloads the host received and the block entity's getters to
 * check trimming, clamping, refusal and the block update that syncs clients.
 */
package teltero.cobblesafari.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.block.pokestatue.CreativeStatueBlockEntity;
import teltero.cobblesafari.client.screen.PokeStatueConfigScreen;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.network.OpenPokeStatueConfigPayload;
import teltero.cobblesafari.network.SavePokeStatueConfigPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** A creative player sneaking opens a creative statue's settings; saving clamps them and syncs. */
class PokeStatueTest {
    /**
     * Fixed statue coordinates shared by the setup and every helper; the second test places
     * another statue at (8, 64, 8) to check the distance rule.
     */
    private static final class_2338 STATUE = new class_2338(2, 64, 0);

    private Host host;
    private class_3218 level;

    @BeforeEach
    void place() {
        host = Hosts.startWithPlaced(() -> ModBlocks.CREATIVE_STATUE, STATUE);
        level = host.overworld();
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    private void sneakUse() {
        // Uses class_1799.field_8037 on the statue's up face; the tick lets the resulting screen
        // or open payload arrive before the caller asserts.
        host.use(class_1799.field_8037, STATUE, class_2350.field_11036);
        host.tick();
    }

    private void save(class_2338 pos, String species, int mode, float scale, int color, float progress, float speed) {
        // Only species, mode, scale, color, progress and speed vary per call; the other arguments
        // stay fixed, so each save differs only in what the test checks. The tick lets the server
        // handle the payload before the block entity is read.
        ClientPlayNetworking.send(new SavePokeStatueConfigPayload(pos, 0, species, mode, scale, color, "walk", progress, false, speed, true, false));
        host.tick();
    }

    /** The settings the statue's screens were opened with. */
    private List<OpenPokeStatueConfigPayload> opened() {
        return Hosts.received(host, OpenPokeStatueConfigPayload.class);
    }

    private CreativeStatueBlockEntity statue() {
        return (CreativeStatueBlockEntity) level.method_8321(STATUE);
    }

    @Test
    void sneakingCreativeUseOpensTheSettingsAndSavingClampsAndSyncsThem() {
        host.player.method_5660(true);
        sneakUse();
        assertTrue(host.client.field_1755 instanceof PokeStatueConfigScreen);
        // A fresh statue reports its defaults: empty species, mode 0, scale 1.0, color -1,
        // progress 0 and speed 1.0.
        assertEquals(new OpenPokeStatueConfigPayload(STATUE, 0, "", 0, 1.0F, -1, "", 0.0F, true, 1.0F, false, true), opened().getLast());

        // Clearing the recorded events first means the block_updated check below can only match
        // the update caused by this save.
        level.events.clear();
        save(STATUE, "  pikachu ", 7, 9.0F, 0x12345678, 1.7F, 0.004F);
        assertTrue(level.events.contains("block_updated " + STATUE.method_10063()), "clients are sent the new data");
        sneakUse();
        // Traced from the save: "  pikachu " is trimmed, mode 7 drops to 2 and scale 9.0 to 5.0,
        // 0x12345678 loses its top byte to 0x345678, progress 1.7 stops at 1.0 and speed 0.004
        // rises to 0.01.
        assertEquals(new OpenPokeStatueConfigPayload(STATUE, 0, "pikachu", 2, 5.0F, 0x345678, "walk", 1.0F, false, 0.01F, true, false), opened().getLast());
    }

    @Test
    void onlySneakingCreativePlayersNearbyConfigureItAndBadNumbersFallBack() {
        // The first use is not sneaking and the second is in survival, so neither may open the
        // screen.
        sneakUse();
        host.player.method_5660(true);
        host.gameMode("survival");
        sneakUse();
        assertEquals(List.of(), opened(), "creative and sneaking, both");

        save(STATUE, "eevee", 1, 2.0F, 0xFF, 0.5F, 2.0F);
        assertEquals("", statue().getSpecies(), "survival save refused");
        host.gameMode("creative");
        class_2338 far = new class_2338(8, 64, 8);
        level.method_8652(far, ModBlocks.CREATIVE_STATUE.method_9564(), 3);
        save(far, "eevee", 1, 2.0F, 0xFF, 0.5F, 2.0F);
        assertEquals("", ((CreativeStatueBlockEntity) level.method_8321(far)).getSpecies(), "too far away");

        // Negative mode and color and NaN or infinite floats all end up at the fresh statue's
        // defaults: mode 0, scale 1.0, color -1, progress 0.0 and speed 1.0.
        save(STATUE, "eevee", -3, Float.NaN, -5, Float.POSITIVE_INFINITY, Float.NaN);
        CreativeStatueBlockEntity statue = statue();
        assertEquals(List.of(0, 1.0F, -1, 0.0F, 1.0F), List.of(statue.getMode(), statue.getScale(), statue.getColor(), statue.getProgress(), statue.getAnimationSpeed()));
    }
}
