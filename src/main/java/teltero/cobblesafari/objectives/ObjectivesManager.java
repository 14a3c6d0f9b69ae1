package teltero.cobblesafari.objectives;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.advancement.ModCriteria;
import teltero.cobblesafari.block.misc.ClaimSounds;
import teltero.cobblesafari.compat.CobblemonFishingInterop;
import teltero.cobblesafari.config.MiscConfig;
import teltero.cobblesafari.data.DungeonInstanceRecord;
import teltero.cobblesafari.data.DungeonPositionSavedData;
import teltero.cobblesafari.data.HyperspaceZoneSavedData;
import teltero.cobblesafari.data.ObjectivesSavedData;
import teltero.cobblesafari.dungeon.hyperspace.HyperspaceZone;
import teltero.cobblesafari.init.ModStats;
import teltero.cobblesafari.network.ObjectivesHudSyncPayload;
import teltero.cobblesafari.objectives.DimensionalObjectivesDefinition.TaskPoolEntry;
import teltero.cobblesafari.platform.Services;
import teltero.cobblesafari.power.PowerVariantRegistry;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

/**
 * Drives the dimensional objectives system. Objective state lives server-side in
 * {@link ObjectivesSavedData}.
 *
 * <p>The "current objective context" of a player is either a whole objective dimension or, for
 * instanciated dimensions, the dungeon <em>instance</em> the player is in. The key is resolved from
 * the player's live position. Each context rolls its own random objectives per player.
 *
 * <p>Progress is event-driven (catch / fight / loot / objective events); presence (being in a
 * dimension / instance) grants nothing.
 */
public final class ObjectivesManager {

    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final int OBJECTIVE_COUNT = 3;
    private static final class_2960 DISTORTION_DIM =
            class_2960.method_60655("cobblesafari", "dungeon_distortion");
    private static final String STAR = "\u2605";

    /** The objective key the player's last resolved context produced; null = no active objectives. */
    private static final Map<UUID, String> CURRENT_KEY = new ConcurrentHashMap<>();
    /** Key marking a player whose last recompute threw. Not a valid instanced key, so sticky
     *  resolution never keeps it. */
    private static final String MARKER_FAILED = "\u0000failed";

    /**
     * Per-site dedup for the failsafe wraps below. An unexpected throw on any of the wrapped paths
     * must not propagate and must not spam the log every tick, so each site logs its exception
     * exactly once then stays quiet.
     */
    private static final Set<String> LOGGED_SITES = ConcurrentHashMap.newKeySet();

    private static void logOnce(String site, Exception e) {
        if (LOGGED_SITES.add(site)) {
            CobbleSafari.LOGGER.error(
                    "[Objectives] failsafe caught an error in {} (further occurrences suppressed)", site, e);
        }
    }

    private ObjectivesManager() {}

    /** Subscribe to the Cobblemon events that drive catch + wild-battle progress, and register the
     *  catch context tracker used for TASK_CATCH_UNAWARE / TASK_CATCH_BATTLE. */
    public static void register() {
        CobblemonEvents.POKEMON_CAPTURED.subscribe(Priority.NORMAL, event -> {
            try { onCapture(event); } catch (Exception e) { logOnce("onCapture", e); }
            return Unit.INSTANCE;
        });
        CatchContextTracker.register();
        CobblemonEvents.BATTLE_VICTORY.subscribe(Priority.NORMAL, event -> {
            try { onBattleVictory(event); } catch (Exception e) { logOnce("onBattleVictory", e); }
            return Unit.INSTANCE;
        });
        CobbleSafari.LOGGER.info("CobbleSafari >> Dimensional objectives manager registered!");
    }

    /**
     * Server-tick pass: resolve each player's objective context from their live position and react
     * only when it changes. On entry the player gets their own random assignment for that context;
     * outside, the HUD is hidden.
     */
    public static void tickContext(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            try {
                String newKey = computeCurrentKey(player);
                String old = CURRENT_KEY.get(player.method_5667());
                if (!Objects.equals(newKey, old)) {
                    if (newKey == null) {
                        CURRENT_KEY.remove(player.method_5667());
                    } else {
                        CURRENT_KEY.put(player.method_5667(), newKey);
                    }
                    onContextEntered(player, newKey);
                }
            } catch (Exception e) {
                // Mark this player as failed so sticky resolution can't keep their old key.
                CURRENT_KEY.put(player.method_5667(), MARKER_FAILED);
                logOnce("tickContext", e);
            }
        }
        ObjectiveTitles.tick(server);
    }

    /** Drop per-player context state on disconnect. Assignments persist in {@link ObjectivesSavedData}. */
    public static void onPlayerDisconnect(UUID uuid) {
        CURRENT_KEY.remove(uuid);
    }

    /** Re-validate a player's objective context on join and sync the HUD accordingly. */
    public static void onPlayerJoin(class_3222 player) {
        String key = computeCurrentKey(player);
        if (key == null) {
            // The position no longer resolves an instance: rebind the player to the instance their
            // objectives belong to, but only when exactly one live instance matches.
            key = recoverKeyOnJoin(player);
        }
        if (key != null) {
            CURRENT_KEY.put(player.method_5667(), key);
        }
        onContextEntered(player, key);
    }

    /**
     * Join recovery for a player in an instanciated objective dimension whose position no longer
     * resolves an instance. Considers the player's instanced assignments for the current dimension
     * whose instance is still tracked by {@link DungeonPositionSavedData} and not pending deletion;
     * returns that key only when there is exactly one such candidate, else {@code null}.
     */
    private static String recoverKeyOnJoin(class_3222 player) {
        class_2960 dim = player.method_37908().method_27983().method_29177();
        DimensionalObjectivesDefinition def = DimensionalObjectivesRegistry.get(dim);
        if (def == null || !def.isInstanciated()) {
            return null;
        }
        DungeonPositionSavedData positions = DungeonPositionSavedData.get(player.method_5682());
        String dimensionId = dim.toString();
        String found = null;
        for (ObjectiveAssignment assignment : ObjectivesSavedData.get(player.method_5682()).getForPlayer(player.method_5667())) {
            if (assignment.instanceId() == null) continue;
            if (!dimensionId.equals(assignment.dimensionId())) continue;
            DungeonInstanceRecord live = positions.getInstance(assignment.instanceId());
            if (live == null || live.pendingDeletion()) continue;
            if (found != null) {
                // A second live instance matches: ambiguous, do not adopt anything.
                return null;
            }
            found = assignment.key();
        }
        return found;
    }

    /** React to a player entering / leaving an objective context. */
    private static void onContextEntered(class_3222 player, String newKey) {
        if (newKey == null) {
            // Outside any objective context: hide the HUD.
            Services.PLATFORM.sendPayloadToPlayer(player, ObjectivesHudSyncPayload.hidden());
            return;
        }
        ObjectivesSavedData data = ObjectivesSavedData.get(player.method_5682());
        ObjectiveAssignment assignment = data.get(player.method_5667(), newKey);
        if (assignment == null) {
            assignment = rollAssignment(player, newKey);
            if (assignment == null) {
                // Can't resolve a valid assignment (unknown dimension, or instance context cannot
                // fill a pool): hide the HUD rather than show a broken/empty panel.
                Services.PLATFORM.sendPayloadToPlayer(player, ObjectivesHudSyncPayload.hidden());
                return;
            }
            data.put(player.method_5667(), assignment);
            announceHyperspaceZone(player, assignment);
        }
        sync(player, assignment);
    }

    /**
     * The objective key for the player's current context, or null when they are in no objective
     * context. Instanciated dimensions are instance-scoped; other objective dimensions share a
     * single key per dimension. Non-objective dimensions return null.
     */
    private static String computeCurrentKey(class_3222 player) {
        class_2960 dim = player.method_37908().method_27983().method_29177();
        DimensionalObjectivesDefinition def = DimensionalObjectivesRegistry.get(dim);
        if (def == null) {
            return null;
        }
        if (!def.isInstanciated()) {
            // Dimension-wide: one objective set per player per dimension.
            return ObjectiveAssignment.keyOf(dim.toString(), null);
        }

        DungeonPositionSavedData data = DungeonPositionSavedData.get(player.method_5682());
        DungeonInstanceRecord record = data.findInstanceByPosition(dim.toString(), player.method_24515());
        if (record != null) {
            return ObjectiveAssignment.keyOf(dim.toString(), record.instanceId());
        }
        // Position didn't resolve to an instance. Keep the previous key only if it still points at
        // a live instance of this dimension.
        return stickyKey(player, dim, data);
    }

    private static String stickyKey(class_3222 player, class_2960 dim, DungeonPositionSavedData data) {
        String last = CURRENT_KEY.get(player.method_5667());
        if (last == null || MARKER_FAILED.equals(last)) return null; // no context, or failed-player
        int sep = last.indexOf('@');
        if (sep < 0 || !dim.toString().equals(last.substring(0, sep))) return null; // not this dimension
        UUID instanceId;
        try {
            instanceId = UUID.fromString(last.substring(sep + 1));
        } catch (IllegalArgumentException e) { // malformed instance id
            return null;
        }
        DungeonInstanceRecord live = data.getInstance(instanceId);
        return (live != null && !live.pendingDeletion()) ? last : null;
    }

    private static ObjectiveAssignment activeAssignment(class_3222 player) {
        String key = computeCurrentKey(player);
        if (key == null) {
            return null;
        }
        return ObjectivesSavedData.get(player.method_5682()).get(player.method_5667(), key);
    }

    /** Build a fresh random assignment for {@code key} (instance-context or dimension-context). */
    private static ObjectiveAssignment rollAssignment(class_3222 player, String key) {
        int sep = key.indexOf('@');
        String dimensionId = sep < 0 ? key : key.substring(0, sep);
        UUID instanceId = null;
        if (sep >= 0) {
            try {
                instanceId = UUID.fromString(key.substring(sep + 1));
            } catch (IllegalArgumentException e) {
                return null; // malformed instanced key
            }
        }
        class_2960 dim = class_2960.method_12829(dimensionId);
        if (dim == null) {
            return null; // unparsable dimension id
        }
        DimensionalObjectivesDefinition def = DimensionalObjectivesRegistry.get(dim);
        if (def == null || def.tasks().isEmpty()) {
            return null;
        }

        // A throw while rolling must not escape into onContextEntered; it is logged once and the
        // HUD stays hidden, like a pool that can't be filled.
        try {
            HyperspaceZone zone = instanceId == null
                    ? null
                    : HyperspaceZoneSavedData.get(player.method_5682()).get(instanceId);
            List<TaskPoolEntry> pool = new ArrayList<>();
            for (TaskPoolEntry entry : def.tasks()) {
                if (zone == null && entry.needsInstanceContext()) {
                    continue; // cannot roll an instance-derived entry outside a real instance
                }
                pool.add(entry);
            }
            if (pool.isEmpty()) {
                return null; // nothing rollable -> no objectives
            }
            class_5819 rng = player.method_51469().method_8409();
            long now = player.method_51469().method_8510();
            List<ObjectiveTask> tasks = new ArrayList<>(OBJECTIVE_COUNT);
            for (int i = 0; i < OBJECTIVE_COUNT; i++) {
                ObjectiveTask rolled = rollOne(pool, zone, rng, now);
                if (rolled == null) {
                    return null; // can't fill all objectives, show nothing
                }
                tasks.add(rolled);
            }
            return new ObjectiveAssignment(dimensionId, instanceId, tasks);
        } catch (Exception e) {
            logOnce("rollAssignment", e);
            return null;
        }
    }

    /**
     * Roll one objective from the pool: a weighted pool entry, then a random count in [min,max] /
     * species / type index, with instance-derived species &amp; types resolved against the
     * player's hyperspace zone. {@code null} if no entry was picked or the entry has no type.
     */
    private static ObjectiveTask rollOne(List<TaskPoolEntry> pool, HyperspaceZone zone, class_5819 rng, long now) {
        TaskPoolEntry entry = pickWeighted(pool, rng);
        if (entry == null || entry.type() == null) {
            return null;
        }
        TaskType type = entry.type();
        int count = type.usesCount() ? entry.countMin() + rng.method_43048(entry.countMax() - entry.countMin() + 1) : 1;
        String species = type.usesSpecies() ? rollSpecies(entry, zone, rng) : "";
        int typeIndex = type.usesType() ? rollTypeIndex(entry, zone, rng) : -1;
        String reward = entry.taskReward() != null ? entry.taskReward().toString() : "";
        ObjectiveTask task = new ObjectiveTask(type.id(), count, species, typeIndex, reward);
        if (guaranteesSpawn(type)) {
            task.armSpawnGuarantee(now);
        }
        return task;
    }

    /** Weighted pick across the (already instance-filtered) pool. */
    private static TaskPoolEntry pickWeighted(List<TaskPoolEntry> pool, class_5819 rng) {
        if (pool.isEmpty()) {
            return null;
        }
        int total = 0;
        for (TaskPoolEntry e : pool) total += e.weight();
        int roll = rng.method_43048(Math.max(1, total));
        int sum = 0;
        for (TaskPoolEntry e : pool) {
            sum += e.weight();
            if (roll < sum) return e;
        }
        return pool.get(pool.size() - 1);
    }

    private static String rollSpecies(TaskPoolEntry entry, HyperspaceZone zone, class_5819 rng) {
        String chosen = entry.allowedSpecies().get(rng.method_43048(entry.allowedSpecies().size()));
        if ("instance".equalsIgnoreCase(chosen)) {
            List<String> targets = zone == null ? List.of() : zone.targetSpecies();
            return targets.isEmpty() ? "" : targets.get(rng.method_43048(targets.size()));
        }
        if ("random".equalsIgnoreCase(chosen)) {
            List<Species> implemented = new ArrayList<>(PokemonSpecies.getImplemented());
            if (implemented.isEmpty()) return "";
            return implemented.get(rng.method_43048(implemented.size())).getResourceIdentifier().toString();
        }
        return normalizeSpeciesId(chosen);
    }

    private static int rollTypeIndex(TaskPoolEntry entry, HyperspaceZone zone, class_5819 rng) {
        if (entry.typesFromInstance() && zone != null && !zone.types().isEmpty()) {
            return DimensionalObjectivesDataLoader.typeIndexFromName(
                    zone.types().get(rng.method_43048(zone.types().size())));
        }
        return entry.allowedTypes().get(rng.method_43048(entry.allowedTypes().size()));
    }

    /** Announces the zone's star tier and types on entry. */
    private static void announceHyperspaceZone(class_3222 player, ObjectiveAssignment assignment) {
        if (assignment.instanceId() == null) {
            return;
        }
        HyperspaceZone zone = HyperspaceZoneSavedData.get(player.method_5682()).get(assignment.instanceId());
        if (zone == null) {
            return;
        }
        class_5250 types = class_2561.method_43473();
        for (int i = 0; i < zone.types().size(); i++) {
            if (i > 0) {
                types.method_27693(" / ");
            }
            types.method_10852(class_2561.method_43471("cobblemon.type." + zone.types().get(i)));
        }
        player.method_43496(class_2561.method_43469(
                "cobblesafari.hyperspace.zone_info", STAR.repeat(zone.star()), types));
        ModCriteria.WILD_ZONE_ENTERED.trigger(player, zone.star());
    }

    private static String normalizeSpeciesId(String raw) {
        String s = raw.trim().toLowerCase(Locale.ROOT);
        return s.indexOf(':') >= 0 ? s : "cobblemon:" + s;
    }

    /**
     * Daily reset, based on the server's local date and time. The first call without a stored
     * anchor runs no reset; it only anchors to the day before today. Afterwards the reset runs once
     * a new day has begun and the configured reset hour is reached, or right away when more than a
     * day has passed since the last reset.
     */
    public static void tickDailyScheduler(MinecraftServer server) {
        try {
            ObjectivesSavedData data = ObjectivesSavedData.get(server);
            long todayEpoch = LocalDate.now(ZONE).toEpochDay();
            long last = data.getLastDailyResetEpochDay();
            if (last < 0) {
                // No anchor yet: never reset on this call. Anchor to the day BEFORE today so the
                // reset runs once today's reset hour is reached.
                data.setLastDailyResetEpochDay(todayEpoch - 1);
                return;
            }
            boolean pastResetHour = LocalTime.now(ZONE).getHour() >= MiscConfig.getDailySystemResetHour();
            // New day with its reset hour reached, OR more than one day since the last reset.
            boolean shouldRun = (todayEpoch > last && pastResetHour) || todayEpoch > last + 1;
            if (!shouldRun) return;
            runDailyReset(server);
            data.setLastDailyResetEpochDay(todayEpoch);
        } catch (Exception e) {
            logOnce("tickDailyScheduler", e);
        }
    }

    /**
     * Manual reset: runs the daily reset immediately. The stored last-reset anchor is left alone,
     * so the automatic daily reset still fires at the next reset hour.
     */
    public static void forceDailyReset(MinecraftServer server) {
        try {
            runDailyReset(server);
        } catch (Exception e) {
            logOnce("forceDailyReset", e);
        }
    }

    /**
     * Reroll the non-instanced objectives of every online player currently in such a context, and
     * remove every other non-instanced assignment. Instanced assignments are left untouched.
     */
    private static void runDailyReset(MinecraftServer server) {
        ObjectivesSavedData data = ObjectivesSavedData.get(server);
        Set<String> kept = new HashSet<>();
        for (class_3222 player : server.method_3760().method_14571()) {
            String key = computeCurrentKey(player);
            if (key == null || key.indexOf('@') >= 0) {
                continue; // outside a non-instanced objective context, or instanced -> leave untouched
            }
            data.remove(player.method_5667(), key);
            ObjectiveAssignment rolled = rollAssignment(player, key);
            if (rolled != null) {
                data.put(player.method_5667(), rolled);
                kept.add(player.method_5667() + "|" + key);
                sync(player, rolled);
            }
        }
        // Cleanup: drop any non-instanced assignment that wasn't just rerolled.
        for (ObjectivesSavedData.PlayerAssignment pa : data.getNonInstancedAssignments()) {
            String composite = pa.player() + "|" + pa.assignment().key();
            if (!kept.contains(composite)) {
                data.remove(pa.player(), pa.assignment().key());
            }
        }
    }

    /**
     * Drop every player's assignment for one dungeon instance, so its objectives never carry into
     * a later instance.
     */
    public static void purgeInstance(MinecraftServer server, String dimensionId, UUID instanceId) {
        String key = ObjectiveAssignment.keyOf(dimensionId, instanceId);
        ObjectivesSavedData.get(server).removeKeyForAll(key);
    }

    // ---- spawn guarantee (capture-tool tasks) ----------------------------------------------

    private static boolean guaranteesSpawn(TaskType type) {
        return type == TaskType.TASK_CATCH_SHINY
                || type == TaskType.TASK_CATCH_ALPHA
                || type == TaskType.TASK_CATCH_ALPHASHINY;
    }

    /**
     * Hook for wild spawns: when the player has a pending spawn-guarantee objective whose trigger
     * time has passed, apply it to this spawned Pokémon. Any throw is contained and logged once.
     */
    public static void tryConsumeSpawnGuarantee(class_3222 player, PokemonEntity pe) {
        try {
            consumeSpawnGuaranteeInternal(player, pe);
        } catch (Exception e) {
            logOnce("tryConsumeSpawnGuarantee", e);
        }
    }

    private static void consumeSpawnGuaranteeInternal(class_3222 player, PokemonEntity pe) {
        ObjectiveAssignment assignment = activeAssignment(player);
        if (assignment == null) {
            return;
        }
        long now = player.method_51469().method_8510();
        for (ObjectiveTask task : assignment.tasks()) {
            if (task.isComplete() || task.type() == null || !guaranteesSpawn(task.type())) {
                continue;
            }
            if (!task.isSpawnGuaranteePending() || now < task.spawnGuaranteeTriggerGameTime()) {
                continue;
            }
            TaskType type = task.type();
            if (type != TaskType.TASK_CATCH_ALPHA) {
                pe.getPokemon().setShiny(true);
            }
            if (type != TaskType.TASK_CATCH_SHINY && !pe.getPokemon().isAlpha()) {
                CobblemonFishingInterop.alterAlphaAttempt(pe);
            }
            task.consumeSpawnGuarantee();
            ObjectivesSavedData.get(player.method_5682()).method_80();
            return; // only one spawn guarantee per spawn
        }
    }

    // ---- event hooks ------------------------------------------------------------------------

    private static void onCapture(PokemonCapturedEvent event) {
        class_3222 player = event.getPlayer();
        Pokemon mon = event.getPokemon();
        String species = mon.getSpecies().getResourceIdentifier().toString();
        boolean shiny = mon.getShiny();
        Boolean inBattle = CatchContextTracker.consume(mon.getUuid());
        runEvent(player, task -> captureMutation(task, mon, species, shiny, inBattle));
    }

    private static MutationResult captureMutation(ObjectiveTask task, Pokemon mon, String species, boolean shiny, Boolean inBattle) {
        return switch (task.type()) {
            case TASK_CATCH_BASE -> new MutationResult(true, task.addProgress(1));
            case TASK_CATCH_SPECIE ->
                    speciesMatches(species, task.speciesId()) ? new MutationResult(true, task.addProgress(1)) : MutationResult.NONE;
            case TASK_CATCH_TYPE ->
                    PowerVariantRegistry.pokemonHasVariantType(mon, task.typeIndex())
                            ? new MutationResult(true, task.addProgress(1)) : MutationResult.NONE;
            case TASK_CATCH_UNIQUE -> uniqueMutation(task, species);
            case TASK_CATCH_SHINY -> shiny ? new MutationResult(true, task.markBinaryComplete()) : MutationResult.NONE;
            case TASK_CATCH_ALPHA -> mon.isAlpha() ? new MutationResult(true, task.markBinaryComplete()) : MutationResult.NONE;
            // Conjunction: alpha AND shiny.
            case TASK_CATCH_ALPHASHINY -> (mon.isAlpha() && shiny) ? new MutationResult(true, task.markBinaryComplete()) : MutationResult.NONE;
            case TASK_CATCH_UNAWARE -> Boolean.FALSE.equals(inBattle) ? new MutationResult(true, task.addProgress(1)) : MutationResult.NONE;
            case TASK_CATCH_BATTLE -> Boolean.TRUE.equals(inBattle) ? new MutationResult(true, task.addProgress(1)) : MutationResult.NONE;
            default -> MutationResult.NONE;
        };
    }

    private static void onBattleVictory(BattleVictoryEvent event) {
        if (event.getWasWildCapture()) {
            return; // a capture, not a "win" (the capture event already counted it)
        }
        List<Pokemon> wild = new ArrayList<>();
        for (BattleActor loser : event.getLosers()) {
            if (loser.getType() == ActorType.WILD) {
                for (BattlePokemon bp : loser.getPokemonList()) {
                    wild.add(bp.getOriginalPokemon());
                }
            }
        }
        if (wild.isEmpty()) {
            return;
        }
        for (BattleActor winner : event.getWinners()) {
            if (winner.getType() != ActorType.PLAYER) {
                continue;
            }
            class_3222 player = resolvePlayer(winner);
            if (player == null) {
                continue;
            }
            runEvent(player, task -> fightMutation(task, wild));
            // Distortion dimension defeat stat and criterion.
            if (player.method_37908().method_27983().method_29177().equals(DISTORTION_DIM)) {
                int defeated = ModStats.addAndGet(player, ModStats.DISTORTION_POKEMON_DEFEATED, wild.size());
                ModCriteria.DISTORTION_DEFEAT.trigger(player, defeated);
            }
        }
    }

    private static MutationResult fightMutation(ObjectiveTask task, List<Pokemon> wild) {
        return switch (task.type()) {
            case TASK_FIGHT_BASE -> new MutationResult(true, task.addProgress(wild.size()));
            case TASK_FIGHT_SPECIE -> {
                int n = 0;
                for (Pokemon p : wild) {
                    if (speciesMatches(idOf(p), task.speciesId())) n++;
                }
                yield n > 0 ? new MutationResult(true, task.addProgress(n)) : MutationResult.NONE;
            }
            case TASK_FIGHT_TYPE -> {
                int n = 0;
                for (Pokemon p : wild) {
                    if (PowerVariantRegistry.pokemonHasVariantType(p, task.typeIndex())) n++;
                }
                yield n > 0 ? new MutationResult(true, task.addProgress(n)) : MutationResult.NONE;
            }
            case TASK_FIGHT_ALPHA -> {
                int n = 0;
                for (Pokemon p : wild) {
                    if (p.isAlpha()) n++;
                }
                yield n > 0 ? new MutationResult(true, task.addProgress(n)) : MutationResult.NONE;
            }
            case TASK_FIGHT_UNIQUE -> {
                boolean anyNew = false;
                boolean justCompleted = false;
                for (Pokemon p : wild) {
                    String s = idOf(p);
                    if (!task.hasSeenSpecies(s)) anyNew = true;
                    if (task.recordUniqueSpecies(s)) justCompleted = true;
                }
                yield anyNew ? new MutationResult(true, justCompleted) : MutationResult.NONE;
            }
            default -> MutationResult.NONE;
        };
    }

    private static MutationResult uniqueMutation(ObjectiveTask task, String species) {
        boolean wasNew = !task.hasSeenSpecies(species);
        boolean justCompleted = task.recordUniqueSpecies(species);
        return wasNew ? new MutationResult(true, justCompleted) : MutationResult.NONE;
    }

    // ---- loot / event hooks (called from other systems) -------------------------------------

    public static void onPokeballOpened(class_3222 player) {
        simpleEvent(player, TaskType.TASK_LOOT, 1, false);
    }

    public static void onAuspiciousPokeballOpened(class_3222 player) {
        simpleEvent(player, TaskType.TASK_LOOT_FLOATING, 1, false);
    }

    public static void onShiningItemGet(class_3222 player) {
        simpleEvent(player, TaskType.TASK_LOOT_SHINING_ITEM, 1, false);
    }

    public static void onObstacleCleared(class_3222 player, TaskType task, int blocks) {
        simpleEvent(player, task, blocks, false);
    }

    public static void onBossStart(class_3222 player) {
        simpleEvent(player, TaskType.TASK_CSBOSS_BASE, 0, true);
    }

    public static void onBossWin(class_3222 player) {
        simpleEvent(player, TaskType.TASK_CSBOSS_WIN, 0, true);
    }

    public static void onExcavationFinished(class_3222 player) {
        simpleEvent(player, TaskType.TASK_UNDERGROUND_BASE, 1, false);
    }

    public static void onExcavationPerfect(class_3222 player) {
        simpleEvent(player, TaskType.TASK_UNDERGROUND_PERFECT, 0, true);
    }

    public static void onCsTraderTrade(class_3222 player) {
        simpleEvent(player, TaskType.TASK_CSTRADER_BASE, 0, true);
    }

    public static void onGiratinaTrade(class_3222 player) {
        simpleEvent(player, TaskType.TASK_GIRATINACORE_BASE, 0, true);
    }

    private static void simpleEvent(class_3222 player, TaskType target, int amount, boolean binary) {
        runEvent(player, task -> {
            if (task.type() != target) {
                return MutationResult.NONE;
            }
            boolean justCompleted = binary ? task.markBinaryComplete() : task.addProgress(amount);
            return new MutationResult(true, justCompleted);
        });
    }

    // ---- core event runner ------------------------------------------------------------------

    private interface TaskMutator {
        MutationResult apply(ObjectiveTask task);
    }

    private record MutationResult(boolean progressed, boolean justCompleted) {
        private static final MutationResult NONE = new MutationResult(false, false);
    }

    /**
     * Run a progress event for the player's current-context assignment, applying {@code mutator} to
     * each incomplete task. Awards per-task rewards as they complete, gives the final rewards when
     * all are done, and marks the data dirty + syncs only when something actually changed. No
     * active context -> exits immediately (presence grants nothing).
     */
    private static void runEvent(class_3222 player, TaskMutator mutator) {
        try {
            runEventInternal(player, mutator);
        } catch (Exception e) {
            logOnce("runEvent", e);
        }
    }

    private static void runEventInternal(class_3222 player, TaskMutator mutator) {
        ObjectiveAssignment assignment = activeAssignment(player);
        if (assignment == null) {
            return;
        }
        boolean changed = false;
        List<ObjectiveTask> justCompleted = new ArrayList<>();
        for (ObjectiveTask task : assignment.tasks()) {
            if (task.isComplete() || task.type() == null) {
                continue;
            }
            MutationResult result = mutator.apply(task);
            if (result.progressed()) {
                changed = true;
            }
            if (result.justCompleted()) {
                justCompleted.add(task);
            }
        }
        if (!changed) {
            return;
        }
        ObjectivesSavedData data = ObjectivesSavedData.get(player.method_5682());
        for (ObjectiveTask task : justCompleted) {
            ObjectivesRewardService.giveTaskReward(player, task);
            ModStats.award(player, ModStats.DIMENSIONAL_TASKS_COMPLETED);
        }
        if (!justCompleted.isEmpty()) {
            ClaimSounds.playPickup(player);
        }
        maybeFinalize(player, assignment);
        data.method_80();
        sync(player, assignment);
    }

    private static void maybeFinalize(class_3222 player, ObjectiveAssignment assignment) {
        if (!assignment.allComplete() || assignment.isFinalRewardGiven()) {
            return;
        }
        class_2960 dim = class_2960.method_12829(assignment.dimensionId());
        DimensionalObjectivesDefinition def = dim == null ? null : DimensionalObjectivesRegistry.get(dim);
        if (def != null) {
            ObjectivesRewardService.giveFinalRewards(player, def);
        }
        assignment.markFinalRewardGiven();
        ModCriteria.OBJECTIVES_COMPLETED.trigger(player);
    }

    private static void sync(class_3222 player, ObjectiveAssignment assignment) {
        List<ObjectivesHudSyncPayload.ObjectiveView> views = new ArrayList<>();
        for (ObjectiveTask task : assignment.tasks()) {
            views.add(new ObjectivesHudSyncPayload.ObjectiveView(
                    task.taskId(), task.targetCount(), task.progress(), task.isComplete(),
                    task.speciesId(), task.typeIndex()));
        }
        Services.PLATFORM.sendPayloadToPlayer(player, new ObjectivesHudSyncPayload(true, views));
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static class_3222 resolvePlayer(BattleActor actor) {
        if (actor instanceof EntityBackedBattleActor<?> backed && backed.getEntity() instanceof class_3222 sp) {
            return sp;
        }
        return null;
    }

    private static String idOf(Pokemon pokemon) {
        return pokemon.getSpecies().getResourceIdentifier().toString();
    }

    /** Case-insensitive species match with a default "cobblemon" namespace, so {@code "cobblemon:pikachu"} matches a bare {@code "pikachu"}. */
    private static boolean speciesMatches(String capturedId, String targetId) {
        if (targetId == null || targetId.isEmpty()) {
            return false;
        }
        return normalizeSpeciesId(capturedId).equalsIgnoreCase(normalizeSpeciesId(targetId));
    }
}
