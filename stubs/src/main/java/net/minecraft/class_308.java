// Stand-in for Minecraft's Lighting (class_308): GL state, so nothing happens.
package net.minecraft;

public final class class_308 {
    private class_308() {
    }

    public static void method_24211() {
    }
}
