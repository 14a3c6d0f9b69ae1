// Stand-in for Minecraft's RenderLayers (class_4696).
package net.minecraft;

public final class class_4696 {
    private class_4696() {
    }

    /** A block moved or drawn by a block entity: the solid blocks' type (no block is given another here). */
    public static class_1921 method_29359(class_2680 state) {
        return class_1921.shared("solid", null, class_290.field_1590);
    }

    public static class_1921 method_23683(class_2680 state, boolean direct) {
        // The state and the flag are ignored here; the game gives translucent blocks a translucent
        // sheet type instead.
        return class_4722.method_24074();
    }
}
