// Stand-in for Minecraft's Vec3 (class_243): only what this mod calls.
package net.minecraft;

import org.joml.Vector3f;

public class class_243 implements class_2374 {
    public static final class_243 field_1353 = new class_243(0, 0, 0);

    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(Vector3f v) {
        this(v.x(), v.y(), v.z());
    }

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public static class_243 method_24953(class_2382 v) {
        return new class_243(v.method_10263() + 0.5, v.method_10264() + 0.5, v.method_10260() + 0.5);
    }

    public static class_243 method_24955(class_2382 v) {
        return new class_243(v.method_10263() + 0.5, v.method_10264(), v.method_10260() + 0.5);
    }

    public static class_243 method_1030(float pitch, float yaw) {
        // Exact Math.cos and Math.sin are used here, while the game takes these from its float
        // sine table, so results can differ in the last digits.
        float cy = (float) Math.cos(-yaw * (Math.PI / 180.0) - Math.PI);
        float sy = (float) Math.sin(-yaw * (Math.PI / 180.0) - Math.PI);
        float cp = (float) -Math.cos(-pitch * (Math.PI / 180.0));
        float sp = (float) Math.sin(-pitch * (Math.PI / 180.0));
        return new class_243(sy * cp, sp, cy * cp);
    }

    @Override
    public double method_10216() {
        return field_1352;
    }

    @Override
    public double method_10214() {
        return field_1351;
    }

    @Override
    public double method_10215() {
        return field_1350;
    }

    public class_243 method_1019(class_243 o) {
        return method_1031(o.field_1352, o.field_1351, o.field_1350);
    }

    public class_243 method_1031(double x, double y, double z) {
        return new class_243(field_1352 + x, field_1351 + y, field_1350 + z);
    }

    public class_243 method_1020(class_243 o) {
        return method_1031(-o.field_1352, -o.field_1351, -o.field_1350);
    }

    public class_243 method_1021(double f) {
        return method_18805(f, f, f);
    }

    public class_243 method_18805(double fx, double fy, double fz) {
        return new class_243(field_1352 * fx, field_1351 * fy, field_1350 * fz);
    }

    public class_243 method_22882() {
        return method_1021(-1.0);
    }

    public double method_1033() {
        return Math.sqrt(method_1027());
    }

    public double method_1027() {
        return field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350;
    }

    public double method_37267() {
        return Math.sqrt(field_1352 * field_1352 + field_1350 * field_1350);
    }

    public class_243 method_1029() {
        double len = method_1033();
        return len < 1.0E-4 ? field_1353 : new class_243(field_1352 / len, field_1351 / len, field_1350 / len);
    }

    public double method_1022(class_243 o) {
        return Math.sqrt(method_1025(o));
    }

    public double method_1025(class_243 o) {
        double dx = o.field_1352 - field_1352, dy = o.field_1351 - field_1351, dz = o.field_1350 - field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_243 method_1024(float radians) {
        double c = Math.cos(radians), s = Math.sin(radians);
        return new class_243(field_1352 * c + field_1350 * s, field_1351, field_1350 * c - field_1352 * s);
    }

    public Vector3f method_46409() {
        return new Vector3f((float) field_1352, (float) field_1351, (float) field_1350);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_243 v && Double.compare(v.field_1352, field_1352) == 0
                && Double.compare(v.field_1351, field_1351) == 0 && Double.compare(v.field_1350, field_1350) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(field_1352) * 961 + Double.hashCode(field_1351) * 31 + Double.hashCode(field_1350);
    }

    @Override
    public String toString() {
        return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")";
    }
}
