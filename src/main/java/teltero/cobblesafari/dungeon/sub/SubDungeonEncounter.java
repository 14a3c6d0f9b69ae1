package teltero.cobblesafari.dungeon.sub;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.moves.Learnset;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.properties.HiddenAbilityProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.data.DungeonPositionSavedData;
import teltero.cobblesafari.dungeon.DungeonConfig;
import teltero.cobblesafari.dungeon.DungeonDimensions;
import teltero.cobblesafari.warpride.logic.WarpRideDestination;
import teltero.cobblesafari.warpride.logic.WarpRideDestinationRegistry;
import teltero.cobblesafari.warpride.logic.WarpRideDifficultyLoader;
import teltero.cobblesafari.warpride.logic.WarpRideEncounterPool;
import teltero.cobblesafari.warpride.logic.WarpRideRewards;

import net.minecraft.class_1297;
import net.minecraft.class_1320;
import net.minecraft.class_1324;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_5134;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * The reward encounter of a sub-dungeon exploration: spawns one fully-built Pokémon — reward or normal pool —
 * at one random {@code UltraSpawn} anchor, and binds it to the creating instance.
 */
final class SubDungeonEncounter {

    private static final int PARTY_SIZE = 6;
    private static final int LEVEL_CEILING = 100;
    /**
     * Tag given to the spawned encounter; the sweep keys off it.
     */
    static final String ENCOUNTER_TAG = "cobblesafari_sub_encounter";
    /**
     * Entity-tag prefix binding an encounter to its instance id, so the sweep can tell whether that instance is
     * still live.
     */
    private static final String INSTANCE_TAG_PREFIX = "cobblesafari_sub_instance:";
    /**
     * Ticks an encounter may stand without an instance binding before the sweep calls it orphaned.
     */
    private static final int UNBOUND_GRACE_TICKS = 200;
    /**
     * How many of an alpha's TM moves count as bonus moves.
     */
    private static final int ALPHA_TM_MOVES = 2;

    private SubDungeonEncounter() {
    }

    /**
     * Spawns the encounter Pokémon at one random usable {@code UltraSpawn} anchor.
     *
     * @return the encounter's entity id, or {@code null} if none could be placed.
     */
    @Nullable
    static UUID resolve(class_3218 level, class_3222 player, List<class_2338> anchors, SubDungeonRequest request) {
        DungeonConfig config = DungeonDimensions.getDungeonByDimension(level.method_27983());
        // With no dungeon config the guard is Integer.MIN_VALUE, so every anchor counts as
        // reachable.
        int guardY = config == null ? Integer.MIN_VALUE : config.getVoidGuardY();
        List<class_2338> reachable = anchors.stream()
                .filter(pos -> pos.method_10264() >= guardY)
                .toList();
        class_2338 spot = reachable.isEmpty() ? null
                : reachable.get(level.method_8409().method_43048(reachable.size()));

        // Clear every anchor, reachable or not (→ minecraft:air): each is one-shot, and a leftover structure
        // block would sit under the spawned Pokémon.
        for (class_2338 anchor : anchors) {
            // Flag 3 updates neighbours and sends the change to clients, so players see each
            // anchor vanish.
            level.method_8652(anchor, class_2246.field_10124.method_9564(), 3);
        }
        // The anchors are already cleared at this point. Every early return below, including a
        // missing destination, an empty pool or a spawn exception, still uses up this structure's
        // anchors.
        if (spot == null) {
            if (anchors.isEmpty()) {
                CobbleSafari.LOGGER.warn("[SubDungeon] no ultra_spawn_anchor found in {}; no encounter spawned",
                        request.structurePool());
            } else {
                CobbleSafari.LOGGER.warn("[SubDungeon] all {} ultra_spawn_anchor(s) in {} sit below the void guard at Y {}; "
                                + "no encounter spawned. The pool needs at least one anchor in the half of the structure "
                                + "players can occupy",
                        anchors.size(), request.structurePool(), guardY);
            }
            return null;
        }

        WarpRideDestination destination = WarpRideDestinationRegistry.byTypeId(request.typeId());
        if (destination == null) {
            CobbleSafari.LOGGER.warn("[SubDungeon] no destination with typeId {}; nothing spawned", request.typeId());
            return null;
        }
        Pick pick = pickEncounter(destination, request.tier(), level.method_8409());
        if (pick == null) {
            CobbleSafari.LOGGER.warn("[SubDungeon] destination {} rank {}: neither pool has a usable entry "
                    + "or fallback; nothing spawned", destination.destinationId(), request.tier());
            return null;
        }
        return spawnReward(level, player, spot, pick, destination, request);
    }

    /**
     * Binds a spawned encounter to its instance so the sweep can tell a live encounter from a stray; does
     * nothing when the spawn produced no entity.
     */
    static void bindToInstance(class_3218 level, @Nullable UUID entityId, UUID instanceId) {
        if (entityId == null) {
            return;
        }
        class_1297 entity = level.method_14190(entityId);
        // An entity that is no longer loaded is left unbound. If it reappears, the sweep's grace
        // window decides its fate.
        if (entity != null) {
            entity.method_5780(INSTANCE_TAG_PREFIX + instanceId);
        }
    }

    /**
     * Discards encounter Pokémon in sub-dungeon dimensions whose instance is no longer live.
     */
    static void sweepOrphanedEncounters(MinecraftServer server) {
        DungeonPositionSavedData positions = DungeonPositionSavedData.get(server);
        for (class_3218 level : server.method_3738()) {
            if (!SubDungeonManager.isSubDungeonDimension(level.method_27983().method_29177().toString())) {
                continue;
            }
            // Orphans are collected first and discarded afterwards, so entities are not removed
            // while the level's entity list is being iterated.
            List<class_1297> orphans = new ArrayList<>();
            for (class_1297 entity : level.method_27909()) {
                Set<String> tags = entity.method_5752();
                if (!tags.contains(ENCOUNTER_TAG)) {
                    continue;
                }
                if (isOrphaned(entity, tags, positions)) {
                    orphans.add(entity);
                }
            }
            for (class_1297 orphan : orphans) {
                CobbleSafari.LOGGER.info("[SubDungeon] discarding orphaned encounter {} at {} in {}",
                        orphan.method_5477().getString(), orphan.method_24515(), level.method_27983().method_29177());
                orphan.method_31472();
            }
        }
    }

    /**
     * An encounter is orphaned when its instance id resolves to no live instance or is malformed, or — when it
     * carries no instance tag — when it has stood unbound past the grace window.
     */
    private static boolean isOrphaned(class_1297 entity, Set<String> tags, DungeonPositionSavedData positions) {
        // The first instance tag found decides the result. A suffix that is not a UUID makes
        // UUID.fromString throw, which counts as orphaned.
        for (String tag : tags) {
            if (tag.startsWith(INSTANCE_TAG_PREFIX)) {
                try {
                    return !positions.isInstanceLive(
                            UUID.fromString(tag.substring(INSTANCE_TAG_PREFIX.length())));
                } catch (IllegalArgumentException invalid) {
                    return true;
                }
            }
        }
        // An untagged encounter is kept for 200 ticks, which is ten seconds at 20 ticks per
        // second, so a fresh spawn is not swept before it is bound.
        return entity.field_6012 > UNBOUND_GRACE_TICKS;
    }

    private record Pick(String pokemon, String pool, boolean fromFallback) {
    }

    /**
     * Rolls the reward pool against its rank-scaled percent; a miss (or an empty pool) draws from the normal
     * pool instead.
     */
    private static Pick pickEncounter(WarpRideDestination destination, int rank, class_5819 random) {
        WarpRideRewards rewards = WarpRideDifficultyLoader.get().rewards();
        double rewardPercent = destination.rewardPoolPercent(rank, rewards);
        // The isEmpty check comes first so an empty reward pool consumes no roll. A reward draw
        // that returns null falls through to the normal pool.
        if (!destination.rewardPool().isEmpty() && rollPercent(random, rewardPercent)) {
            WarpRideEncounterPool.Draw draw = destination.rewardPool().draw(random);
            if (draw != null) {
                return new Pick(draw.pokemon(), "reward", draw.fromFallback());
            }
        }
        WarpRideEncounterPool.Draw draw = destination.normalPool().draw(random);
        // Returns null only when the normal pool also yields nothing; the caller logs this and
        // spawns nothing.
        return draw == null ? null : new Pick(draw.pokemon(), "normal", draw.fromFallback());
    }

    private static void zeroSpeed(PokemonEntity entity, class_6880<class_1320> attribute) {
        class_1324 instance = entity.method_5996(attribute);
        if (instance != null) {
            instance.method_6192(0.0D);
        }
    }

    @Nullable
    private static UUID spawnReward(class_3218 level, class_3222 player, class_2338 pos, Pick pick,
                                    WarpRideDestination destination, SubDungeonRequest request) {
        String speciesSpec = pick.pokemon();
        try {
            class_5819 random = level.method_8409();
            WarpRideRewards rewards = WarpRideDifficultyLoader.get().rewards();
            // The rank is clamped to 0..3 only for the reward tables. pickEncounter and the logs
            // still see the raw request.tier().
            int rank = class_3532.method_15340(request.tier(), 0, 3);
            // one distance value feeds the shared percent ramp for every percent-rolled property below
            double p = rewards.performanceFactor(request.distance());

            PokemonProperties props = PokemonProperties.Companion.parse(speciesSpec);
            // level anchors to the median of the party's filled slots
            double median = partyMedianOfFilledSlots(player);
            // Math.round rounds halves up. For example, a median of 42.5 becomes 43, and an offset
            // of +5 gives 48, which is then clamped to 1..min(100, the server cap).
            int targetLevel = clampLevel((int) Math.round(median) + rewards.levelOffset(rank));
            // An explicit level in the pool spec wins over the party-based target; the same rule
            // applies to the perfect-IV count below.
            if (props.getLevel() == null) {
                props.setLevel(targetLevel);
            }
            if (props.getMinPerfectIVs() == null) {
                props.setMinPerfectIVs(rewards.ivPerfectCount(rank));
            }

            // each percent property rolls only when the pool pick hasn't already set it
            double haPercent = rewards.hiddenAbilityPercent(rank, p);
            // Short-circuit order matters: the random roll is used only when the spec left the
            // property unset. The rest of the random sequence therefore depends on what the pool
            // entry fixed.
            boolean haRolled = !hasHiddenAbilityProperty(props) && rollPercent(random, haPercent);
            if (haRolled) {
                props.getCustomProperties().add(new HiddenAbilityProperty(true));
            }
            double alphaPercent = rewards.alphaPercent(rank, p);
            // A null alpha means unset. An explicit false in the pool spec blocks the roll just
            // like true does.
            boolean alphaRolled = props.isAlpha() == null && rollPercent(random, alphaPercent);
            if (alphaRolled) {
                props.setAlpha(true);
            }
            double shinyPercent = rewards.shinyPercent(rank, p);
            boolean shinyByRank = props.getShiny() == null && rollPercent(random, shinyPercent);
            if (shinyByRank) {
                props.setShiny(true);
            }

            // concrete Pokémon first: the egg/TM pools need its species form
            Pokemon pokemon = props.create(player);
            // Runs after create so that isAlpha and the form's learnset reflect the final Pokémon.
            List<MoveTemplate> drawn = drawBonusMoves(pokemon, rewards, rank, p, random);
            if (!drawn.isEmpty()) {
                PokemonProperties moveProps = new PokemonProperties();
                moveProps.setMoves(drawn.stream().map(MoveTemplate::getName).toList());
                moveProps.apply(pokemon);
            }
            // only the drawn moves that actually ended up on the battle moveset are reported
            List<MoveTemplate> bonusMoves = drawn.stream()
                    .filter(move -> pokemon.getMoveSet().getMoves().stream()
                            .anyMatch(known -> known.getTemplate().equals(move)))
                    .toList();

            PokemonEntity entity = new PokemonEntity(level, pokemon, CobblemonEntities.POKEMON);
            // properties that live on the entity, not the Pokémon
            props.applyCustomProperties(entity);
            // entity-level Ultra dungeon modifiers
            UltraEncounterModifiers.Applied applied = UltraEncounterModifiers.apply(player, entity);
            // Adding 0.5 centres the entity on the cleared anchor block. The yaw is random in
            // 0..360 and the pitch is level.
            entity.method_5808(pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D,
                    random.method_43057() * 360.0F, 0.0F);
            // frozen in place
            zeroSpeed(entity, class_5134.field_23719);
            zeroSpeed(entity, class_5134.field_23720);
            entity.method_5971();
            // The tag is set before the entity is added so the sweep can see it at once. The
            // instance binding comes later through bindToInstance, and the grace window covers the
            // gap until then.
            entity.method_5780(ENCOUNTER_TAG);
            level.method_8649(entity);

            logOutcome(player, request, destination, pick, pokemon, bonusMoves);
            logProvenance(p, shinyPercent, shinyByRank, haPercent, haRolled, alphaPercent, alphaRolled,
                    median, targetLevel, bonusMoves, rewards, rank, applied);
            return entity.method_5667();
        } catch (Exception e) {
            CobbleSafari.LOGGER.error("[SubDungeon] could not spawn '{}' at {}", speciesSpec, pos, e);
            return null;
        }
    }

    /**
     * Median level over the player's non-empty party slots. Returns 0 for a player with no Pokémon (or an
     * unreadable party) so the offset alone sets the level.
     */
    private static double partyMedianOfFilledSlots(class_3222 player) {
        List<Double> levels = new ArrayList<>(PARTY_SIZE);
        try {
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
            for (int slot = 0; slot < PARTY_SIZE; slot++) {
                Pokemon p = party.get(slot);
                if (p != null) {
                    // Each level is clamped to 1..100 before sorting, so out-of-range levels
                    // cannot skew the median.
                    levels.add((double) class_3532.method_15340(p.getLevel(), 1, LEVEL_CEILING));
                }
            }
        } catch (Exception e) {
            CobbleSafari.LOGGER.warn("[SubDungeon] could not read {}'s party; treating it as empty",
                    player.method_5477().getString(), e);
            return 0.0D;
        }
        // An empty party yields 0. The target level then becomes the offset alone, which
        // clampLevel raises to at least 1.
        if (levels.isEmpty()) {
            return 0.0D;
        }
        double[] sorted = levels.stream().mapToDouble(Double::doubleValue).toArray();
        Arrays.sort(sorted);
        int n = sorted.length;
        // For odd counts this takes the middle value; for even counts it averages the two middle
        // values. Levels 5, 7, 9 give 7, and levels 10, 20, 30, 50 give (20+30)/2 = 25.
        return n % 2 == 1 ? sorted[n / 2] : (sorted[n / 2 - 1] + sorted[n / 2]) / 2.0D;
    }

    /**
     * The level landed on the spawned Pokémon: clamped above by the server's level cap
     * ({@code getMaxPokemonLevel}) and the level ceiling, below at 1.
     */
    private static int clampLevel(int level) {
        int max = Math.min(LEVEL_CEILING, Cobblemon.INSTANCE.getConfig().getMaxPokemonLevel());
        return class_3532.method_15340(level, 1, max);
    }

    /**
     * Rolls how many bonus moves to give (none, one or two), then draws that many distinct moves from the egg
     * pool plus the TM list. Alphas additionally report up to two TM moves already on their moveset.
     */
    private static List<MoveTemplate> drawBonusMoves(Pokemon pokemon, WarpRideRewards rewards, int rank, double p,
                                                     class_5819 random) {
        int wanted = 0;
        // The second move is rolled only after the first succeeds, so two moves happen with the
        // product of the two chances. For example, 50% and 40% give 20% for two moves and 30% for
        // exactly one.
        if (rollPercent(random, rewards.bonusMovePercent(rank, p))) {
            wanted = 1;
            if (rollPercent(random, rewards.secondMovePercent(rank, p))) {
                wanted = 2;
            }
        }
        Learnset learnset = pokemon.getForm().getMoves();
        List<MoveTemplate> drawn = new ArrayList<>(wanted + 2);
        if (wanted > 0) {
            // egg pool plus machine list, deduped — a move in both is the same draw
            Set<MoveTemplate> pool = new LinkedHashSet<>(learnset.getEggMoves());
            pool.addAll(learnset.getTmMoves());
            drawInto(drawn, pool, wanted, random);
        }
        if (pokemon.isAlpha()) {
            List<MoveTemplate> tmMoves = learnset.getTmMoves();
            // limit runs before the already-drawn filter. Only the first two TM moves on the
            // moveset are looked at, and one that was already drawn is skipped rather than
            // replaced by a later one.
            pokemon.getMoveSet().getMoves().stream()
                    .map(Move::getTemplate)
                    .filter(tmMoves::contains)
                    .limit(ALPHA_TM_MOVES)
                    .filter(move -> !drawn.contains(move))
                    .forEach(drawn::add);
        }
        return drawn;
    }

    private static void drawInto(List<MoveTemplate> into, Set<MoveTemplate> pool, int wanted, class_5819 random) {
        List<MoveTemplate> candidates = new ArrayList<>(pool);
        candidates.removeAll(into);
        // Draws are made without replacement. A pool smaller than wanted yields fewer moves
        // without failing.
        for (int i = 0; i < wanted && !candidates.isEmpty(); i++) {
            into.add(candidates.remove(random.method_43048(candidates.size())));
        }
    }

    /** Whether a move is in the Pokémon's form's egg moves (vs a TM move). */
    private static boolean isEggMove(Pokemon pokemon, MoveTemplate move) {
        return pokemon.getForm().getMoves().getEggMoves().contains(move);
    }

    /** One line per spawn summarizing what rolled onto the encounter. */
    private static void logOutcome(class_3222 player, SubDungeonRequest request,
                                   WarpRideDestination destination, Pick pick, Pokemon pokemon,
                                   List<MoveTemplate> bonusMoves) {
        List<String> modifiers = new ArrayList<>();
        if (pokemon.getShiny()) {
            modifiers.add("is Shiny");
        }
        if (pokemon.isAlpha()) {
            modifiers.add("is Alpha");
        }
        if (new HiddenAbilityProperty(true).matches(pokemon)) {
            modifiers.add("has a hidden ability");
        }
        String moveFragment = describeBonusMoves(pokemon, bonusMoves);
        if (moveFragment != null) {
            modifiers.add(moveFragment);
        }
        modifiers.add("has " + perfectIvCount(pokemon) + " perfect IVs");
        CobbleSafari.LOGGER.info("[WarpRide] {} has completed a warp dive ( distance = {} ; type = {} ; "
                        + "Rank = {} ) and has rolled a Lvl {} {} ( {} pool{} ) that {}",
                player.method_5477().getString(), request.distance(),
                destination == null ? "unknown" : destination.destinationId(), request.tier(),
                pokemon.getLevel(), pokemon.getSpecies().getName(), pick.pool(),
                pick.fromFallback() ? ", fallback" : "", joinModifiers(modifiers));
    }

    private static String joinModifiers(List<String> modifiers) {
        // The list is never empty here, because logOutcome always adds the IV entry. For example,
        // ["is Shiny", "has 3 perfect IVs"] gives "is Shiny & has 3 perfect IVs".
        if (modifiers.size() == 1) {
            return modifiers.get(0);
        }
        String head = String.join(", ", modifiers.subList(0, modifiers.size() - 1));
        return head + " & " + modifiers.get(modifiers.size() - 1);
    }

    @Nullable
    private static String describeBonusMoves(Pokemon pokemon, List<MoveTemplate> bonusMoves) {
        if (bonusMoves.isEmpty()) {
            return null;
        }
        long eggs = bonusMoves.stream()
                .filter(move -> isEggMove(pokemon, move))
                .count();
        // A move in both lists is counted as an egg move, because isEggMove is checked first.
        long tms = bonusMoves.size() - eggs;
        if (eggs > 0 && tms > 0) {
            return "has " + countMoves(eggs, "an", "egg move") + " and " + countMoves(tms, "a", "TM move");
        }
        return eggs > 0 ? "has " + countMoves(eggs, "an", "egg move")
                : "has " + countMoves(tms, "a", "TM move");
    }

    /** Spells a count of moves ("a TM move" / "two TM moves"). */
    private static String countMoves(long count, String article, String noun) {
        if (count == 1) {
            return article + " " + noun;
        }
        // Counts of 2 to 4 are written as words; anything larger falls back to digits.
        String s = switch ((int) count) {
            case 2 -> "two";
            case 3 -> "three";
            case 4 -> "four";
            default -> Long.toString(count);
        };
        return s + " " + noun + "s";
    }

    /** Number of IVs at the perfect value (31). */
    private static int perfectIvCount(Pokemon pokemon) {
        int count = 0;
        for (Map.Entry<? extends Stat, ? extends Integer> entry : pokemon.getIvs()) {
            if (entry.getValue() != null && entry.getValue() == 31) {
                count++;
            }
        }
        return count;
    }

    /** Debug-level provenance for the percent rolls — confirms the scaling is live without spamming INFO. */
    private static void logProvenance(double p, double shinyPercent, boolean shinyByRank,
                                      double haPercent, boolean haRolled,
                                      double alphaPercent, boolean alphaRolled,
                                      double median, int targetLevel, List<MoveTemplate> bonusMoves,
                                      WarpRideRewards rewards, int rank, UltraEncounterModifiers.Applied applied) {
        // Returning early skips the String.format calls when debug logging is off.
        if (!CobbleSafari.LOGGER.isDebugEnabled()) {
            return;
        }
        CobbleSafari.LOGGER.debug("[WarpRide]   detail: p={} ; shinyRoll={}% {} ; haRoll={}% {} ; "
                        + "alphaRoll={}% {} ; modHaBoost={} ; median={} base={} humongo/teensy={} ; moves={} ; ivTarget={} ; "
                        + "guaranteedShiny={}",
                String.format("%.2f", p),
                String.format("%.1f", shinyPercent), shinyByRank ? "won" : "lost",
                String.format("%.1f", haPercent), haRolled ? "won" : "lost",
                String.format("%.1f", alphaPercent), alphaRolled ? "won" : "lost",
                applied.hiddenAbilityAttempted() ? "granted" : "no",
                String.format("%.1f", median), targetLevel,
                applied.levelDelta() >= 0 ? "+" + applied.levelDelta() : applied.levelDelta(),
                bonusMoves.stream().map(MoveTemplate::getName).toList(),
                rewards.ivPerfectCount(rank), applied.guaranteedShinyUsed() ? "consumed" : "not consumed");
    }

    /** A roll fires on a strictly positive percent when it lands under it; 0 is dead, ≥100 always fires
     * (the generator's range is [0,1)). */
    private static boolean rollPercent(class_5819 random, double percent) {
        // For example, 12.5 fires when the draw times 100 is below 12.5. A negative percent never
        // fires.
        return percent > 0.0D && random.method_43058() * 100.0D < percent;
    }

    /**
     * Any HiddenAbilityProperty counts as already set, whether true or false, so the spec's choice
     * always wins over the roll.
     */
    private static boolean hasHiddenAbilityProperty(PokemonProperties props) {
        return props.getCustomProperties().stream().anyMatch(HiddenAbilityProperty.class::isInstance);
    }
}
