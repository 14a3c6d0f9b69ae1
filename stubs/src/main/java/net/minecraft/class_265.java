// Stand-in for Minecraft's VoxelShape (class_265): a list of boxes in block-local coordinates.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class class_265 {
    private final List<class_238> boxes;

    class_265(List<class_238> boxes) {
        this.boxes = Collections.unmodifiableList(boxes);
    }

    public boolean method_1110() {
        return boxes.isEmpty();
    }

    /** The boxes of this shape (host helper, like toAabbs). */
    public List<class_238> method_1090() {
        return boxes;
    }

    public void method_1089(class_259.class_260 consumer) {
        for (class_238 b : boxes) {
            consumer.consume(b.field_1323, b.field_1322, b.field_1321, b.field_1320, b.field_1325, b.field_1324);
        }
    }

    public double method_1091(class_2350.class_2351 axis) {
        if (boxes.isEmpty()) return Double.POSITIVE_INFINITY;
        double min = Double.POSITIVE_INFINITY;
        for (class_238 b : boxes) min = Math.min(min, b.method_1001(axis));
        return min;
    }

    public double method_1105(class_2350.class_2351 axis) {
        if (boxes.isEmpty()) return Double.NEGATIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        for (class_238 b : boxes) max = Math.max(max, b.method_990(axis));
        return max;
    }

    public class_238 method_1107() {
        if (boxes.isEmpty()) {
            throw new UnsupportedOperationException("No bounds for empty shape.");
        }
        class_2350.class_2351 x = class_2350.class_2351.field_11048, y = class_2350.class_2351.field_11052, z = class_2350.class_2351.field_11051;
        return new class_238(method_1091(x), method_1091(y), method_1091(z), method_1105(x), method_1105(y), method_1105(z));
    }

    public class_265 method_1096(double dx, double dy, double dz) {
        if (boxes.isEmpty()) return this;
        List<class_238> moved = new ArrayList<>(boxes.size());
        for (class_238 b : boxes) moved.add(b.method_989(dx, dy, dz));
        return new class_265(moved);
    }

    /** The same shape; boxes are kept as they are. */
    public class_265 method_1097() {
        return this;
    }

    /** Whether the point (block-local) lies inside one of the boxes. */
    public boolean contains(double x, double y, double z) {
        for (class_238 b : boxes) {
            if (x >= b.field_1323 && x <= b.field_1320 && y >= b.field_1322 && y <= b.field_1325 && z >= b.field_1321 && z <= b.field_1324) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Shapes with equal box lists count as equal in this stub, while Minecraft's VoxelShape
        // keeps the identity equality of Object.
        return o instanceof class_265 s && s.boxes.equals(boxes);
    }

    @Override
    public int hashCode() {
        return boxes.hashCode();
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
