package teltero.cobblesafari.objectives;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokeball.ThrownPokeballHitEvent;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

final class CatchContextTracker {

    /**
     * 1200 ticks; an older hit is pruned the next time any hit is recorded.
     */
    private static final long MAX_AGE_TICKS = 20L * 60;

    private static final Map<UUID, Hit> HITS = new ConcurrentHashMap<>();

    private CatchContextTracker() {
    }

    static void register() {
        CobblemonEvents.THROWN_POKEBALL_HIT.subscribe(Priority.NORMAL, (Function1<ThrownPokeballHitEvent, Unit>) event -> {
            record(event.getPokemon());
            return Unit.INSTANCE;
        });
    }

    private static void record(PokemonEntity entity) {
        long now = entity.method_37908().method_8510();
        // Drop hits that are too old or come from a later game time (e.g. after a world time reset)
        HITS.values().removeIf(hit -> now - hit.gameTime() > MAX_AGE_TICKS || hit.gameTime() > now);
        // Keyed by the Pokémon's UUID, so a repeat hit on the same Pokémon overwrites the earlier
        // record and its battle flag.
        HITS.put(entity.getPokemon().getUuid(), new Hit(entity.isBattling(), now));
    }

    /**
     * Removes the recorded hit for the given Pokémon and returns whether it was in battle,
     * or null if no hit was recorded.
     */
    @Nullable
    static Boolean consume(UUID pokemonUuid) {
        // Removing makes each record answer only once; a second call for the same UUID returns
        // null.
        Hit hit = HITS.remove(pokemonUuid);
        return hit == null ? null : hit.inBattle();
    }

    private record Hit(boolean inBattle, long gameTime) {
    }
}
