/*
 * Throttles actions per player and key by remembering the time of each accepted use. allow reads
 * and updates that record, and forget drops all of a player's entries at once.
 */
package teltero.cobblesafari.security;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-player throttle of client-driven actions: an action is accepted only when the player's last
 * accepted use of the same key is at least the given gap ago.
 */
public final class RateLimiter {

    private RateLimiter() {}

    /** An action: the system it belongs to and its number there. */
    public record Key(int system, int action) {}

    private static final Map<UUID, Map<Key, Long>> LAST_ACCEPTED = new ConcurrentHashMap<>();

    public static Key key(int system, int action) {
        return new Key(system, action);
    }

    /** Whether the action is accepted now; an accepted one starts the next gap. */
    public static boolean allow(UUID playerId, Key key, long minGapMs) {
        // nanoTime gives a clock that does not jump with the wall clock; dividing by one million
        // turns it into milliseconds.
        long now = System.nanoTime() / 1_000_000L;
        Map<Key, Long> last = LAST_ACCEPTED.computeIfAbsent(playerId, id -> new ConcurrentHashMap<>());
        Long previous = last.get(key);
        // A refused call records nothing, so it does not push the gap back. With a 500 ms gap and
        // an accepted call at 1000, a call at 1300 is refused and one at 1500 is accepted.
        if (previous != null && now - previous < minGapMs) {
            return false;
        }
        last.put(key, now);
        return true;
    }

    /** Drops what is kept for a player who left. */
    public static void forget(UUID playerId) {
        LAST_ACCEPTED.remove(playerId);
    }
}
