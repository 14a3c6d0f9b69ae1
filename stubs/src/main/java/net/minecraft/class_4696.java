// Stand-in for Minecraft's RenderLayers (class_4696).
package net.minecraft;

public final class class_4696 {
    private class_4696() {
    }

    public static class_1921 method_23683(class_2680 state, boolean direct) {
        return class_4722.method_24074();
    }
}
