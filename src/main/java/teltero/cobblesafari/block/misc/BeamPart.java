/*
 * Maps the nine beam cells to and from their offsets around the centre cell, reading declaration
 * order as a 3-by-3 grid row by row; dx and dz split the ordinal, and at rebuilds the ordinal from
 * them.
 */
package teltero.cobblesafari.block.misc;

import net.minecraft.class_3542;

/**
 * The nine cells of a belltower beam, row by row from the north-west corner of a beam facing
 * north; P5 is the centre. Each part knows its offset from the centre in that north frame.
 */
public enum BeamPart implements class_3542 {
    P1, P2, P3, P4, P5, P6, P7, P8, P9;

    /** East-west offset from P5, facing north: -1 west, 1 east. */
    public int dx() {
        return ordinal() % 3 - 1;
    }

    /** North-south offset from P5, facing north: -1 north, 1 south. */
    public int dz() {
        return ordinal() / 3 - 1;
    }

    /** The part at the given north-frame offset from the centre. */
    public static BeamPart at(int dx, int dz) {
        // Inverse of dx and dz: at(1, -1) gives index 0 * 3 + 1 + 1 = 2, which is P3. Both offsets
        // must lie in -1..1 to name a real cell.
        return values()[(dz + 1) * 3 + dx + 1];
    }

    @Override
    public String method_15434() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
