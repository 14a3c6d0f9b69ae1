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

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.server.MinecraftServer;

/**
 * Loads {@link WarpRideDifficulty} from the datapack resource
 * {@code data/<namespace>/ultra_warp_ride/difficulty.json}, with built-in values
 * as the fallback when the file is missing or rejected.
 *
 * <p>The first file under that path that passes validation is used; files that
 * fail to read or are rejected are skipped.
 *
 * <h2>Validation</h2>
 * <ul>
 *   <li>{@code rankWeights}, {@code negativeWeights} and {@code negativeWeightsTo}
 *       each must sum to 1.0 within {@value #SUM_EPSILON}.</li>
 *   <li>{@code fromDistance} strictly increasing across bands.</li>
 *   <li>{@code noBonusDistance} present and strictly positive.</li>
 *   <li>at least one band, the first band starting at {@code fromDistance} 0,
 *       and the last band at or past {@code noBonusDistance}.</li>
 *   <li>bands whose {@code fromDistance >= noBonusDistance} get
 *       {@code bonusChance} and {@code bonusChanceTo} forced to 0.</li>
 * </ul>
 *
 * A rejected file is skipped; if no file is accepted,
 * {@link WarpRideDifficulty#defaults()} is used and the warp ride keeps running.
 */
public final class WarpRideDifficultyLoader {

    private WarpRideDifficultyLoader() {}

    private static final String DATA_DIR = "ultra_warp_ride";

    private static final String FILE_NAME = "difficulty.json";

    /** Tolerance allowed on the "weights must sum to 1" checks, to absorb floating-point noise in hand-written numbers. */
    private static final double SUM_EPSILON = 1.0e-4;

    /**
     * Every path through load() assigns this, so a later load never keeps a table from an earlier
     * one.
     */
    private static WarpRideDifficulty active = WarpRideDifficulty.defaults();

    /** @return the table of the most recent successful load, or the built-in defaults before any load has run. */
    public static WarpRideDifficulty get() {
        return active;
    }

    public static void load(MinecraftServer server) {
        class_3300 manager = server.method_34864();
        // The filter matches by suffix, so any name under ultra_warp_ride ending in
        // difficulty.json, such as extra_difficulty.json, is also a candidate.
        Map<class_2960, class_3298> found = manager.method_14488(DATA_DIR, id -> id.method_12832().endsWith(FILE_NAME));
        // With no candidate the table goes back to the defaults rather than keeping whatever an
        // earlier load set.
        if (found.isEmpty()) {
            active = WarpRideDifficulty.defaults();
            CobbleSafari.LOGGER.info("[WarpRide] No {} found; using the built-in table ({} bands)", FILE_NAME, active.bands().size());
            return;
        }
        for (Map.Entry<class_2960, class_3298> entry : found.entrySet()) {
            class_2960 file = entry.getKey();
            // The reader is closed on every path, including the continue for a rejected file. Any
            // exception while parsing lands in the catch, and the next candidate is tried. This
            // covers malformed JSON or a non-numeric field read with getAsInt.
            try (InputStreamReader reader = new InputStreamReader(entry.getValue().method_14482())) {
                WarpRideDifficulty parsed = parse(file, JsonParser.parseReader(reader));
                if (parsed == null) {
                    continue;
                }
                // The first accepted file wins; the remaining candidates are not opened.
                active = parsed;
                CobbleSafari.LOGGER.info("[WarpRide] Loaded difficulty table from {} ({} bands, noBonusDistance={})",
                        file, parsed.bands().size(), parsed.noBonusDistance());
                return;
            } catch (Exception e) {
                CobbleSafari.LOGGER.error("[WarpRide] Failed to read {}", file, e);
            }
        }
        // Reached only when every candidate was rejected or failed to read.
        active = WarpRideDifficulty.defaults();
        CobbleSafari.LOGGER.warn("[WarpRide] {} was rejected; falling back to the built-in table", FILE_NAME);
    }

    private static WarpRideDifficulty parse(class_2960 file, JsonElement root) {
        if (!root.isJsonObject()) {
            CobbleSafari.LOGGER.warn("[WarpRide] {} is not a JSON object", file);
            return null;
        }
        JsonObject json = root.getAsJsonObject();
        if (!json.has("noBonusDistance")) {
            CobbleSafari.LOGGER.warn("[WarpRide] {} has no noBonusDistance; the termination guarantee cannot be checked, rejecting the file", file);
            return null;
        }
        // A non-numeric value throws here, so load handles it as a read failure rather than as a
        // rejection.
        int noBonusDistance = json.get("noBonusDistance").getAsInt();
        if (noBonusDistance <= 0) {
            CobbleSafari.LOGGER.warn("[WarpRide] {} has noBonusDistance={} (must be > 0), rejecting", file, noBonusDistance);
            return null;
        }
        if (!json.has("bands") || !json.get("bands").isJsonArray()) {
            CobbleSafari.LOGGER.warn("[WarpRide] {} has no bands array", file);
            return null;
        }
        JsonArray bandsJson = json.getAsJsonArray("bands");
        List<WarpRideDifficulty.Band> bands = new ArrayList<>();
        // Starting below any int lets the first band take any value here. Whether it is exactly 0
        // is checked after the loop.
        int previousFrom = Integer.MIN_VALUE;
        for (int i = 0; i < bandsJson.size(); i++) {
            // A band entry that is not an object throws, which load treats as a read failure.
            JsonObject b = bandsJson.get(i).getAsJsonObject();
            // Only the first band can omit fromDistance. A later band defaulting to 0 is not above
            // its predecessor, so it rejects the file.
            int from = b.has("fromDistance") ? b.get("fromDistance").getAsInt() : 0;
            if (from <= previousFrom) {
                CobbleSafari.LOGGER.warn("[WarpRide] {} band #{} has fromDistance={} which is not strictly increasing; rejecting the file", file, i, from);
                return null;
            }
            previousFrom = from;

            // There are four entries, one per rank. Negatives are raised to 0 before the sum
            // check. For example, [-0.5, 0.5, 0.5, 0.5] becomes [0, 0.5, 0.5, 0.5], sums to 1.5
            // and is rejected.
            double[] rankWeights = readWeights(b, "rankWeights", WarpRideDifficulty.RANK_COUNT);
            double[] negativeWeights = readWeights(b, "negativeWeights", 4);
            if (rankWeights == null || negativeWeights == null) {
                CobbleSafari.LOGGER.warn("[WarpRide] {} band #{} (fromDistance={}) has a malformed weights array; rejecting the file", file, i, from);
                return null;
            }
            if (!sumsToOne(rankWeights)) {
                CobbleSafari.LOGGER.warn("[WarpRide] {} band #{} (fromDistance={}) has rankWeights summing to {} instead of 1.0; rejecting the file", file, i, from, sum(rankWeights));
                return null;
            }
            if (!sumsToOne(negativeWeights)) {
                CobbleSafari.LOGGER.warn("[WarpRide] {} band #{} (fromDistance={}) has negativeWeights summing to {} instead of 1.0; rejecting the file", file, i, from, sum(negativeWeights));
                return null;
            }

            // These raw values are what the checks below see; they are clamped to 0..1 only when
            // the band is built.
            double portalChance = b.has("portalChance") ? b.get("portalChance").getAsDouble() : 0.0;
            double bonusChance = b.has("bonusChance") ? b.get("bonusChance").getAsDouble() : 0.0;
            double bonusChanceTo = b.has("bonusChanceTo") ? b.get("bonusChanceTo").getAsDouble() : bonusChance;
            // Without negativeWeightsTo this is the very same array as negativeWeights, not a
            // copy.
            double[] negativeWeightsTo = negativeWeights;
            if (b.has("negativeWeightsTo")) {
                negativeWeightsTo = readWeights(b, "negativeWeightsTo", 4);
                // This is validated before the last-band check below. So a malformed
                // negativeWeightsTo rejects the file even on the last band, where the value would
                // be dropped anyway.
                if (negativeWeightsTo == null || !sumsToOne(negativeWeightsTo)) {
                    CobbleSafari.LOGGER.warn("[WarpRide] {} band #{} (fromDistance={}) has a malformed negativeWeightsTo, or one not summing to 1.0; rejecting the file", file, i, from);
                    return null;
                }
            }

            boolean lastBand = i == bandsJson.size() - 1;
            if (lastBand && (b.has("bonusChanceTo") || b.has("negativeWeightsTo"))) {
                //la ultima banda no tiene distancia final; los ...To se ignoran
                CobbleSafari.LOGGER.warn("[WarpRide] {} band #{} (fromDistance={}) is the last band, so its ...To values have no end distance to reach; ignoring them", file, i, from);
                bonusChanceTo = bonusChance;
                negativeWeightsTo = negativeWeights;
            }

            // This runs before clamp01, so only positive raw values trigger the warning. A
            // negative value still ends at 0 once clamped.
            if (from >= noBonusDistance && (bonusChance > 0.0 || bonusChanceTo > 0.0)) {
                CobbleSafari.LOGGER.warn("[WarpRide] {} band #{} (fromDistance={}) sits at or past noBonusDistance={} but still has bonusChance={} / bonusChanceTo={}. The energy ratchet is the only thing that ends a ride: forcing both to 0",
                        file, i, from, noBonusDistance, bonusChance, bonusChanceTo);
                bonusChance = 0.0;
                bonusChanceTo = 0.0;
            }

            bands.add(new WarpRideDifficulty.Band(from, rankWeights, clamp01(portalChance),
                    clamp01(bonusChance), clamp01(bonusChanceTo), negativeWeights, negativeWeightsTo));
        }
        // Reached with an empty bands array.
        if (bands.isEmpty()) {
            CobbleSafari.LOGGER.warn("[WarpRide] {} declares no band", file);
            return null;
        }
        // Because fromDistance is strictly increasing, a first band at 0 makes every later band
        // start above 0.
        if (bands.get(0).fromDistance != 0) {
            CobbleSafari.LOGGER.warn("[WarpRide] {} first band starts at {} instead of 0; rejecting", file, bands.get(0).fromDistance);
            return null;
        }
        // Since noBonusDistance is above 0 and the first band starts at 0, this requires at least
        // two bands. Example: noBonusDistance 1000 with bands at 0 and 1000 passes. The band at
        // 1000 then had its bonus chances forced to 0 above.
        if (bands.get(bands.size() - 1).fromDistance < noBonusDistance) {
            CobbleSafari.LOGGER.warn("[WarpRide] {} has no band at or past noBonusDistance={}; the bonus cutoff would never be reached, rejecting", file, noBonusDistance);
            return null;
        }
        // Rewards are read only for a file whose bands were accepted, and nothing in them can
        // reject it.
        return new WarpRideDifficulty(noBonusDistance, bands, readRewards(file, json));
    }

    /**
     * Reads the optional {@code rewards} block, falling back to the built-in reward
     * scale key by key. A missing block, a malformed key, or a bad value never
     * rejects the file.
     */
    private static WarpRideRewards readRewards(class_2960 file, JsonObject json) {
        // stepLy and maxSteps fall back to this object, while every row falls back to the DEFAULT_
        // constants below. Changing defaults() alone therefore leaves the row fallbacks unchanged.
        WarpRideRewards fallback = WarpRideRewards.defaults();
        if (!json.has("rewards")) {
            return fallback;
        }
        if (!json.get("rewards").isJsonObject()) {
            CobbleSafari.LOGGER.warn("[WarpRide] {} has a 'rewards' entry that is not an object; using the built-in reward scale", file);
            return fallback;
        }
        JsonObject r = json.getAsJsonObject("rewards");
        // A minimum of 1 keeps performanceFactor from dividing by zero.
        int stepLy = readBoundedInt(file, r, "performanceStepLy", fallback.stepLy(), 1);
        //minimo 0: 0 congela perf en 0
        int maxSteps = readBoundedInt(file, r, "performanceMaxSteps", fallback.maxSteps(), 0);
        return new WarpRideRewards(
                stepLy,
                maxSteps,
                readIntRow(file, r, "levelOffset", DEFAULT_LEVEL_OFFSET),
                readIntRow(file, r, "ivPerfectCount", DEFAULT_IV_PERFECT_COUNT),
                readPercentRow(file, r, "shinyPercentBase", DEFAULT_SHINY_BASE),
                readPercentRow(file, r, "shinyPercentPerStep", DEFAULT_SHINY_PER_STEP),
                readPercentRow(file, r, "hiddenAbilityPercentBase", DEFAULT_HA_BASE),
                readPercentRow(file, r, "hiddenAbilityPercentPerStep", DEFAULT_HA_PER_STEP),
                readPercentRow(file, r, "bonusMovePercentBase", DEFAULT_MOVE_BASE),
                readPercentRow(file, r, "bonusMovePercentPerStep", DEFAULT_MOVE_PER_STEP),
                readPercentRow(file, r, "secondMovePercentBase", DEFAULT_SECOND_MOVE_BASE),
                readPercentRow(file, r, "secondMovePercentPerStep", DEFAULT_SECOND_MOVE_PER_STEP),
                readPercentRow(file, r, "alphaPercentBase", DEFAULT_ALPHA_BASE),
                readPercentRow(file, r, "alphaPercentPerStep", DEFAULT_ALPHA_PER_STEP),
                readPercentRow(file, r, "rewardPoolPercent", DEFAULT_REWARD_POOL_PERCENT));
    }

    /** Built-in reward scale, the same values {@link WarpRideRewards#defaults()} uses. */
    private static final int[] DEFAULT_LEVEL_OFFSET = {-10, -5, 0, 5};
    private static final int[] DEFAULT_IV_PERFECT_COUNT = {3, 4, 5, 6};
    private static final double[] DEFAULT_SHINY_BASE = {1.0, 1.0, 1.0, 0.0};
    private static final double[] DEFAULT_SHINY_PER_STEP = {0.0, 1.0, 2.0, 4.0};
    private static final double[] DEFAULT_HA_BASE = {0.0, 1.0, 2.0, 4.0};
    private static final double[] DEFAULT_HA_PER_STEP = {0.0, 1.0, 2.0, 4.0};
    private static final double[] DEFAULT_MOVE_BASE = {0.0, 3.3, 6.6, 10.0};
    private static final double[] DEFAULT_MOVE_PER_STEP = {0.0, 3.3, 6.6, 10.0};
    private static final double[] DEFAULT_SECOND_MOVE_BASE = {0.0, 0.0, 0.0, 5.0};
    private static final double[] DEFAULT_SECOND_MOVE_PER_STEP = {0.0, 0.0, 0.0, 5.0};
    private static final double[] DEFAULT_ALPHA_BASE = {0.0, 1.0, 2.0, 3.0};
    private static final double[] DEFAULT_ALPHA_PER_STEP = {0.0, 1.0, 2.0, 3.0};
    private static final double[] DEFAULT_REWARD_POOL_PERCENT = {0.0, 15.0, 25.0, 50.0};

    /** An absent key keeps the built-in value; a wrong-typed or too-small one warns and keeps it too. */
    private static int readBoundedInt(class_2960 file, JsonObject rewards, String key, int fallback, int minimum) {
        if (!rewards.has(key)) {
            return fallback;
        }
        JsonElement element = rewards.get(key);
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber()) {
            CobbleSafari.LOGGER.warn("[WarpRide] {} rewards.{} is not a number; using {}", file, key, fallback);
            return fallback;
        }
        // Gson cuts a fractional number to an int, so 2.7 reads as 2 and is checked against the
        // minimum as 2.
        int value = element.getAsInt();
        if (value < minimum) {
            CobbleSafari.LOGGER.warn("[WarpRide] {} rewards.{} = {} is below {}; using {}", file, key, value, minimum, fallback);
            return fallback;
        }
        return value;
    }

    /** Reads one value per rank (index 0..3); an absent, malformed or wrong-length key keeps the whole built-in row. */
    private static int[] readIntRow(class_2960 file, JsonObject rewards, String key, int[] fallback) {
        JsonArray array = rankArray(file, rewards, key);
        if (array == null) {
            return fallback;
        }
        int[] out = new int[WarpRideDifficulty.RANK_COUNT];
        for (int rank = 0; rank < out.length; rank++) {
            // There is no clamping here. levelOffset is used exactly as read, and ivPerfectCount
            // is bounded to 0..MAX_PERFECT_IVS only when queried.
            out[rank] = array.get(rank).getAsInt();
        }
        return out;
    }

    /** Reads one percentage per rank (index 0..3), clamped to 0..100; same fallback rules as {@link #readIntRow}. */
    private static double[] readPercentRow(class_2960 file, JsonObject rewards, String key, double[] fallback) {
        JsonArray array = rankArray(file, rewards, key);
        if (array == null) {
            return fallback;
        }
        double[] out = new double[WarpRideDifficulty.RANK_COUNT];
        for (int rank = 0; rank < out.length; rank++) {
            double value = array.get(rank).getAsDouble();
            double clamped = Math.max(0.0, Math.min(100.0, value));
            if (Double.compare(clamped, value) != 0) {
                CobbleSafari.LOGGER.warn("[WarpRide] {} rewards.{}[{}] = {} is outside 0..100; clamped to {}", file, key, rank, value, clamped);
            }
            out[rank] = clamped;
        }
        return out;
    }

    /**
     * The shared row contract: an absent key keeps the built-in default (logged at
     * debug level), while a present but malformed one warns and still keeps the
     * default. A row with any entry that is not a number is rejected as a whole.
     */
    private static JsonArray rankArray(class_2960 file, JsonObject rewards, String key) {
        if (!rewards.has(key)) {
            CobbleSafari.LOGGER.debug("[WarpRide] {} rewards.{} is absent; using the built-in row", file, key);
            return null;
        }
        if (!rewards.get(key).isJsonArray()) {
            CobbleSafari.LOGGER.warn("[WarpRide] {} rewards.{} is not an array; using the built-in row", file, key);
            return null;
        }
        JsonArray array = rewards.getAsJsonArray(key);
        if (array.size() != WarpRideDifficulty.RANK_COUNT) {
            CobbleSafari.LOGGER.warn("[WarpRide] {} rewards.{} has {} entries instead of {}; using the built-in row", file, key, array.size(), WarpRideDifficulty.RANK_COUNT);
            return null;
        }
        // Every entry is checked before any is read. As a result, the getAsInt/getAsDouble calls
        // in the row readers never meet a non-number, and a row is taken whole or not at all.
        for (int rank = 0; rank < array.size(); rank++) {
            JsonElement element = array.get(rank);
            if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber()) {
                CobbleSafari.LOGGER.warn("[WarpRide] {} rewards.{}[{}] is not a number; using the built-in row", file, key, rank);
                return null;
            }
        }
        return array;
    }

    /**
     * Reads a weight array of {@code expectedLength} entries, negative values raised to 0;
     * {@code null} if the key is absent, not an array, or of the wrong length.
     */
    private static double[] readWeights(JsonObject band, String key, int expectedLength) {
        if (!band.has(key) || !band.get(key).isJsonArray()) {
            return null;
        }
        JsonArray array = band.getAsJsonArray(key);
        if (array.size() != expectedLength) {
            return null;
        }
        double[] out = new double[expectedLength];
        for (int i = 0; i < expectedLength; i++) {
            // A non-numeric entry throws here. Through parse, that counts as a read failure in
            // load rather than a rejection.
            out[i] = Math.max(0.0, array.get(i).getAsDouble());
        }
        return out;
    }

    private static double sum(double[] values) {
        double total = 0.0;
        for (double v : values) {
            total += v;
        }
        return total;
    }

    private static boolean sumsToOne(double[] values) {
        // Example: [0.25, 0.25, 0.25, 0.25] passes. [0.33, 0.33, 0.33, 0.0] sums to 0.99, is off
        // by 0.01, and fails.
        return Math.abs(sum(values) - 1.0) <= SUM_EPSILON;
    }

    private static double clamp01(double value) {
        return Math.max(0.0, Math.min(1.0, value));
    }
}
