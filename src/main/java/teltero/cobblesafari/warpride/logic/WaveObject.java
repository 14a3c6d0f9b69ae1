/*
 * Describes one wave object. The factories fill in the fields a kind does not use: a portal gets
 * lane -1, and bonuses and hazards get rank 0 and typeId 0.
 */
package teltero.cobblesafari.warpride.logic;

/**
 * One object on a wave: a bonus or a hazard on a lane, or a portal that takes no lane.
 */
public record WaveObject(Kind kind, int lane, int rank, int typeId) {

    /** The client reads the ordinal: 0 positive, 1 negative, 2 portal. */
    public enum Kind {
        POSITIVE,
        NEGATIVE,
        PORTAL
    }

    public static WaveObject portal(int rank, int typeId) {
        // Lane -1 stands for no lane, so lane checks must skip portals.
        return new WaveObject(Kind.PORTAL, -1, rank, typeId);
    }

    public static WaveObject positive(int lane) {
        return new WaveObject(Kind.POSITIVE, lane, 0, 0);
    }

    public static WaveObject negative(int lane) {
        return new WaveObject(Kind.NEGATIVE, lane, 0, 0);
    }

    public boolean isPortal() {
        return kind == Kind.PORTAL;
    }
}
