// Stand-in for Minecraft's WorldRenderer (class_761): the light value a block is drawn with. The
// stand-in level has no light engine: full sky light, no block light.
package net.minecraft;

public final class class_761 {
    private class_761() {
    }

    public static int method_23794(class_1937 level, class_2338 pos) {
        return 15 << 20;
    }
}
