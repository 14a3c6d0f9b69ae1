// Stand-in for Minecraft's OverlayTexture (class_4608): only what this mod calls.
package net.minecraft;

public final class class_4608 {
    /** No hurt flash and no white: u 0, v 10. */
    public static final int field_21444 = 10 << 16;

    private class_4608() {
    }
}
