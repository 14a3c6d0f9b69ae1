/*
 * Builds integer offset lists that attacks add to a floor position to lay tiles in a shape;
 * filledCircle returns a new list on each call.
 */
package teltero.cobblesafari.csboss.attack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;

/** Block offsets of the shapes the attacks lay on the floor. */
public final class CsBossGridShapes {

    private CsBossGridShapes() {
    }

    /** The horizontal offsets within radius of the origin (y = 0). */
    public static Iterable<class_2338> filledCircle(int radius) {
        List<class_2338> offsets = new ArrayList<>();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // The integer distance test means radius 1 gives the center plus its four
                // neighbours (5 offsets), not a 3x3 square. Radius 0 gives only the origin, and a
                // negative radius gives nothing.
                if (dx * dx + dz * dz <= radius * radius) {
                    offsets.add(new class_2338(dx, 0, dz));
                }
            }
        }
        return offsets;
    }
}
