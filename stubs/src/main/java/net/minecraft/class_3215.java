// Stand-in for Minecraft's ServerChunkCache (class_3215): which chunks of a level are loaded (those
// under a ticket, those near a player and those whose blocks were just read or set; loading is
// immediate here), its generator and light.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.jetbrains.annotations.Nullable;

public class class_3215 {
    /** Chunks within this distance of a player are loaded. */
    private static final int PLAYER_RANGE = 10;
    /** Ticks a chunk stays loaded after its last access, as the game's ticket for it (TicketType.UNKNOWN) times out. */
    private static final long ACCESS_TIMEOUT = 1;

    private final class_3218 level;
    private final class_2794 generator;
    private final class_7138 randomState = new class_7138();
    private final List<Ticket> tickets = new ArrayList<>();
    /** The game time of each chunk's last access, by x << 32 | z. */
    private final Map<Long, Long> lastAccess = new HashMap<>();
    public final class_3898 field_17254;

    private record Ticket(class_1923 center, int radius) {
    }

    public class_3215(class_3218 level, class_2794 generator) {
        this.level = level;
        this.generator = generator;
        this.field_17254 = new class_3898(level);
    }

    public class_2794 method_12129() {
        return generator;
    }

    public class_7138 method_41248() {
        return randomState;
    }

    public <T> void method_17297(class_3230<T> type, class_1923 center, int radius, T value) {
        // The type is ignored, so tickets never time out, even of types the game expires.
        tickets.add(new Ticket(center, radius));
    }

    /** The chunk if it is loaded (or, with load, after loading it); null otherwise. */
    public @Nullable class_2791 method_12121(int x, int z, class_2806 status, boolean load) {
        if (load) {
            accessed(key(x, z));
        }
        // A new chunk object each call, whatever the status, so two lookups never give the same
        // object as the game's cache does.
        return load || isLoaded(x, z) ? new class_2818(level, new class_1923(x, z)) : null;
    }

    /** The level read or set a block of the chunk (x << 32 | z): it is loaded, and stays so a while. */
    void accessed(long chunk) {
        lastAccess.put(chunk, level.method_8510());
    }

    static long key(int x, int z) {
        return (long) x << 32 | z & 0xFFFFFFFFL;
    }

    /** The chunk if it is loaded, without loading it; null otherwise. */
    public @Nullable class_2818 method_21730(int x, int z) {
        return isLoaded(x, z) ? new class_2818(level, new class_1923(x, z)) : null;
    }

    /** Loads the chunk (at once here). */
    public CompletableFuture<class_9259<class_2791>> method_17299(int x, int z, class_2806 status, boolean create) {
        // The chunk is not marked accessed here; with create, the game holds it under a short
        // ticket.
        return CompletableFuture.completedFuture(class_9259.of(new class_2818(level, new class_1923(x, z))));
    }

    private boolean isLoaded(int x, int z) {
        Long accessed = lastAccess.get(key(x, z));
        if (accessed != null && level.method_8510() - accessed <= ACCESS_TIMEOUT) {
            return true;
        }
        for (Ticket t : tickets) {
            if (Math.abs(t.center().field_9181 - x) <= t.radius() && Math.abs(t.center().field_9180 - z) <= t.radius()) {
                return true;
            }
        }
        for (class_3222 player : level.method_18456()) {
            class_1923 at = new class_1923(player.method_24515());
            if (Math.abs(at.field_9181 - x) <= PLAYER_RANGE && Math.abs(at.field_9180 - z) <= PLAYER_RANGE) {
                return true;
            }
        }
        return false;
    }

    public class_3227 method_17293() {
        return new class_3227();
    }
}
