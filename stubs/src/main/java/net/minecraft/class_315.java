// Stand-in for Minecraft's Options (class_315): the default movement keys (A, D, W) and the
// options this mod reads.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_315 {
    public final class_304 field_1913 = new class_304("key.left", GLFW.GLFW_KEY_A, "key.categories.movement");
    public final class_304 field_1849 = new class_304("key.right", GLFW.GLFW_KEY_D, "key.categories.movement");
    public final class_304 field_1894 = new class_304("key.forward", GLFW.GLFW_KEY_W, "key.categories.movement");
    private final class_7172<Double> glintSpeed = new class_7172<>(0.5);

    public class_7172<Double> method_48580() {
        return glintSpeed;
    }
}
