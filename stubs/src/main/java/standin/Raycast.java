// Host helper: where a segment first enters a box, and the blocks near a segment.
package standin;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;

import org.jetbrains.annotations.Nullable;

public final class Raycast {
    private Raycast() {
    }

    /** Where the segment enters the box: the fraction along it and the face crossed. */
    public record Entry(double t, class_2350 face) {
    }

    /**
     * Where the segment enters the box, or null: a segment that starts inside the box (or on its
     * face, going away) or only grazes a face does not hit it.
     */
    public static @Nullable Entry clip(class_238 box, class_243 from, class_243 to) {
        double[] start = {from.field_1352, from.field_1351, from.field_1350};
        double[] delta = {to.field_1352 - from.field_1352, to.field_1351 - from.field_1351, to.field_1350 - from.field_1350};
        double[] min = {box.field_1323, box.field_1322, box.field_1321};
        double[] max = {box.field_1320, box.field_1325, box.field_1324};
        double enter = Double.NEGATIVE_INFINITY, leave = Double.POSITIVE_INFINITY;
        int axis = -1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(delta[i]) < 1.0E-12) {
                if (start[i] <= min[i] || start[i] >= max[i]) {
                    return null;
                }
                continue;
            }
            double t1 = (min[i] - start[i]) / delta[i], t2 = (max[i] - start[i]) / delta[i];
            if (Math.min(t1, t2) > enter) {
                enter = Math.min(t1, t2);
                axis = i;
            }
            leave = Math.min(leave, Math.max(t1, t2));
        }
        if (axis < 0 || enter < 0.0 || enter > 1.0 || enter >= leave) {
            return null;
        }
        class_2350 face = class_2350.method_10156(class_2350.class_2351.values()[axis],
                delta[axis] > 0 ? class_2350.class_2352.field_11060 : class_2350.class_2352.field_11056);
        return new Entry(enter, face);
    }

    /** The block positions around the segment, near enough for a block's shape to reach it. */
    public static Iterable<class_2338> blocksAround(class_243 from, class_243 to) {
        return class_2338.method_10097(
                class_2338.method_49637(Math.min(from.field_1352, to.field_1352) - 1, Math.min(from.field_1351, to.field_1351) - 1, Math.min(from.field_1350, to.field_1350) - 1),
                class_2338.method_49637(Math.max(from.field_1352, to.field_1352) + 1, Math.max(from.field_1351, to.field_1351) + 1, Math.max(from.field_1350, to.field_1350) + 1));
    }
}
