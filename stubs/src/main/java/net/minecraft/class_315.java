// Stand-in for Minecraft's GameOptions (class_315): the options this mod reads, at their defaults.
package net.minecraft;

public class class_315 {
    private final class_7172<Double> glintSpeed = new class_7172<>(0.5);

    public class_7172<Double> method_48580() {
        return glintSpeed;
    }
}
