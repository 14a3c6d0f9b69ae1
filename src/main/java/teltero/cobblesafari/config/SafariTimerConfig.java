/*
 * Supplies the safari dimension id, both as a string and parsed with method_60654, plus
 * per-dimension timer overrides looked up by id string. The override map is empty, immutable and
 * never reassigned, so getDimensionConfig always returns an empty Optional.
 */
package teltero.cobblesafari.config;

import java.util.Map;
import java.util.Optional;

import net.minecraft.class_2960;

/**
 * Timer lengths per dimension that override a dungeon's own. Defaults: none.
 */
public final class SafariTimerConfig {

    private SafariTimerConfig() {}

    private static final Map<String, DimensionTimer> DIMENSIONS = Map.of();
    /** The safari's dimension. */
    private static String safariDimensionId = "cobblesafari:domedimension";

    public static String getSafariDimensionId() {
        return safariDimensionId;
    }

    public static class_2960 getSafariDimensionRL() {
        // Parsed anew on each call.
        return class_2960.method_60654(safariDimensionId);
    }

    public static Optional<DimensionTimer> getDimensionConfig(String dimensionId) {
        // dimensionId must not be null, because maps built by Map.of throw on a null lookup even
        // when they are empty.
        return Optional.ofNullable(DIMENSIONS.get(dimensionId));
    }

    /** The timer of one dimension. */
    public record DimensionTimer(int timerDurationSeconds) {
        public int getTimerDurationSeconds() {
            return timerDurationSeconds;
        }
    }
}
