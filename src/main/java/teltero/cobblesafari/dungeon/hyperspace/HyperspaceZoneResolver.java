/*
 * Resolves one Hyperspace instance in a fixed order. It rolls a star and one or two types from the
 * cluster registry, then collects every habitat block entity whose pool id equals MARKER_POOL
 * across an inclusive chunk rectangle. It draws up to four weighted herds with distinct lead
 * species and assigns them round-robin to the shuffled markers. Each marker gets its own freshly
 * built pool, and the star, types and lead species ids are stored under the instance id. An empty
 * registry or a star with no types ends the call before any chunk is touched or anything is saved.
 */
package teltero.cobblesafari.dungeon.hyperspace;

import com.cobblemon.mod.common.api.habitats.HabitatPool;
import com.cobblemon.mod.common.api.habitats.HabitatSpawn;
import com.cobblemon.mod.common.api.habitats.spawningstyle.NaturalHabitatSpawning;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.block.habitat.HabitatBlockEntity;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.data.HyperspaceZoneSavedData;

import net.minecraft.class_156;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

/**
 * Resolves one Hyperspace instance: rolls its star and wild herds, then writes those
 * rolls into the habitat marker blocks found in its chunks, and records the outcome.
 */
public final class HyperspaceZoneResolver {

    /** The shared pool each placed marker block carries, resolved into concrete wilds. */
    public static final class_2960 MARKER_POOL =
            class_2960.method_60655("cobblesafari", "hyperspace_wild");
    /**
     * Name set on every resolved pool; markers are recognised by pool id, not by this name.
     */
    private static final String RESOLVED_NAME = "cobblesafari.habitat.hyperspace_wild.resolved";

    /** Bucket every resolved spawn is placed in. */
    private static final String BUCKET = "common";
    /** Alpha variants take their slice out of the main roll to keep the herd's rate unchanged. */
    private static final float ALPHA_SHARE = 0.01F;

    /** Relative weights of the 1-5 star roll (entry order = star). */
    private static final int[] STAR_WEIGHTS = {35, 25, 20, 13, 7};
    /** Chance an instance rolls two types instead of one. */
    private static final int TWO_TYPES_PERCENT = 40;
    /** Distinct wild herds rolled per instance; markers are batched across them. */
    private static final int HERD_COUNT = 4;

    private HyperspaceZoneResolver() {}

    /**
     * Chunk bounds are inclusive on both ends, so min == max scans a single chunk.
     */
    public static void resolve(class_3218 level, UUID instanceId,
                               int chunkMinX, int chunkMinZ, int chunkMaxX, int chunkMaxZ) {
        if (HyperspaceClusterRegistry.isEmpty()) {
            CobbleSafari.LOGGER.warn("[Hyperspace] no cluster loaded - instance {} stays empty", instanceId);
            return;
        }
        class_5819 rng = level.method_8409();
        int star = rollStar(rng);
        List<String> types = rollTypes(star, rng);
        // Only empty when the registry lists no type for the rolled star.
        if (types.isEmpty()) {
            CobbleSafari.LOGGER.warn("[Hyperspace] no type available at star {} - instance {} stays empty", star, instanceId);
            return;
        }

        List<HabitatBlockEntity> markers = new ArrayList<>();
        for (int cx = chunkMinX; cx <= chunkMaxX; cx++) {
            for (int cz = chunkMinZ; cz <= chunkMaxZ; cz++) {
                for (class_2586 be : List.copyOf(level.method_8497(cx, cz).method_12214().values())) {
                    if (be instanceof HabitatBlockEntity habitat && isMarker(habitat)) {
                        markers.add(habitat);
                    }
                }
            }
        }

        // May return fewer than four herds when the pools run out of distinct lead species, or
        // none at all.
        List<HyperspaceCluster> herds = pickHerds(star, types, rng);
        Set<String> targetSpecies = new LinkedHashSet<>();
        int resolved = 0;
        if (!herds.isEmpty()) {
            // Batched assignment: markers are shuffled then round-robined across the rolled
            // herds, so which wild lands where changes every run.
            class_156.method_43028(markers, rng);
            class_156.method_43028(herds, rng);
            // Example: 10 markers over 4 herds give the shuffled herds 3, 3, 2 and 2 markers.
            for (int i = 0; i < markers.size(); i++) {
                HyperspaceCluster cluster = herds.get(i % herds.size());
                apply(markers.get(i), cluster);
                // Only herds that received at least one marker are recorded, so with fewer markers
                // than herds some rolled herds are left out of the saved target list.
                targetSpecies.add(speciesId(cluster.lead()));
                resolved++;
            }
        }
        if (resolved == 0) {
            CobbleSafari.LOGGER.warn("[Hyperspace] instance {}: no '{}' habitat found in chunks [{},{}]..[{},{}]",
                    instanceId, MARKER_POOL, chunkMinX, chunkMinZ, chunkMaxX, chunkMaxZ);
        }

        // The zone is saved even when nothing was resolved, in which case its target species list
        // is empty.
        HyperspaceZoneSavedData.get(level.method_8503()).put(
                instanceId, new HyperspaceZone(star, types, new ArrayList<>(targetSpecies)));
        CobbleSafari.LOGGER.info("[Hyperspace] instance {}: star {}, types {}, {} habitat(s) resolved",
                instanceId, star, types, resolved);
    }

    private static boolean isMarker(HabitatBlockEntity habitat) {
        HabitatPool pool = habitat.getPool();
        // A resolved block gets a new pool id, so it no longer matches here and a later pass over
        // the same chunks skips it.
        return pool != null && MARKER_POOL.equals(pool.getId());
    }

    /** Weighted roll over the available stars. */
    private static int rollStar(class_5819 rng) {
        // The weights add up to 100. Example: a roll of 62 goes 62-35=27, then 27-25=2, then
        // 2-20=-18, giving star 3.
        int total = 0;
        for (int w : STAR_WEIGHTS) total += w;
        int roll = rng.method_43048(total);
        for (int i = 0; i < STAR_WEIGHTS.length; i++) {
            roll -= STAR_WEIGHTS[i];
            if (roll < 0) {
                return i + 1;
            }
        }
        // The roll is always below the weight total, so the loop returns first; this line only
        // satisfies the compiler.
        return 1;
    }

    private static List<String> rollTypes(int star, class_5819 rng) {
        // The list is copied because picks are removed from it, which keeps the registry's list
        // unchanged and the two types distinct.
        List<String> available = new ArrayList<>(HyperspaceClusterRegistry.typesAt(star));
        int count = available.size() > 1 && rng.method_43048(100) < TWO_TYPES_PERCENT ? 2 : 1;
        List<String> picked = new ArrayList<>(count);
        for (int i = 0; i < count && !available.isEmpty(); i++) {
            picked.add(available.remove(rng.method_43048(available.size())));
        }
        return picked;
    }

    /**
     * The herds this instance gets. One type contributes 4; two types contribute
     * 1 + 1 + 2, where the 2 prefer species the two types have in common, and any
     * remaining slots are filled from both types.
     */
    private static List<HyperspaceCluster> pickHerds(int star, List<String> types, class_5819 rng) {
        // Tracks lead species already used, so no two herds share a lead.
        List<HyperspaceCluster> herds = new ArrayList<>();
        Set<String> leads = new HashSet<>();

        // Safe because resolve returns before this call when no type was rolled.
        List<HyperspaceCluster> first = HyperspaceClusterRegistry.clusters(star, types.get(0));
        if (types.size() == 1) {
            drawInto(herds, leads, first, HERD_COUNT, rng);
            return herds;
        }
        List<HyperspaceCluster> second = HyperspaceClusterRegistry.clusters(star, types.get(1));
        drawInto(herds, leads, first, 1, rng);
        drawInto(herds, leads, second, 1, rng);

        // Prefer species that lead a herd under both types.
        List<HyperspaceCluster> shared = shared(first, second, leads, rng);
        if (shared.size() >= 2) {
            drawInto(herds, leads, shared, 2, rng);
        } else if (shared.size() == 1) {
            drawInto(herds, leads, shared, 1, rng);
            // A single shared species fills one slot; a coin flip decides which type fills the
            // other.
            drawInto(herds, leads, rng.method_43056() ? first : second, 1, rng);
        } else {
            drawInto(herds, leads, first, 1, rng);
            drawInto(herds, leads, second, 1, rng);
        }

        List<HyperspaceCluster> both = new ArrayList<>(first);
        both.addAll(second);
        // Tops up to four from both pools combined. When the earlier draws already filled four
        // slots, the count is zero and nothing is drawn.
        drawInto(herds, leads, both, HERD_COUNT - herds.size(), rng);
        return herds;
    }

    /**
     * Pairs clusters whose lead species appears in both lists, keeping the first cluster per lead
     * from the first list. For each lead that is not yet taken, a coin flip picks either type's
     * cluster, so the result has one entry per lead.
     */
    private static List<HyperspaceCluster> shared(List<HyperspaceCluster> first,
                                                  List<HyperspaceCluster> second, Set<String> taken, class_5819 rng) {
        Map<String, HyperspaceCluster> firstByLead = new LinkedHashMap<>();
        for (HyperspaceCluster c : first) firstByLead.putIfAbsent(leadOf(c), c);
        Map<String, HyperspaceCluster> shared = new LinkedHashMap<>();
        for (HyperspaceCluster c : second) {
            String lead = leadOf(c);
            HyperspaceCluster other = firstByLead.get(lead);
            if (other != null && !taken.contains(lead) && !shared.containsKey(lead)) {
                shared.put(lead, rng.method_43056() ? other : c);
            }
        }
        return new ArrayList<>(shared.values());
    }

    /** Weighted draws without replacement, skipping species already in {@code leads}. */
    private static void drawInto(List<HyperspaceCluster> herds, Set<String> leads,
                                 List<HyperspaceCluster> pool, int count, class_5819 rng) {
        List<HyperspaceCluster> candidates = new ArrayList<>(pool);
        for (int n = 0; n < count; n++) {
            // Runs before every draw, so it drops the just-picked cluster and any other cluster
            // with the same lead; this is what makes the draws without replacement.
            candidates.removeIf(candidate -> leads.contains(leadOf(candidate)));
            if (candidates.isEmpty()) {
                return;
            }
            double total = 0D;
            for (HyperspaceCluster c : candidates) total += c.weight();
            // Example: weights 3 and 1 give a total of 4. A roll of 3.5 goes 3.5-3=0.5, then
            // 0.5-1=-0.5, so the second cluster is picked.
            double roll = rng.method_43058() * total;
            // The default to the last candidate covers floating-point rounding that keeps the roll
            // from going below zero.
            HyperspaceCluster picked = candidates.get(candidates.size() - 1);
            for (HyperspaceCluster c : candidates) {
                roll -= c.weight();
                if (roll < 0) {
                    picked = c;
                    break;
                }
            }
            herds.add(picked);
            leads.add(leadOf(picked));
        }
    }

    private static String leadOf(HyperspaceCluster cluster) {
        return cluster.lead().speciesName();
    }

    private static void apply(HabitatBlockEntity habitat, HyperspaceCluster cluster) {
        if (!(habitat.getSpawningStyle() instanceof NaturalHabitatSpawning)) {
            CobbleSafari.LOGGER.warn("[Hyperspace] habitat at {} is a marker but not '{}' - resolved anyway, fix its NBT",
                    habitat.method_11016(), "cobblemon:natural");
        }

        List<HabitatSpawn> spawns = new ArrayList<>();
        for (HyperspaceCluster.Member member : cluster.members()) {
            Species species = PokemonSpecies.INSTANCE.getByName(member.speciesName());
            // Unknown species are skipped; if every member is unknown, the pool ends up with no
            // spawns.
            if (species == null) {
                continue;
            }
            // The normal and alpha weights sum to the member's rarity. Example: a rarity of 10
            // splits into 9.9 and 0.1.
            spawns.add(spawn(species, member, member.pokemon(), member.rarity() * (1F - ALPHA_SHARE), false));
            // The alpha spawn reuses the member's property string with " alpha=true" appended and
            // uses its own level range.
            spawns.add(spawn(species, member, member.pokemon() + " alpha=true", member.rarity() * ALPHA_SHARE, true));
        }

        HabitatPool pool = new HabitatPool();
        // Markers given the same herd get equal ids, but each receives its own HabitatPool object.
        pool.setId(class_2960.method_60655("cobblesafari",
                "custom__hyperspace_" + cluster.star() + "_" + cluster.type() + "_" + cluster.id()));
        pool.setName(RESOLVED_NAME);
        pool.setSpawns(spawns);

        habitat.setPool(pool);
        habitat.refreshFromSettings();
        // Flags the entity as changed and, when it is in a level, sends a block update with the
        // unchanged state so the new settings propagate.
        habitat.method_5431();
        if (habitat.method_10997() != null) {
            habitat.method_10997().method_8413(
                    habitat.method_11016(), habitat.method_11010(), habitat.method_11010(), 3);
        }
    }

    private static HabitatSpawn spawn(Species species, HyperspaceCluster.Member member,
                                      String properties, float weight, boolean alpha) {
        HabitatSpawn spawn = new HabitatSpawn();
        spawn.setSpecies(species);
        spawn.setSpawnablePositionType(member.position());
        spawn.setBucket(BUCKET);
        spawn.setWeight(weight);
        spawn.setLevelRange(alpha ? member.alphaLevel() : member.level());
        spawn.setModifiers(PokemonProperties.Companion.parse(properties));
        return spawn;
    }

    private static String speciesId(HyperspaceCluster.Member member) {
        Species species = PokemonSpecies.INSTANCE.getByName(member.speciesName());
        // Falls back to a cobblemon-namespaced id built from the raw name when the species is
        // unknown.
        return species != null ? species.getResourceIdentifier().toString() : "cobblemon:" + member.speciesName();
    }
}
