/*
 * Names what a timer counts for and converts that to and from one string key.
 */
package teltero.cobblesafari.data;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * What a timer counts for: a dimension as a whole, or one session in it (an instance, named by its
 * UUID). The key is {@code <dimension>} or {@code <dimension>@<instance>} and parses back.
 */
public record TimerScope(String dimensionId, @Nullable String scopeId) {

    public static TimerScope of(String dimensionId, UUID instanceId) {
        return new TimerScope(dimensionId, instanceId.toString());
    }

    public static TimerScope parse(String key) {
        int at = key.lastIndexOf('@');
        // Splits at the last '@': "dim@abc" gives ("dim", "abc"), and "dim" gives ("dim", null). A
        // scopeId that itself contains '@' would not come back intact.
        return at < 0 ? new TimerScope(key, null) : new TimerScope(key.substring(0, at), key.substring(at + 1));
    }

    public boolean isSession() {
        return scopeId != null;
    }

    public String key() {
        // The inverse of parse, so key() of a parsed key returns the same text.
        return scopeId == null ? dimensionId : dimensionId + "@" + scopeId;
    }
}
