// Stand-in for Minecraft's Framebuffer (class_276): a GL framebuffer's id and size; binding does
// nothing.
package net.minecraft;

public class class_276 {
    public int field_1476;
    public int field_1482;
    public int field_1481;

    class_276(int width, int height) {
        this.field_1482 = width;
        this.field_1481 = height;
    }

    /**
     * Binds nothing and ignores setViewport in this stub, while Minecraft binds the framebuffer
     * for writing and sets the viewport when asked.
     */
    public void method_1235(boolean setViewport) {
    }
}
