/*
 * Tracks one wave as the rider approaches it. Its index, position and objects are fixed at
 * construction. The crossed flag, the crossing tick and the resolved flag are set through the mark
 * methods and are never cleared. Callers compare the odometer against trackPos through depth, then
 * mark the crossing, then mark the impacts resolved.
 */
package teltero.cobblesafari.warpride.logic;

import java.util.List;

/**
 * One wave of the track: its objects at a track position, and whether the rider has crossed it
 * and its impacts have been resolved.
 */
public final class Wave {

    private final int index;
    private final double trackPos;
    private final List<WaveObject> objects;
    private boolean crossed;
    /**
     * Stays 0 until markCrossed runs, so it is meaningful only once hasCrossed is true.
     */
    private long crossTick;
    private boolean resolved;

    public Wave(int index, double trackPos, List<WaveObject> objects) {
        this.index = index;
        this.trackPos = trackPos;
        // List.copyOf gives an unmodifiable copy, so later changes to the caller's list never
        // reach the wave. It throws on a null list or a null element.
        this.objects = List.copyOf(objects);
    }

    public int index() {
        return index;
    }

    public double trackPos() {
        return trackPos;
    }

    public List<WaveObject> objects() {
        return objects;
    }

    public boolean hasPortal() {
        return portal() != null;
    }

    /** The wave's portal, or null when it has none. */
    public WaveObject portal() {
        // Scans the list on every call and returns the first portal in list order.
        for (WaveObject object : objects) {
            if (object.isPortal()) {
                return object;
            }
        }
        return null;
    }

    public boolean hasCrossed() {
        return crossed;
    }

    public void markCrossed(long tick) {
        this.crossed = true;
        this.crossTick = tick;
    }

    public long crossTick() {
        return crossTick;
    }

    public boolean isResolved() {
        return resolved;
    }

    public void markResolved() {
        this.resolved = true;
    }

    /** Distance still ahead of the rider; 0 or less once the rider has reached the wave. */
    public double depth(double odometer) {
        // With trackPos 40 and odometer 35 the depth is 5; at odometer 42 it is -2.
        return trackPos - odometer;
    }
}
