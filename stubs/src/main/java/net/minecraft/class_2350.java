// Stand-in for Minecraft's Direction (class_2350) with Axis (class_2351) and Plane (class_2353).
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public enum class_2350 implements class_3542 {
    field_11033("down", 0, -1, 0),
    field_11036("up", 0, 1, 0),
    field_11043("north", 0, 0, -1),
    field_11035("south", 0, 0, 1),
    field_11039("west", -1, 0, 0),
    field_11034("east", 1, 0, 0);

    private final String name;
    private final int dx;
    private final int dy;
    private final int dz;

    class_2350(String name, int dx, int dy, int dz) {
        this.name = name;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    @Override
    public String method_15434() {
        return name;
    }

    public int method_10146() {
        return ordinal();
    }

    /** South 0, west 1, north 2, east 3; -1 for up and down. */
    public int method_10161() {
        return switch (this) {
            case field_11035 -> 0;
            case field_11039 -> 1;
            case field_11043 -> 2;
            case field_11034 -> 3;
            default -> -1;
        };
    }

    public static class_2350 method_10139(int index) {
        // Negative indices wrap with floorMod in this stub, so -1 gives east (index 3).
        // Minecraft's Direction takes the absolute value of index % 4, so -1 gives west (index 1).
        // Indices 0 to 3 give the same direction in both, and so does the masked value passed in
        // from the yaw lookup below.
        return switch (Math.floorMod(index, 4)) {
            case 0 -> field_11035;
            case 1 -> field_11039;
            case 2 -> field_11043;
            default -> field_11034;
        };
    }

    /** The horizontal direction a yaw (degrees) faces. */
    public static class_2350 method_10150(double yaw) {
        return method_10139((int) Math.floor(yaw / 90.0 + 0.5) & 3);
    }

    public int method_10148() {
        return dx;
    }

    public int method_10164() {
        return dy;
    }

    public int method_10165() {
        return dz;
    }

    public float method_10144() {
        return (method_10161() & 3) * 90.0F;
    }

    public class_2350 method_10153() {
        return switch (this) {
            case field_11033 -> field_11036;
            case field_11036 -> field_11033;
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    public class_2350 method_10170() {
        return switch (this) {
            case field_11043 -> field_11034;
            case field_11034 -> field_11035;
            case field_11035 -> field_11039;
            case field_11039 -> field_11043;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public class_2350 method_10160() {
        return switch (this) {
            case field_11043 -> field_11039;
            case field_11039 -> field_11035;
            case field_11035 -> field_11034;
            case field_11034 -> field_11043;
            default -> throw new IllegalStateException("Unable to get CCW facing of " + this);
        };
    }

    public class_2351 method_10166() {
        return dx != 0 ? class_2351.field_11048 : dy != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    public class_2350.class_2352 method_10171() {
        return dx + dy + dz > 0 ? class_2352.field_11056 : class_2352.field_11060;
    }

    public static class_2350 method_10156(class_2351 axis, class_2352 sign) {
        for (class_2350 d : values()) {
            if (d.method_10166() == axis && d.method_10171() == sign) return d;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * The axes print as their enum constant names here, since toString is not overridden.
     * Minecraft's Direction.Axis prints its lowercase name (x, y or z).
     */
    public enum class_2351 implements class_3542 {
        field_11048("x"),
        field_11052("y"),
        field_11051("z");

        private final String name;

        class_2351(String name) {
            this.name = name;
        }

        public boolean method_10179() {
            return this != field_11052;
        }

        public double method_10172(double x, double y, double z) {
            return switch (this) {
                case field_11048 -> x;
                case field_11052 -> y;
                case field_11051 -> z;
            };
        }

        @Override
        public String method_15434() {
            return name;
        }
    }

    public enum class_2352 {
        field_11056,
        field_11060
    }

    public enum class_2353 implements Iterable<class_2350> {
        field_11062(List.of(field_11043, field_11034, field_11035, field_11039)),
        field_11064(List.of(field_11036, field_11033));

        private final List<class_2350> faces;

        class_2353(List<class_2350> faces) {
            this.faces = faces;
        }

        @Override
        public Iterator<class_2350> iterator() {
            return faces.iterator();
        }
    }
}
