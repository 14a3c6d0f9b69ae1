// Stand-in for Minecraft's AxeItem (class_1743).
package net.minecraft;

/**
 * Unlike Minecraft's axe, this one strips nothing when used on a log.
 */
public class class_1743 extends class_1792 {
    public class_1743(class_1793 properties) {
        super(properties);
    }
}
