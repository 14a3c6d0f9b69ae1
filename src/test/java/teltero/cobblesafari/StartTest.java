/*
 * Checks the mod's start from end to end. The loader finds the mod and its entrypoints register
 * particles and blocks. The client entrypoint gives the maple leaves their falling particle. The
 * start loads hyperspace clusters and warp destinations whose encounter pools name only usable
 * species. The launcher, fed commands on standard input, prints the onboarding prompt, the command
 * error and the screen it opens. Each test gets a fresh dir, and gameDir restores the game-folder
 * property afterward.
 */
package teltero.cobblesafari;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import teltero.cobblesafari.client.particle.MapleLeafParticle;
import teltero.cobblesafari.dungeon.hyperspace.HyperspaceCluster;
import teltero.cobblesafari.dungeon.hyperspace.HyperspaceClusterRegistry;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.init.ModParticles;
import teltero.cobblesafari.warpride.logic.WarpRideDestination;
import teltero.cobblesafari.warpride.logic.WarpRideDestinationRegistry;
import teltero.cobblesafari.warpride.logic.WarpRideEncounterPool;

import net.minecraft.class_2960;
import net.minecraft.class_703;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.Launcher;
import standin.Loader;

/** The loader starts the mod from its mod file, the start loads the data, and the launcher plays with it. */
class StartTest {
    @TempDir
    Path dir;
    @RegisterExtension
    final GameDir gameDir = new GameDir();

    @Test
    void loaderCallsTheEntrypointsAndTheParticlesRegister() {
        Host.start();
        assertTrue(Loader.get().isModLoaded(CobbleSafari.MOD_ID));
        // Identity rather than equality proves the registry holds the mod's own field objects.
        assertSame(ModParticles.RED_MAPLE_LEAVES, class_7923.field_41180.method_10223(class_2960.method_60655("cobblesafari", "red_maple_leaves")));
        assertSame(ModParticles.ORANGE_MAPLE_LEAVES, class_7923.field_41180.method_10223(class_2960.method_60655("cobblesafari", "orange_maple_leaves")));
        assertSame(ModParticles.YELLOW_MAPLE_LEAVES, class_7923.field_41180.method_10223(class_2960.method_60655("cobblesafari", "yellow_maple_leaves")));
        assertSame(ModBlocks.AIR_KELP, class_7923.field_41175.method_10223(class_2960.method_60655("cobblesafari", "air_kelp")));
    }

    @Test
    void theClientEntrypointGivesTheMapleLeavesTheirFallingParticle() {
        Host host = Host.start();
        // The particle is spawned with zero velocity, so any fall or drift comes from its own
        // motion.
        host.client.field_1687.method_8406(ModParticles.ORANGE_MAPLE_LEAVES, 0.5, 70.0, 0.5, 0.0, 0.0, 0.0);
        class_703 leaf = host.client.field_1713.particles().get(0);
        assertInstanceOf(MapleLeafParticle.class, leaf);
        host.tick(20);
        // Dropping below 70 within 20 ticks shows it fell from the spawn height.
        assertTrue(leaf.position().field_1351 < 70.0, "the leaf falls");
        // The other two coordinates only have to stay finite, since no drift direction is
        // required.
        assertTrue(Double.isFinite(leaf.position().field_1352) && Double.isFinite(leaf.position().field_1350), "and drifts");
    }

    @Test
    void theStartLoadsTheClustersAndTheDestinationsPoolFromCobblemonsSpecies() {
        Host.start();
        // Type 1 with "bug" must yield exactly one member across its clusters, and that member is
        // caterpie.
        assertEquals(List.of("caterpie"), HyperspaceClusterRegistry.clusters(1, "bug").stream()
                .flatMap(c -> c.members().stream()).map(HyperspaceCluster.Member::pokemon).toList());
        WarpRideDestination ruins = WarpRideDestinationRegistry.byTypeId(1);
        assertEquals("ultra_ruins", ruins.destinationId());
        // Both pools are checked, every entry must be usable, and the species name serves as the
        // failure message.
        for (WarpRideEncounterPool pool : List.of(ruins.normalPool(), ruins.rewardPool())) {
            for (WarpRideEncounterPool.Entry entry : pool.entries()) {
                assertEquals(WarpRideEncounterPool.Availability.USABLE, WarpRideEncounterPool.availability(entry.pokemon()), entry.pokemon());
            }
        }
    }

    @Test
    void launcherPrintsTheLoginPromptAnUnknownCommandsErrorAndTheScreen() throws Exception {
        // The folder is set before the launcher runs, so its fresh config leads to the onboarding
        // prompt.
        gameDir.use(dir);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The input holds two lines, an unknown command followed by the onboarding command. The
        // print stream flushes automatically.
        Launcher.run(new ByteArrayInputStream("/frobnicate\n/cobblesafari onboarding\n".getBytes(StandardCharsets.UTF_8)), new PrintStream(out, true, StandardCharsets.UTF_8));
        String printed = out.toString(StandardCharsets.UTF_8);
        assertTrue(printed.contains("Choose which species and features this server uses: [Open the setup]"), printed);
        assertTrue(printed.contains("Unknown or incomplete command, see below for error"), printed);
        // The error marks where parsing stopped, right after the unknown word.
        assertTrue(printed.contains("frobnicate<--[HERE]"), printed);
        assertTrue(printed.contains("[screen] OnboardingScreen"), printed);
    }
}
