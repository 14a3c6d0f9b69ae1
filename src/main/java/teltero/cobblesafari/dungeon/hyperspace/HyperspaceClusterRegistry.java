/*
 * A static two-level map that register fills and clear empties. The LinkedHashMaps keep stars and
 * types in the order they were first registered, and each list keeps its clusters in register
 * order. Readers always get copies, so callers cannot change the registry through what they
 * receive.
 */
package teltero.cobblesafari.dungeon.hyperspace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The hyperspace clusters loaded from data, by star and then type, in the order they were read.
 */
public final class HyperspaceClusterRegistry {

    private static final Map<Integer, Map<String, List<HyperspaceCluster>>> BY_STAR = new LinkedHashMap<>();

    private HyperspaceClusterRegistry() {}

    public static void clear() {
        BY_STAR.clear();
    }

    public static void register(HyperspaceCluster cluster) {
        // Both levels are created on demand, so the first cluster of a new star or type creates
        // its map or list.
        BY_STAR.computeIfAbsent(cluster.star(), star -> new LinkedHashMap<>())
                .computeIfAbsent(cluster.type(), type -> new ArrayList<>()).add(cluster);
    }

    public static boolean isEmpty() {
        return BY_STAR.isEmpty();
    }

    /** The types that have clusters at the star. */
    public static Collection<String> typesAt(int star) {
        // A star with no clusters gives an empty list.
        return List.copyOf(BY_STAR.getOrDefault(star, Map.of()).keySet());
    }

    /** The clusters of the star and type; empty when there are none. */
    public static List<HyperspaceCluster> clusters(int star, String type) {
        return List.copyOf(BY_STAR.getOrDefault(star, Map.of()).getOrDefault(type, List.of()));
    }
}
