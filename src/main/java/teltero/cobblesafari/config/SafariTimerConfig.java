package teltero.cobblesafari.config;

import java.util.Map;
import java.util.Optional;

/**
 * Timer lengths per dimension that override a dungeon's own. Defaults: none.
 */
public final class SafariTimerConfig {

    private SafariTimerConfig() {}

    private static final Map<String, DimensionTimer> DIMENSIONS = Map.of();

    public static Optional<DimensionTimer> getDimensionConfig(String dimensionId) {
        return Optional.ofNullable(DIMENSIONS.get(dimensionId));
    }

    /** The timer of one dimension. */
    public record DimensionTimer(int timerDurationSeconds) {
        public int getTimerDurationSeconds() {
            return timerDurationSeconds;
        }
    }
}
