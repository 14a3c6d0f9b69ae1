// Stand-in for Minecraft's LayoutElement (class_8021): only what this mod calls.
package net.minecraft;

public interface class_8021 {
    void method_48229(int x, int y);
}
