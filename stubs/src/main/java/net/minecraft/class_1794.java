// Stand-in for Minecraft's HoeItem (class_1794).
package net.minecraft;

/**
 * Unlike Minecraft's hoe, this one tills nothing when used on dirt or grass.
 */
public class class_1794 extends class_1792 {
    public class_1794(class_1793 properties) {
        super(properties);
    }
}
