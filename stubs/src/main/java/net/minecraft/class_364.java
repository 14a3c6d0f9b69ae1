// Stand-in for Minecraft's GuiEventListener (class_364): the input a screen or widget can take.
package net.minecraft;

public interface class_364 {
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    default boolean method_16803(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    /** A typed character (charTyped). */
    default boolean method_25400(char chr, int modifiers) {
        return false;
    }
}
