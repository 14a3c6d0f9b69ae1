// Stand-in for Minecraft's Shapes (class_259): shape factories and the face-coverage checks that
// block support rules rest on.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public final class class_259 {
    private class_259() {
    }

    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 BLOCK = new class_265(List.of(new class_238(0, 0, 0, 1, 1, 1)));

    public static class_265 method_1073() {
        return EMPTY;
    }

    public static class_265 method_1077() {
        return BLOCK;
    }

    public static class_265 method_1081(double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x1 > x2 || y1 > y2 || z1 > z2) {
            throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        }
        if (x1 == x2 || y1 == y2 || z1 == z2) {
            return EMPTY;
        }
        return new class_265(List.of(new class_238(x1, y1, z1, x2, y2, z2)));
    }

    public static class_265 method_1084(class_265 a, class_265 b) {
        if (a.method_1110()) return b;
        if (b.method_1110()) return a;
        List<class_238> all = new ArrayList<>(a.method_1090());
        for (class_238 box : b.method_1090()) {
            if (!all.contains(box)) all.add(box);
        }
        return new class_265(all);
    }

    public static class_265 method_17786(class_265 first, class_265... others) {
        class_265 out = first;
        for (class_265 s : others) out = method_1084(out, s);
        return out;
    }

    /** Whether the boxes of the shape that touch the given face cover every point of the square [lo, hi] on that face. */
    public static boolean coversFace(class_265 shape, class_2350 face, double lo, double hi) {
        return coversFace(shape, face, lo, hi, -1, -1);
    }

    /**
     * Whether the face region [lo,hi]^2 minus the hole (holeLo,holeHi)^2 is covered by the boxes of the shape
     * that reach the face plane. A hole with holeLo < 0 means none.
     */
    public static boolean coversFace(class_265 shape, class_2350 face, double lo, double hi, double holeLo, double holeHi) {
        class_2350.class_2351 axis = face.method_10166();
        boolean positive = face.method_10171() == class_2350.class_2352.field_11056;
        class_2350.class_2351[] plane = switch (axis) {
            case field_11048 -> new class_2350.class_2351[]{class_2350.class_2351.field_11052, class_2350.class_2351.field_11051};
            case field_11052 -> new class_2350.class_2351[]{class_2350.class_2351.field_11048, class_2350.class_2351.field_11051};
            case field_11051 -> new class_2350.class_2351[]{class_2350.class_2351.field_11048, class_2350.class_2351.field_11052};
        };
        List<double[]> rects = new ArrayList<>();
        for (class_238 b : shape.method_1090()) {
            boolean touches = positive ? b.method_990(axis) >= 1.0 - 1.0E-7 : b.method_1001(axis) <= 1.0E-7;
            if (touches) {
                rects.add(new double[]{b.method_1001(plane[0]), b.method_990(plane[0]), b.method_1001(plane[1]), b.method_990(plane[1])});
            }
        }
        TreeSet<Double> us = new TreeSet<>(List.of(lo, hi));
        TreeSet<Double> vs = new TreeSet<>(List.of(lo, hi));
        for (double[] r : rects) {
            us.add(clamp(r[0], lo, hi));
            us.add(clamp(r[1], lo, hi));
            vs.add(clamp(r[2], lo, hi));
            vs.add(clamp(r[3], lo, hi));
        }
        if (holeLo >= 0) {
            // Boxes are only listed side by side, dropping exact duplicates, in this stub, while
            // Minecraft's Shapes.or joins both shapes into one voxel shape whose boxes may be
            // merged.
            us.add(holeLo);
            us.add(holeHi);
            vs.add(holeLo);
            vs.add(holeHi);
        }
        Double[] u = us.toArray(new Double[0]);
        Double[] v = vs.toArray(new Double[0]);
        for (int i = 0; i + 1 < u.length; i++) {
            for (int j = 0; j + 1 < v.length; j++) {
                double cu = (u[i] + u[i + 1]) / 2, cv = (v[j] + v[j + 1]) / 2;
                if (holeLo >= 0 && cu > holeLo && cu < holeHi && cv > holeLo && cv < holeHi) {
                    continue;
                }
                boolean covered = false;
                for (double[] r : rects) {
                    if (cu >= r[0] && cu <= r[1] && cv >= r[2] && cv <= r[3]) {
                        covered = true;
                        break;
                    }
                }
                if (!covered) {
                    return false;
                }
            }
        }
        return true;
    }

    private static double clamp(double value, double lo, double hi) {
        return Math.max(lo, Math.min(hi, value));
    }

    @FunctionalInterface
    public interface class_260 {
        void consume(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
    }
}
