/*
 * Collects piece boxes per thread, in a map keyed by the start position's method_10063 long.
 * beginCapture must run before the placement and endCapture after it; outside that window record
 * does nothing and consume returns null. Boxes recorded for the same start are merged into one box
 * that encloses them all.
 */
package teltero.cobblesafari.dungeon;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_3341;

import org.jetbrains.annotations.Nullable;

/**
 * The footprint of the pieces a jigsaw placement actually assembled. While a capture is open the
 * placement records each piece's box under its start position; {@link #consume} takes their union.
 */
public final class DungeonStructureBounds {

    private DungeonStructureBounds() {}

    /**
     * Thread-local, so placements on different threads each keep their own capture; endCapture
     * removes it so nothing lingers on a reused thread.
     */
    private static final ThreadLocal<Map<Long, class_3341>> CAPTURE = new ThreadLocal<>();

    public static void beginCapture() {
        // Calling this again replaces any open capture and discards what it held.
        CAPTURE.set(new HashMap<>());
    }

    public static void endCapture() {
        CAPTURE.remove();
    }

    /** Adds a placed piece's box to the structure started at the position (only while capturing). */
    public static void record(class_2338 start, class_3341 pieceBox) {
        Map<Long, class_3341> capture = CAPTURE.get();
        if (capture != null) {
            // merge stores the first box for a start as it is, and combines every later box for
            // that start with union.
            capture.merge(start.method_10063(), pieceBox, DungeonStructureBounds::union);
        }
    }

    /** The union of the pieces recorded for the start, removed from the capture; null if none. */
    @Nullable
    public static class_3341 consume(class_2338 start) {
        Map<Long, class_3341> capture = CAPTURE.get();
        return capture == null ? null : capture.remove(start.method_10063());
    }

    /**
     * Gives the smallest box holding both: on each axis it takes the lower minimum and the higher
     * maximum. For example, x 0..10 and x 5..20 give x 0..20.
     */
    private static class_3341 union(class_3341 a, class_3341 b) {
        return new class_3341(Math.min(a.method_35415(), b.method_35415()), Math.min(a.method_35416(), b.method_35416()),
                Math.min(a.method_35417(), b.method_35417()), Math.max(a.method_35418(), b.method_35418()),
                Math.max(a.method_35419(), b.method_35419()), Math.max(a.method_35420(), b.method_35420()));
    }
}
