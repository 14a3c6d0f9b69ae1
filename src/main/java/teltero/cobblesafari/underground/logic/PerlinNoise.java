/*
 * Builds a seeded permutation once. noise2d then hashes a point's four grid corners through it and
 * blends their gradient values with a fade curve, and noise2dNormalized rescales the result to
 * 0..1. The same seed always gives the same noise field.
 */
package teltero.cobblesafari.underground.logic;

import java.util.Random;

/** Seeded 2D Perlin gradient noise. */
public final class PerlinNoise {

    /**
     * The 256 shuffled values are stored twice, so an index such as perm[xi] + yi + 1, at most 255
     * + 255 + 1 = 511, never needs wrapping.
     */
    private final int[] perm = new int[512];

    public PerlinNoise(long seed) {
        int[] p = new int[256];
        for (int i = 0; i < 256; i++) {
            p[i] = i;
        }
        Random random = new Random(seed);
        // A Fisher-Yates shuffle driven by the seeded Random, so each seed gives one fixed
        // permutation of 0..255.
        for (int i = 255; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int t = p[i];
            p[i] = p[j];
            p[j] = t;
        }
        for (int i = 0; i < 512; i++) {
            perm[i] = p[i & 255];
        }
    }

    /** The noise at (x, y), in -1..1 (0 on every integer point). */
    private double noise2d(double x, double y) {
        // The & 255 wraps the cell index, so the pattern repeats every 256 units. xf and yf stay
        // the fractional part in 0..1, for negative inputs too.
        int xi = (int) Math.floor(x) & 255;
        int yi = (int) Math.floor(y) & 255;
        double xf = x - Math.floor(x);
        double yf = y - Math.floor(y);
        double u = fade(xf);
        double v = fade(yf);
        int aa = perm[perm[xi] + yi];
        int ab = perm[perm[xi] + yi + 1];
        int ba = perm[perm[xi + 1] + yi];
        int bb = perm[perm[xi + 1] + yi + 1];
        double x1 = lerp(u, grad(aa, xf, yf), grad(ba, xf - 1, yf));
        double x2 = lerp(u, grad(ab, xf, yf - 1), grad(bb, xf - 1, yf - 1));
        return lerp(v, x1, x2);
    }

    /** The noise at (x, y), mapped to 0..1. */
    public double noise2dNormalized(double x, double y) {
        // -1 maps to 0, 0 to 0.5 and 1 to 1, and the clamp keeps the result in range whatever
        // noise2d returns.
        return Math.max(0.0, Math.min(1.0, (noise2d(x, y) + 1.0) / 2.0));
    }

    private static double fade(double t) {
        // The curve is 6t^5 - 15t^4 + 10t^3: 0 at 0, 0.5 at 0.5 and 1 at 1, with flat ends so
        // neighbouring cells blend without creases.
        return t * t * t * (t * (t * 6 - 15) + 10);
    }

    private static double lerp(double t, double a, double b) {
        return a + t * (b - a);
    }

    private static double grad(int hash, double x, double y) {
        // The low three bits of the hash pick one of eight gradient directions, which is dotted
        // with the point's offset from that corner.
        return switch (hash & 7) {
            case 0 -> x + y;
            case 1 -> -x + y;
            case 2 -> x - y;
            case 3 -> -x - y;
            case 4 -> x;
            case 5 -> -x;
            case 6 -> y;
            default -> -y;
        };
    }
}
