/*
 * The four positions a bridge piece can take across its width. They are derived from whether
 * matching peers sit on its left and right, and serialized by lowercase name through method_15434.
 */
package teltero.cobblesafari.block.misc;

import net.minecraft.class_3542;

public enum BridgeLine implements class_3542 {
    SOLO("solo"),
    LEFT("left"),
    MIDDLE("middle"),
    RIGHT("right");

    private final String name;

    BridgeLine(String name) {
        this.name = name;
    }

    @Override
    public String method_15434() {
        return this.name;
    }

    /**
     * A peer only on the right makes this the LEFT piece, one only on the left makes it RIGHT,
     * both give MIDDLE, and neither gives SOLO.
     */
    public static BridgeLine of(boolean peerLeft, boolean peerRight) {
        if (peerLeft && peerRight) return MIDDLE;
        if (peerRight) return LEFT;
        if (peerLeft) return RIGHT;
        return SOLO;
    }
}
