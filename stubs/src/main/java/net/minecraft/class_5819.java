// Stand-in for Minecraft's RandomSource (class_5819): a seeded random over java.util.Random.
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random;

    protected class_5819(long seed) {
        this.random = new Random(seed);
    }

    public static class_5819 method_43047() {
        // Seeded from System.nanoTime here, while the game's class uses its own unique-seed
        // generator.
        return new class_5819(System.nanoTime());
    }

    public static class_5819 method_43049(long seed) {
        return new class_5819(seed);
    }

    public void method_43052(long seed) {
        random.setSeed(seed);
    }

    public int method_43048(int bound) {
        return random.nextInt(bound);
    }

    public long method_43055() {
        return random.nextLong();
    }

    public boolean method_43056() {
        return random.nextBoolean();
    }

    public float method_43057() {
        return random.nextFloat();
    }

    public double method_43058() {
        return random.nextDouble();
    }

    public double method_43059() {
        return random.nextGaussian();
    }
}
