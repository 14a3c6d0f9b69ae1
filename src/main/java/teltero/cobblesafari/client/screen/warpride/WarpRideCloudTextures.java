/*
 * Supplies the two cloud textures for the warp ride: an authored image is used when its lookup is
 * present, and otherwise a procedural white-with-alpha image is built once and registered under a
 * generated id. ensure() updates the shared static wall and ring fields. Until it runs, wall() and
 * ring() return the generated ids even though nothing is registered under them yet. The wall is
 * tileable fractal noise from wrappedNoise. The ring is a Gaussian band around RING_RADIUS, shaped
 * by three-dimensional noise from fbm3 and noise3. Both pass noise through the same 0.42
 * threshold, 0.30 ramp and smoothstep.
 */
package teltero.cobblesafari.client.screen.warpride;

import static org.lwjgl.opengl.GL11.GL_REPEAT;
import static org.lwjgl.opengl.GL11.GL_TEXTURE_2D;
import static org.lwjgl.opengl.GL11.GL_TEXTURE_WRAP_S;
import static org.lwjgl.opengl.GL11.GL_TEXTURE_WRAP_T;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class WarpRideCloudTextures {
    public static final class_2960 AUTHORED_WALL = class_2960.method_60655("cobblesafari",
            "textures/gui/warpride/cloud_wall.png");
    public static final class_2960 AUTHORED_RING = class_2960.method_60655("cobblesafari",
            "textures/gui/warpride/cloud_ring.png");
    private static final class_2960 GENERATED_WALL = class_2960.method_60655("cobblesafari",
            "warpride/generated/cloud_wall");
    private static final class_2960 GENERATED_RING = class_2960.method_60655("cobblesafari",
            "warpride/generated/cloud_ring");

    /**
     * These start at the generated ids, and each ensure() call overwrites them with whichever id
     * resolve picks.
     */
    private static class_2960 wall = GENERATED_WALL;
    private static class_2960 ring = GENERATED_RING;

    private static final int WALL_SIZE = 256;
    private static final int RING_SIZE = 512;
    private static final int SEED = 0xBF;

    /**
     * RING_RADIUS is in buildRing's -1..1 coordinates, so 0.80 puts the band centre about 205 px
     * from the middle of the 512 px image.
     */
    public static final float RING_RADIUS = 0.80f;
    /**
     * This divides the distance from the radius in the Gaussian: at r = 0.80 ± 0.07, q is ±1 and
     * the mask is exp(-2.2) ≈ 0.11.
     */
    private static final double RING_WIDTH = 0.07;

    /**
     * These flags build and register each procedural image at most once, however often ensure() is
     * called.
     */
    private static boolean wallGenerated;
    private static boolean ringGenerated;

    public static class_2960 wall() {
        return wall;
    }

    public static class_2960 ring() {
        return ring;
    }

    private WarpRideCloudTextures() {
    }

    /**
     * Each texture is resolved on its own, so one can be authored while the other is generated.
     */
    public static void ensure() {
        wall = resolve(AUTHORED_WALL, GENERATED_WALL, true);
        ring = resolve(AUTHORED_RING, GENERATED_RING, false);
    }

    private static class_2960 resolve(class_2960 authored, class_2960 generated, boolean isWall) {
        class_310 mc = class_310.method_1551();
        // The authored image wins whenever its lookup is present and is configured on every call.
        // The generation flags are left untouched, so a later call without the authored image
        // still builds the procedural one.
        if (mc.method_1478().method_14486(authored).isPresent()) {
            configure(mc.method_1531().method_4619(authored));
            return authored;
        }
        // The flag is set before building, so a build that throws is not retried.
        if (isWall && !wallGenerated) {
            wallGenerated = true;
            register(generated, buildWall());
        } else if (!isWall && !ringGenerated) {
            ringGenerated = true;
            register(generated, buildRing());
        }
        return generated;
    }

    private static void register(class_2960 id, class_1011 image) {
        class_1043 texture = new class_1043(image);
        class_310.method_1551().method_1531().method_4616(id, texture);
        configure(texture);
    }

    /**
     * Authored and generated textures get the same setup. Repeat wrapping on both axes lets the
     * clouds tile when texture coordinates leave 0..1, and the wall's periodic noise makes that
     * tiling seamless.
     */
    private static void configure(class_1044 texture) {
        texture.method_4527(true, false);
        texture.method_23207();
        GlStateManager._texParameter(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_REPEAT);
        GlStateManager._texParameter(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_REPEAT);
    }

    private static class_1011 buildWall() {
        class_1011 image = new class_1011(WALL_SIZE, WALL_SIZE, false);
        for (int y = 0; y < WALL_SIZE; y++) {
            for (int x = 0; x < WALL_SIZE; x++) {
                double sum = 0;
                double amplitude = 0.5;
                double norm = 0;
                int frequency = 1;
                // Five octaves use periods of 8, 16, 32, 64 and 128 cells across the image, each
                // dividing 256. Amplitudes halve from 0.5, so norm ends at 0.96875 and sum/norm
                // stays within 0..1.
                for (int octave = 0; octave < 5; octave++) {
                    int period = 8 * frequency;
                    sum += amplitude * wrappedNoise((x / (double) WALL_SIZE) * period,
                            (y / (double) WALL_SIZE) * period, period);
                    norm += amplitude;
                    amplitude *= 0.5;
                    frequency *= 2;
                }
                // Noise at or below 0.42 becomes fully transparent and noise at or above 0.72
                // fully opaque. For example, 0.57 ramps to 0.5, which smooth leaves at 0.5.
                double cloud = smooth(clamp01(((sum / norm) - 0.42) / 0.30));
                image.method_4305(x, y, whiteWithAlpha(cloud));
            }
        }
        return image;
    }

    private static class_1011 buildRing() {
        class_1011 image = new class_1011(RING_SIZE, RING_SIZE, false);
        for (int y = 0; y < RING_SIZE; y++) {
            for (int x = 0; x < RING_SIZE; x++) {
                // This maps pixel centres to -1..1; for x = 0, u = (0.5/512)·2 − 1 ≈ −0.998.
                double u = ((x + 0.5) / RING_SIZE) * 2 - 1;
                double v = ((y + 0.5) / RING_SIZE) * 2 - 1;
                double r = Math.hypot(u, v);
                double q = (r - RING_RADIUS) / RING_WIDTH;
                double mask = Math.exp(-q * q * 2.2);
                double alpha = 0.0;
                // Noise is skipped where the Gaussian is negligible: exp(−2.2q²) falls below 0.003
                // at |q| ≈ 1.62, about 0.114 from the radius.
                if (mask > 0.003) {
                    double theta = Math.atan2(v, u);
                    // Sampling by cos and sin of the angle, rather than theta itself, keeps the
                    // noise continuous across atan2's jump at ±π. The first two inputs stay within
                    // 2.4..7.6, and r·4.5 varies the pattern across the band.
                    double n = fbm3(Math.cos(theta) * 2.6 + 5.0,
                            Math.sin(theta) * 2.6 + 5.0,
                            r * 4.5,
                            5);
                    alpha = mask * smooth(clamp01((n - 0.42) / 0.30));
                }
                image.method_4305(x, y, whiteWithAlpha(alpha));
            }
        }
        return image;
    }

    private static int whiteWithAlpha(double alpha) {
        // Alpha goes in the top byte and RGB is fixed at white; 0.5 gives round(127.5) = 128, so
        // the result is 0x80FFFFFF.
        int a = (int) Math.round(clamp01(alpha) * 255.0);
        return (a << 24) | 0xFFFFFF;
    }

    /**
     * Frequencies grow by 2.03 per octave while amplitudes halve, and dividing by the amplitude
     * sum keeps the result within 0..1. With octaves of 0, norm stays 0 and the result is NaN.
     */
    private static double fbm3(double x, double y, double z, int octaves) {
        double sum = 0;
        double amplitude = 0.5;
        double frequency = 1.0;
        double norm = 0;
        for (int i = 0; i < octaves; i++) {
            sum += amplitude * noise3(x * frequency, y * frequency, z * frequency);
            norm += amplitude;
            amplitude *= 0.5;
            frequency *= 2.03;
        }
        return sum / norm;
    }

    /**
     * This is value noise: a trilinear blend of hashed lattice corners with smoothstep weights,
     * giving values in 0..1 that are continuous across cell boundaries.
     */
    private static double noise3(double x, double y, double z) {
        int x0 = (int) Math.floor(x);
        int y0 = (int) Math.floor(y);
        int z0 = (int) Math.floor(z);
        double fx = smooth(x - x0);
        double fy = smooth(y - y0);
        double fz = smooth(z - z0);
        double a = lerp(lerp(hash(x0, y0, z0), hash(x0 + 1, y0, z0), fx),
                lerp(hash(x0, y0 + 1, z0), hash(x0 + 1, y0 + 1, z0), fx), fy);
        double b = lerp(lerp(hash(x0, y0, z0 + 1), hash(x0 + 1, y0, z0 + 1), fx),
                lerp(hash(x0, y0 + 1, z0 + 1), hash(x0 + 1, y0 + 1, z0 + 1), fx), fy);
        return lerp(a, b, fz);
    }

    /**
     * This is a two-dimensional slice at fixed z = 7 with corner indices wrapped modulo period, so
     * the value at x = period equals the value at 0. With period 8, cell 7 blends into corner 0.
     */
    private static double wrappedNoise(double x, double y, int period) {
        int x0 = (int) Math.floor(x);
        int y0 = (int) Math.floor(y);
        double fx = smooth(x - x0);
        double fy = smooth(y - y0);
        int xa = Math.floorMod(x0, period);
        int xb = Math.floorMod(x0 + 1, period);
        int ya = Math.floorMod(y0, period);
        int yb = Math.floorMod(y0 + 1, period);
        return lerp(lerp(hash(xa, ya, 7), hash(xb, ya, 7), fx),
                lerp(hash(xa, yb, 7), hash(xb, yb, 7), fx), fy);
    }

    /**
     * The multiplications wrap on int overflow; the low 16 bits divided by 0xFFFF give a value in
     * 0..1 inclusive.
     */
    private static double hash(int x, int y, int z) {
        int h = x * 374761393 + y * 668265263 + z * 2147483647 + 382178273;
        h = (h ^ (h >>> 13)) * 1274126177;
        return ((h ^ (h >>> 16)) & 0xFFFF) / (double) 0xFFFF;
    }

    /**
     * This is smoothstep, 3t² − 2t³: on 0..1 it stays within 0..1 with zero slope at both ends,
     * e.g. 0.25 → 0.15625.
     */
    private static double smooth(double t) {
        return t * t * (3.0 - 2.0 * t);
    }

    private static double lerp(double a, double b, double t) {
        return a + (b - a) * t;
    }

    private static double clamp01(double v) {
        return Math.max(0.0, Math.min(1.0, v));
    }
}
