package teltero.cobblesafari.warpride.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import teltero.cobblesafari.CobbleSafari;

import net.minecraft.class_5819;

/**
 * Registry of data-driven destinations, rebuilt on load. Insertion order is kept
 * because it drives the order of the rolls; lookups tolerate an unknown
 * {@code typeId} by falling back to the lowest registered one.
 */
public final class WarpRideDestinationRegistry {

    private WarpRideDestinationRegistry() {}

    /**
     * LinkedHashMap keeps the order in which files were registered; rolls and the tint view
     * iterate in that order.
     */
    private static final Map<Integer, WarpRideDestination> BY_TYPE_ID = new LinkedHashMap<>();

    public static void clear() {
        BY_TYPE_ID.clear();
    }

    /**
     * @return {@code false} when a destination with the same {@code typeId} is
     *         already registered and this one is therefore ignored.
     */
    public static boolean register(WarpRideDestination destination) {
        // The first destination registered for a typeId wins; later ones are refused.
        if (BY_TYPE_ID.containsKey(destination.typeId())) {
            return false;
        }
        BY_TYPE_ID.put(destination.typeId(), destination);
        return true;
    }

    public static boolean isEmpty() {
        return BY_TYPE_ID.isEmpty();
    }

    public static int size() {
        return BY_TYPE_ID.size();
    }

    public static List<WarpRideDestination> all() {
        // A snapshot: changes to the registry after the call do not show in the returned list.
        return List.copyOf(BY_TYPE_ID.values());
    }

    public static WarpRideDestination byTypeId(int typeId) {
        WarpRideDestination direct = BY_TYPE_ID.get(typeId);
        if (direct != null) {
            return direct;
        }
        if (BY_TYPE_ID.isEmpty()) {
            return null;
        }
        // The fallback warning is logged on every call that misses, not once.
        int lowest = Collections.min(BY_TYPE_ID.keySet());
        WarpRideDestination fallback = BY_TYPE_ID.get(lowest);
        CobbleSafari.LOGGER.warn("[WarpRide] Unknown destination typeId={}; falling back to typeId={}", typeId, lowest);
        return fallback;
    }

    /**
     * Roll one destination, weighted. Returns {@code -1} when nothing is
     * registered, and the lowest typeId when every weight is zero.
     */
    public static int rollTypeId(class_5819 random) {
        int total = 0;
        for (WarpRideDestination d : BY_TYPE_ID.values()) {
            // Negative weights count as zero. The loader already clamps them, so this only matters
            // for destinations registered elsewhere.
            total += Math.max(0, d.weight());
        }
        // This covers both an empty registry and all-zero weights.
        if (total <= 0) {
            return BY_TYPE_ID.isEmpty() ? -1 : Collections.min(BY_TYPE_ID.keySet());
        }
        // Example: weights 3, 0, 1 give total 4. Rolls 0 to 2 pick the first, 3 picks the third.
        // The zero-weight one never matches because acc does not grow on it.
        int roll = random.method_43048(total);
        int acc = 0;
        for (WarpRideDestination d : BY_TYPE_ID.values()) {
            acc += Math.max(0, d.weight());
            if (roll < acc) {
                return d.typeId();
            }
        }
        // Only reached if the roll is not below the summed weights.
        return Collections.min(BY_TYPE_ID.keySet());
    }

    /**
     * Portal appearance roll: uniform, ignoring weight. Returns {@code 0} when
     * nothing is registered. Weight drives {@link #rollTypeId}.
     */
    public static int randomTypeId(class_5819 random) {
        // Returns 0 here, while rollTypeId returns -1 when empty. The loader never registers a
        // typeId below 1, so neither value can be a loaded destination.
        if (BY_TYPE_ID.isEmpty()) {
            return 0;
        }
        List<Integer> ids = new ArrayList<>(BY_TYPE_ID.keySet());
        // Zero-weight destinations can still be picked here.
        return ids.get(random.method_43048(ids.size()));
    }

    /** Flat {@code [typeId, tint]} pairs, in registration order. */
    public static List<int[]> tintSyncView() {
        List<int[]> out = new ArrayList<>(BY_TYPE_ID.size());
        for (WarpRideDestination d : BY_TYPE_ID.values()) {
            // Fresh arrays on each call.
            out.add(new int[] {d.typeId(), d.tint()});
        }
        return out;
    }
}
