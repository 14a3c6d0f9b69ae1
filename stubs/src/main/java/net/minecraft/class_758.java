// Stand-in for Minecraft's FogRenderer (class_758): GL state, so nothing happens.
package net.minecraft;

public final class class_758 {
    private class_758() {
    }

    public static void method_23792() {
    }
}
