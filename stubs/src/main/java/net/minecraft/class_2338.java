// Stand-in for Minecraft's BlockPos (class_2338) and MutableBlockPos (class_2338.class_2339): only what this mod calls.
package net.minecraft;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public class_2338(class_2382 v) {
        this(v.method_10263(), v.method_10264(), v.method_10260());
    }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static class_2338 method_49638(class_2374 pos) {
        return method_49637(pos.method_10216(), pos.method_10214(), pos.method_10215());
    }

    public long method_10063() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    public static class_2338 method_10092(long packed) {
        int px = (int) (packed >> 38);
        int py = (int) (packed << 52 >> 52);
        int pz = (int) (packed << 26 >> 38);
        return new class_2338(px, py, pz);
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        // Called on a class_2339 cursor, a zero offset returns the cursor itself, which later
        // moves, while Minecraft's mutable position returns an immutable copy.
        return dx == 0 && dy == 0 && dz == 0 ? this : new class_2338(x + dx, y + dy, z + dz);
    }

    public class_2338 method_10093(class_2350 dir) {
        return method_10079(dir, 1);
    }

    public class_2338 method_10079(class_2350 dir, int n) {
        // Called on a class_2339 cursor, n of 0 likewise returns the cursor itself rather than an
        // immutable copy as in Minecraft.
        return n == 0 ? this : new class_2338(x + dir.method_10148() * n, y + dir.method_10164() * n, z + dir.method_10165() * n);
    }

    public class_2338 method_10084() {
        return method_10079(class_2350.field_11036, 1);
    }

    public class_2338 method_10086(int n) {
        return method_10079(class_2350.field_11036, n);
    }

    public class_2338 method_10074() {
        return method_10079(class_2350.field_11033, 1);
    }

    public class_2338 method_10087(int n) {
        return method_10079(class_2350.field_11033, n);
    }

    public class_2338 method_10095() {
        return method_10079(class_2350.field_11043, 1);
    }

    public class_2338 method_10072() {
        return method_10079(class_2350.field_11035, 1);
    }

    public class_2338 method_10067() {
        return method_10079(class_2350.field_11039, 1);
    }

    public class_2338 method_10078() {
        return method_10079(class_2350.field_11034, 1);
    }

    public class_2338 method_10081(class_2382 v) {
        return method_10069(v.method_10263(), v.method_10264(), v.method_10260());
    }

    public class_2338 method_10059(class_2382 v) {
        return method_10069(-v.method_10263(), -v.method_10264(), -v.method_10260());
    }

    public class_2338 method_10062() {
        return this;
    }

    public class_2339 method_25503() {
        return new class_2339(x, y, z);
    }

    /** Every position in the box between two corners, inclusive (one mutable cursor). */
    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
        int minX = Math.min(a.x, b.x), minY = Math.min(a.y, b.y), minZ = Math.min(a.z, b.z);
        int maxX = Math.max(a.x, b.x), maxY = Math.max(a.y, b.y), maxZ = Math.max(a.z, b.z);
        return () -> new Iterator<>() {
            private final class_2339 cursor = new class_2339(minX, minY, minZ);
            private int index;
            private final int sx = maxX - minX + 1, sy = maxY - minY + 1, sz = maxZ - minZ + 1;

            @Override
            public boolean hasNext() {
                return index < sx * sy * sz;
            }

            @Override
            public class_2338 next() {
                if (!hasNext()) throw new NoSuchElementException();
                int i = index++;
                return cursor.method_10103(minX + i % sx, minY + (i / sx) % sy, minZ + i / (sx * sy));
            }
        };
    }

    public static class class_2339 extends class_2338 {
        public class_2339() {
            this(0, 0, 0);
        }

        public class_2339(int x, int y, int z) {
            super(x, y, z);
        }

        public class_2339 method_10103(int nx, int ny, int nz) {
            this.x = nx;
            this.y = ny;
            this.z = nz;
            return this;
        }

        public class_2339 method_25505(class_2382 v, class_2350 dir) {
            return method_10103(v.method_10263() + dir.method_10148(), v.method_10264() + dir.method_10164(), v.method_10260() + dir.method_10165());
        }

        public class_2339 method_25504(class_2382 v, int dx, int dy, int dz) {
            return method_10103(v.method_10263() + dx, v.method_10264() + dy, v.method_10260() + dz);
        }

        public class_2339 method_10098(class_2350 dir) {
            return method_10103(x + dir.method_10148(), y + dir.method_10164(), z + dir.method_10165());
        }

        public class_2339 method_10100(int dx, int dy, int dz) {
            return method_10103(x + dx, y + dy, z + dz);
        }

        public class_2339 method_33098(int ny) {
            this.y = ny;
            return this;
        }

        @Override
        public class_2338 method_10062() {
            return new class_2338(x, y, z);
        }
    }
}
