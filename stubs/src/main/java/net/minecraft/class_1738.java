// Stand-in for Minecraft's ArmorItem (class_1738) and its Type (class_8051): armor worn in one slot.
package net.minecraft;

public class class_1738 extends class_1792 {
    public class_1738(class_6880<class_1741> material, class_8051 type, class_1793 properties) {
        super(properties);
    }

    public enum class_8051 {
        field_41934,
        field_41935,
        field_41936,
        field_41937
    }
}
