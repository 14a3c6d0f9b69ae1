// Stand-in for Minecraft's ArmorMaterials (class_1740): the material this mod's armor is made of.
package net.minecraft;

public final class class_1740 {
    private class_1740() {
    }

    public static final class_6880<class_1741> field_7892 = class_6880.method_40223(new class_1741());
}
