/*
 * Helpers that take the test player through real dungeon flows on the host. They place and
 * configure a portal spawner as a creative player, step into its portal as a survival player, and
 * spawn a Rotom. enterUntilOffered repeats enter and ends each unsuccessful run by forcing its
 * timer down to one tick. It reads the objective assignment keyed by the timer scope's dimension
 * id and instance id.
 */
package teltero.cobblesafari.dungeon;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;
import java.util.stream.Stream;

import teltero.cobblesafari.block.dungeon.PortalSpawnerMode;
import teltero.cobblesafari.data.ObjectivesSavedData;
import teltero.cobblesafari.data.TimerScope;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.manager.TimerManager;
import teltero.cobblesafari.network.SavePortalSpawnerConfigPayload;
import teltero.cobblesafari.objectives.ObjectiveAssignment;
import teltero.cobblesafari.objectives.ObjectiveTask;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import standin.Host;

/** Test helper: the player opens a dungeon portal with a portal spawner and walks into it, and sends out a Pokémon there. */
public final class DungeonWorld {
    /** Where the spawner goes on the host's spawn floor; its portal opens above it. */
    public static final class_2338 SPAWNER = new class_2338(2, 64, 0);

    private DungeonWorld() {
    }

    /**
     * In creative, the player places a portal spawner at pos (on the block below it) and saves it to open a portal to
     * the dungeon every 20 s for 60 s; back in survival, they step into the portal.
     */
    public static void enter(Host host, class_2338 spawner, String dungeonId) {
        // Creative mode is needed to place the spawner and save its settings; PortalSpawnerTest
        // shows the server ignores a survival player's save.
        host.gameMode("creative");
        // The player waits two blocks away from the step-in point (z - 1.5 against z + 0.5), so
        // they are not standing in the portal when it opens.
        host.player.method_5808(spawner.method_10263() + 0.5, spawner.method_10264(), spawner.method_10260() - 1.5, 0.0F, 0.0F);
        // Using the item on the top face of the block under pos puts the spawner at pos.
        host.use(new class_1799(ModBlocks.PORTAL_SPAWNER), spawner.method_10074(), class_2350.field_11036);
        // The payload sets enabled, open 60 s, INTERVAL mode and every 20 s; the trailing numbers
        // pass unchanged. The mode is sent as an ordinal, so the enum's order must match what the
        // server decodes.
        ClientPlayNetworking.send(new SavePortalSpawnerConfigPayload(spawner, true, dungeonId, 60, PortalSpawnerMode.INTERVAL.ordinal(), 20, 0, 0, 1));
        // One tick lets the server handle the payload, so the INTERVAL portal is open before the
        // player steps in.
        host.tick(1);
        host.gameMode("survival");
        // Back in survival, the player is set on the centre of the portal's cell, one block up
        // from the spawner.
        host.player.method_5808(spawner.method_10263() + 0.5, spawner.method_10264() + 1, spawner.method_10260() + 0.5, 0.0F, 0.0F);
        // Entry happens during this tick.
        host.tick(1);
    }

    /**
     * The player enters the dungeon through the portal of the spawner, and again each time the run's time is up,
     * until an instance gives them a task of the id; gives back that task.
     */
    public static ObjectiveTask enterUntilOffered(Host host, class_2338 spawner, String dungeonId, String taskId) {
        // At most 100 runs are tried, so a task id that no instance ever offers fails the test
        // instead of looping forever.
        for (int run = 0; run < 100; run++) {
            enter(host, spawner, dungeonId);
            // An extra tick passes before the assignment for this run's instance is read.
            host.tick(1);
            TimerScope scope = TimerManager.currentScope(host.player);
            // The assignment key is built from the scope's dimension id and its scope id parsed as
            // a UUID. UUID.fromString throws if the scope id is not a UUID.
            ObjectiveAssignment assignment = ObjectivesSavedData.get(host.server).get(host.player.method_5667(),
                    ObjectiveAssignment.keyOf(scope.dimensionId(), UUID.fromString(scope.scopeId())));
            for (ObjectiveTask task : assignment.tasks()) {
                if (task.taskId().equals(taskId)) {
                    return task;
                }
            }
            // The task was not offered, so one tick left ends this run and releases its instance,
            // and the next enter starts a fresh one.
            TimerManager.runningSession(host.player).setRemainingTicks(1);
            host.tick(1);
        }
        throw new AssertionError("no " + dungeonId + " instance gave " + taskId);
    }

    /** The player's Rotom, taught the moves, in their party and sent out at pos in their level. */
    public static PokemonEntity sendOut(Host host, class_2338 pos, String... moves) {
        // Each call makes a new Rotom, with its moves looked up by name from the given strings.
        Pokemon pokemon = new Pokemon(PokemonSpecies.getByName("rotom"));
        pokemon.getMoveSet().setMoves(Stream.of(moves).map(MoveTemplate::named).toList());
        // The Pokémon joins the player's party before its entity is spawned.
        Cobblemon.INSTANCE.getStorage().getParty(host.player).add(pokemon);
        PokemonEntity entity = new PokemonEntity(host.player.method_51469(), pokemon);
        // The entity is placed at the centre of the block in x and z, at pos's y.
        entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0.0F, 0.0F);
        host.player.method_51469().method_8649(entity);
        return entity;
    }
}
