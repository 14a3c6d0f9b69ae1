// Stand-in for Minecraft's Util (class_156): the clock this mod reads.
package net.minecraft;

public final class class_156 {
    private class_156() {
    }

    public static long method_658() {
        return System.nanoTime() / 1_000_000L;
    }
}
