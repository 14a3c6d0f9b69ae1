// Stand-in for Minecraft's ArmorItem (class_1738) with its Type (class_8051): a piece of armor,
// its durability by type.
package net.minecraft;

public class class_1738 extends class_1792 {
    /**
     * material and type are ignored here, while Minecraft's ArmorItem builds its defense and
     * durability from them.
     */
    public class_1738(class_6880<class_1741> material, class_8051 type, class_1792.class_1793 properties) {
        super(properties);
    }

    public enum class_8051 {
        field_41934(11),
        field_41935(16),
        field_41936(15),
        field_41937(13);

        private final int durability;

        class_8051(int durability) {
            this.durability = durability;
        }

        public int method_56690(int factor) {
            return durability * factor;
        }
    }
}
