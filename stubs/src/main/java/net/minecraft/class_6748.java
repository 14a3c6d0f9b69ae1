// Stand-in for Minecraft's Blender (class_6748): only the empty blender.
package net.minecraft;

public class class_6748 {
    private static final class_6748 EMPTY = new class_6748();

    public static class_6748 method_39336() {
        return EMPTY;
    }
}
