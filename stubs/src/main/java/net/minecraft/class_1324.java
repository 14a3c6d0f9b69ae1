// Stand-in for Minecraft's AttributeInstance (class_1324): one entity's value of an attribute.
package net.minecraft;

/**
 * method_6194 gives only the base value here, while Minecraft adds the attribute's modifiers to it
 * and clamps it to the attribute's range.
 */
public class class_1324 {
    private double baseValue;

    public class_1324(class_1320 attribute) {
        this.baseValue = attribute.method_6169();
    }

    public void method_6192(double value) {
        this.baseValue = value;
    }

    public double method_6194() {
        return baseValue;
    }
}
