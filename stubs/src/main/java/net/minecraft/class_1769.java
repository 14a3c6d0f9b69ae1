// Stand-in for Minecraft's DyeItem (class_1769).
package net.minecraft;

public class class_1769 extends class_1792 {
    private final class_1767 color;

    /**
     * Unlike Minecraft, no dye-by-colour lookup is filled and sheep cannot be dyed.
     */
    public class_1769(class_1767 color, class_1793 properties) {
        super(properties);
        this.color = color;
    }

    public class_1767 method_7802() {
        return color;
    }
}
