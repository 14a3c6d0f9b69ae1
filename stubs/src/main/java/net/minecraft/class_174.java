// Stand-in for Minecraft's CriteriaTriggers (class_174): the vanilla triggers this mod fires.
package net.minecraft;

public final class class_174 {
    private class_174() {
    }

    public static final class_2148 field_1204 = class_2378.method_10230(class_7923.field_47496, class_2960.method_60656("used_totem"), new class_2148());
}
