// Stand-in for Minecraft's Mth (class_3532): only what this mod calls.
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    public static float method_15374(float radians) {
        // This uses exact Math.sin, and method_15362 uses exact Math.cos. Minecraft's Mth reads
        // both from a lookup table, so results can differ slightly from the game's.
        return (float) Math.sin(radians);
    }

    public static float method_15362(float radians) {
        return (float) Math.cos(radians);
    }

    public static int method_15384(double value) {
        return (int) Math.ceil(value);
    }

    public static int method_15340(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double method_15350(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double method_15349(double y, double x) {
        return Math.atan2(y, x);
    }

    public static float method_15393(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    public static float method_15381(float from, float to) {
        return method_15393(to - from);
    }

    public static float method_15388(float from, float to, float maxStep) {
        float delta = method_15381(from, to);
        return from + method_15363(delta, -maxStep, maxStep);
    }

    public static float method_16439(float t, float a, float b) {
        return a + t * (b - a);
    }

    public static float method_17821(float t, float a, float b) {
        return a + t * method_15393(b - a);
    }

    public static float method_15344(class_5819 random, float min, float max) {
        return min >= max ? min : random.method_43057() * (max - min) + min;
    }

    public static int method_15395(class_5819 random, int min, int max) {
        return min >= max ? min : random.method_43048(max - min + 1) + min;
    }

    /** A stable per-position seed (used for position-picked variants). */
    public static long method_15389(class_2382 pos) {
        return method_15371(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    public static long method_15371(int x, int y, int z) {
        // This hashes differently from Minecraft's Mth.getSeed, so per-position seeds and the
        // variants picked from them differ from the game's.
        long h = x * 0x9E3779B97F4A7C15L ^ y * 0xC2B2AE3D27D4EB4FL ^ z * 0x165667B19E3779F9L;
        h ^= h >>> 31;
        h *= 0xBF58476D1CE4E5B9L;
        return h ^ (h >>> 29);
    }
}
