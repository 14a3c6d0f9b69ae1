package teltero.cobblesafari.warpride.logic;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.dungeon.DungeonConfig;
import teltero.cobblesafari.dungeon.DungeonDimensions;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.server.MinecraftServer;

/**
 * Load layer of the destination registry: it walks the
 * {@code ultra_warp_ride/destination/} data folder on the server and parses
 * each JSON file into a {@link WarpRideDestination} held in
 * {@link WarpRideDestinationRegistry}.
 *
 * <p>The folder is the only way a destination exists. There is no built-in
 * fallback: a server without any declared destination has nothing to roll a
 * portal from.
 *
 * <p>Each load wipes what was there before, so calling it again re-reads the
 * folder.
 */
public final class WarpRideDestinationLoader {

    private WarpRideDestinationLoader() {}

    private static final String DATA_DIR = "ultra_warp_ride/destination";

    /** The white "no tint" value: opaque, all channels full. */
    private static final int DEFAULT_TINT = 0xFFFFFFFF;

    /**
     * Rebuild {@link WarpRideDestinationRegistry} from the data folder: clear,
     * then parse every {@code .json} file found by the server's resource manager.
     *
     * <p>Each file is isolated: a broken one is logged and skipped, never thrown
     * out of the load.
     *
     * <p>An empty result is reported with a warning, since no portal can be
     * rolled without a destination.
     */
    public static void load(MinecraftServer server) {
        // Cleared first because register() refuses a typeId that is already present: without this,
        // a reload would skip every file as a duplicate and keep the old data.
        WarpRideDestinationRegistry.clear();

        class_3300 manager = server.method_34864();
        // Only .json paths under DATA_DIR are read. The keys are full resource ids, so subfolders
        // of the destination folder are included.
        Map<class_2960, class_3298> resources = manager.method_14488(DATA_DIR, id -> id.method_12832().endsWith(".json"));

        int loaded = 0;
        int skipped = 0;
        for (Map.Entry<class_2960, class_3298> entry : resources.entrySet()) {
            class_2960 fileId = entry.getKey();
            // The reader closes the resource stream even when parsing or validation throws.
            try (InputStreamReader reader = new InputStreamReader(entry.getValue().method_14482())) {
                if (loadSingle(fileId, JsonParser.parseReader(reader))) {
                    loaded++;
                } else {
                    skipped++;
                }
            } catch (Exception e) {
                CobbleSafari.LOGGER.error("[WarpRide] Failed to load destination file {}", fileId, e);
                skipped++;
            }
        }

        // Reported once per load, not at each roll: unavailable entries stay
        // registered and are only skipped when rolling.
        reportUnavailableEntries();

        if (WarpRideDestinationRegistry.isEmpty()) {
            CobbleSafari.LOGGER.warn("[WarpRide] No destination registered; portals cannot be rolled and the mini-game will refuse to start");
        } else {
            CobbleSafari.LOGGER.info("[WarpRide] Loaded {} destinations ({} skipped)", loaded, skipped);
        }
    }

    /**
     * @return {@code true} if the file was registered, {@code false} if it was skipped
     *         (an invalid file is reported and does not abort the others).
     */
    private static boolean loadSingle(class_2960 fileId, JsonElement root) {
        if (!root.isJsonObject()) {
            CobbleSafari.LOGGER.warn("[WarpRide] Destination {} is not a JSON object, skipping", fileId);
            return false;
        }
        JsonObject json = root.getAsJsonObject();

        if (!json.has("typeId")) {
            CobbleSafari.LOGGER.warn("[WarpRide] Destination {} has no typeId, skipping", fileId);
            return false;
        }
        // A non-numeric typeId throws here, so the whole file is skipped by the catch in load().
        int typeId = json.get("typeId").getAsInt();
        // typeId must be >= 1.
        if (typeId < 1) {
            CobbleSafari.LOGGER.warn("[WarpRide] Destination {} has typeId={} (must be >= 1), skipping", fileId, typeId);
            return false;
        }

        // An absent weight means 1. A weight of 0 keeps the destination registered, but rollTypeId
        // never picks it unless every weight is 0.
        int weight = json.has("weight") ? json.get("weight").getAsInt() : 1;
        if (weight < 0) {
            CobbleSafari.LOGGER.warn("[WarpRide] Destination {} has a negative weight, clamping to 0", fileId);
            weight = 0;
        }

        int tint = DEFAULT_TINT;
        if (json.has("tint")) {
            Integer parsed = parseTint(json.get("tint").getAsString());
            if (parsed == null) {
                CobbleSafari.LOGGER.warn("[WarpRide] Destination {} has an unparsable tint '{}', using white", fileId, json.get("tint").getAsString());
            } else {
                tint = parsed;
            }
        } else {
            // The portal falls back to white, but the absence is logged so a
            // missing tint can be traced.
            CobbleSafari.LOGGER.warn("[WarpRide] Destination {} has no tint, using white", fileId);
        }

        // An absent key becomes "", so it falls into the rejection below.
        String structurePool = json.has("structurePool") ? json.get("structurePool").getAsString() : "";
        // Rejected, not defaulted: a destination without its pool leaves the
        // sub-dungeon generator nothing to place.
        if (structurePool.isEmpty()) {
            CobbleSafari.LOGGER.error("[WarpRide] Destination {} declares no structurePool, rejecting: the sub-dungeon generator would have nothing to place", fileId);
            return false;
        }
        // Validated as an identifier at load; whether the pool exists is not
        // checked here.
        if (class_2960.method_12829(structurePool) == null) {
            CobbleSafari.LOGGER.error("[WarpRide] Destination {} has a malformed structurePool '{}', rejecting", fileId, structurePool);
            return false;
        }

        // Validated as an identifier AND as a registered sub-dungeon, so a
        // portal never leads to a dimension that is not a sub-dungeon.
        String dimension = readOptionalString(json, "dimension");
        if (dimension != null) {
            // Checked first so a malformed id is reported as such rather than
            // as an unregistered dungeon.
            if (class_2960.method_12829(dimension) == null) {
                CobbleSafari.LOGGER.error("[WarpRide] Destination {} has a malformed dimension '{}', rejecting", fileId, dimension);
                return false;
            }
            DungeonConfig host = DungeonDimensions.getDungeonByDimensionId(dimension);
            if (host == null) {
                CobbleSafari.LOGGER.error("[WarpRide] Destination {} names dimension '{}', which is not a registered dungeon; rejecting", fileId, dimension);
                return false;
            }
            if (!host.isSubDungeon()) {
                CobbleSafari.LOGGER.error("[WarpRide] Destination {} names dimension '{}', which is a registered dungeon but not a sub-dungeon; rejecting", fileId, dimension);
                return false;
            }
        }

        // Malformed ids are rejected up front, same rule as the dimension.
        String biome = readOptionalString(json, "biome");
        if (biome != null && class_2960.method_12829(biome) == null) {
            CobbleSafari.LOGGER.error("[WarpRide] Destination {} has a malformed biome '{}', rejecting", fileId, biome);
            return false;
        }

        // A dimension supplies its own biomes, so the biome field is ignored;
        // the warning tells the author why it had no effect.
        if (dimension != null && biome != null) {
            CobbleSafari.LOGGER.warn("[WarpRide] Destination {} declares both a dimension and a biome; the biome is ignored - a dimension supplies its own", fileId);
        }

        // Logged, not fatal: the old key is simply ignored.
        if (json.has("encounters")) {
            CobbleSafari.LOGGER.warn("[WarpRide] Destination {} still declares 'encounters', which is ignored: use 'normalPool' and 'rewardPool'", fileId);
        }

        // Without a usable normalPool (no entries AND no fallback) the
        // destination is rejected. Named entries that do not resolve are NOT a
        // rejection: see WarpRideEncounterPool.Availability.
        WarpRideEncounterPool normalPool = readPool(fileId, json, "normalPool", false);
        if (normalPool.isEmpty()) {
            CobbleSafari.LOGGER.error("[WarpRide] Destination {} has no usable normalPool (no entry and no fallback), rejecting: the encounter is what the ride pays for", fileId);
            return false;
        }
        // An empty rewardPool is accepted. Only normalPool can reject the destination.
        WarpRideEncounterPool rewardPool = readPool(fileId, json, "rewardPool", true);
        // null means no override; the difficulty row applies.
        double[] rewardPoolPercent = readRewardPoolPercent(fileId, json);

        // This id is not checked for uniqueness. Files with the same name in different subfolders
        // share it, and only typeId is deduplicated.
        String destinationId = destinationIdOf(fileId);
        WarpRideDestination destination = new WarpRideDestination(destinationId, typeId, weight, structurePool, tint, dimension, biome, normalPool, rewardPool, rewardPoolPercent);
        // register() rejects a second destination claiming the same typeId, and it
        // returns normally - without this check the dropped file would be counted
        // as loaded while tintSyncView() keeps the colour that was registered first.
        if (!WarpRideDestinationRegistry.register(destination)) {
            CobbleSafari.LOGGER.warn("[WarpRide] Destination {} duplicates typeId={} already registered; skipping. typeId must be unique - it is what a persisted record resolves through", fileId, typeId);
            return false;
        }
        return true;
    }

    /** The destination id is the file name, without its folder and {@code .json} extension. */
    private static String destinationIdOf(class_2960 fileId) {
        // Example: path "ultra_warp_ride/destination/sub/ocean.json" gives "ocean".
        String path = fileId.method_12832();
        int slash = path.lastIndexOf('/');
        String name = slash < 0 ? path : path.substring(slash + 1);
        return name.endsWith(".json") ? name.substring(0, name.length() - ".json".length()) : name;
    }

    /** A string field allowed to be absent or blank. */
    private static String readOptionalString(JsonObject json, String key) {
        // Objects, arrays and JSON null all read as absent. A number reads as its text form.
        if (!json.has(key) || !json.get(key).isJsonPrimitive()) {
            return null;
        }
        // Trimmed, so a whitespace-only value is also treated as absent.
        String value = json.get(key).getAsString().trim();
        return value.isEmpty() ? null : value;
    }

    /**
     * Read one encounter-pool block. A missing block is an empty pool, not a
     * warning; the warnings are for entries that were declared and could not be
     * used.
     */
    private static WarpRideEncounterPool readPool(class_2960 fileId, JsonObject json, String key, boolean weighted) {
        if (!json.has(key)) {
            return WarpRideEncounterPool.EMPTY;
        }
        if (!json.get(key).isJsonObject()) {
            CobbleSafari.LOGGER.warn("[WarpRide] Destination {} {} is not an object; ignored", fileId, key);
            return WarpRideEncounterPool.EMPTY;
        }
        JsonObject pool = json.getAsJsonObject(key);

        List<WarpRideEncounterPool.Entry> entries = new ArrayList<>();
        // A "pokemon" value that is not an array is silently treated as having no entries, with no
        // warning.
        if (pool.has("pokemon") && pool.get("pokemon").isJsonArray()) {
            JsonArray array = pool.getAsJsonArray("pokemon");
            for (int i = 0; i < array.size(); i++) {
                WarpRideEncounterPool.Entry entry = weighted
                        ? readWeightedEntry(array.get(i))
                        : readPlainEntry(array.get(i));
                if (entry == null) {
                    // Dropped alone: the rest of the pool still rolls, and the
                    // index says which entry to fix.
                    CobbleSafari.LOGGER.warn("[WarpRide] Destination {} {}.pokemon[{}] is malformed{}; dropped",
                            fileId, key, i, weighted ? " (expects a 'pokemon' string and a 'weight' >= 1)" : "");
                } else {
                    entries.add(entry);
                }
            }
        }

        // The fallback goes through readOptionalString, so a blank fallback is null.
        return new WarpRideEncounterPool(entries, readOptionalString(pool, "fallback"));
    }

    /** A normalPool entry is a bare species string. */
    private static WarpRideEncounterPool.Entry readPlainEntry(JsonElement element) {
        if (!element.isJsonPrimitive()) {
            return null;
        }
        String value = element.getAsString().trim();
        return value.isEmpty() ? null : new WarpRideEncounterPool.Entry(value, 1);
    }

    /** A rewardPool entry is an object with a {@code pokemon} string and a numeric {@code weight}. */
    private static WarpRideEncounterPool.Entry readWeightedEntry(JsonElement element) {
        if (!element.isJsonObject()) {
            return null;
        }
        JsonObject obj = element.getAsJsonObject();
        String value = readOptionalString(obj, "pokemon");
        // The weight must be a JSON number. A numeric string like "3" drops the entry.
        if (value == null || !obj.has("weight") || !obj.get("weight").isJsonPrimitive()
                || !obj.get("weight").getAsJsonPrimitive().isNumber()) {
            return null;
        }
        int weight = obj.get("weight").getAsInt();
        // weight < 1 is dropped, not clamped: such an entry could never be rolled.
        return weight < 1 ? null : new WarpRideEncounterPool.Entry(value, weight);
    }

    /**
     * Optional per-rank override of the reward-pool percentages. Exactly
     * {@link WarpRideDifficulty#RANK_COUNT} numbers, each clamped to [0,100];
     * anything else is ignored with a warning.
     */
    private static double[] readRewardPoolPercent(class_2960 fileId, JsonObject json) {
        if (!json.has("rewardPoolPercent")) {
            return null;
        }
        // A wrong length discards the whole override; it is never padded or truncated.
        if (!json.get("rewardPoolPercent").isJsonArray()
                || json.getAsJsonArray("rewardPoolPercent").size() != WarpRideDifficulty.RANK_COUNT) {
            CobbleSafari.LOGGER.warn("[WarpRide] Destination {} rewardPoolPercent must be {} numbers; ignored, the difficulty.json row applies",
                    fileId, WarpRideDifficulty.RANK_COUNT);
            return null;
        }
        JsonArray array = json.getAsJsonArray("rewardPoolPercent");
        double[] out = new double[WarpRideDifficulty.RANK_COUNT];
        for (int rank = 0; rank < out.length; rank++) {
            // Example: 120 becomes 100 and -5 becomes 0. A non-numeric element throws, and the
            // whole file is skipped by load().
            out[rank] = Math.clamp(array.get(rank).getAsDouble(), 0.0, 100.0);
        }
        return out;
    }

    /**
     * Log, once per load, every pool entry that is currently unavailable to the
     * roll: the destination stays registered and the entry is skipped while it
     * stays unavailable.
     */
    private static void reportUnavailableEntries() {
        // This runs after every file is parsed, so it sees the final registry, duplicates already
        // excluded.
        for (WarpRideDestination destination : WarpRideDestinationRegistry.all()) {
            List<String> unavailable = new ArrayList<>();
            collectUnavailable(destination.normalPool(), "normal", unavailable);
            collectUnavailable(destination.rewardPool(), "reward", unavailable);
            if (!unavailable.isEmpty()) {
                CobbleSafari.LOGGER.info("[WarpRide] Destination {}: {} entr{} currently unavailable, skipped at the roll: {}",
                        destination.destinationId(), unavailable.size(), unavailable.size() == 1 ? "y" : "ies", String.join(", ", unavailable));
            }
        }
    }

    private static void collectUnavailable(WarpRideEncounterPool pool, String label, List<String> into) {
        for (WarpRideEncounterPool.Entry entry : pool.entries()) {
            describeUnavailable(entry.pokemon(), label, into);
        }
        // The fallback is checked too, so an unavailable fallback is reported like any entry.
        if (pool.fallback() != null) {
            describeUnavailable(pool.fallback(), label + " fallback", into);
        }
    }

    private static void describeUnavailable(String pokemon, String label, List<String> into) {
        WarpRideEncounterPool.Availability availability = WarpRideEncounterPool.availability(pokemon);
        if (availability == WarpRideEncounterPool.Availability.NOT_FOUND) {
            into.add(pokemon + " (" + label + ", not found)");
        } else if (availability == WarpRideEncounterPool.Availability.NOT_IMPLEMENTED) {
            into.add(pokemon + " (" + label + ", not implemented)");
        }
    }

    /**
     * Parse a tint as {@code #hex} or bare hex, 6 digits (RGB, alpha forced to
     * opaque) or 8 digits (ARGB). Returns {@code null} when unparsable so the
     * caller can fall back to the white default.
     *
     * <p>8-digit values are parsed as a long so values with the top bit set fit.
     */
    private static Integer parseTint(String raw) {
        // Only one leading '#' is stripped.
        String value = raw.startsWith("#") ? raw.substring(1) : raw;
        try {
            if (value.length() == 6) {
                // 6 digits: alpha is forced opaque, so "FF8800" becomes 0xFFFF8800.
                return 0xFF000000 | Integer.parseInt(value, 16);
            }
            if (value.length() != 8) {
                return null;
            }
            // "80FF0000" is above Integer.MAX_VALUE, so Integer.parseInt would throw. The long
            // keeps it, and the cast keeps the low 32 bits, giving 0x80FF0000.
            return (int) Long.parseLong(value, 16);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
