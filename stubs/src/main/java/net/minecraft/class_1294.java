// Stand-in for Minecraft's MobEffects (class_1294): the effects this mod gives.
package net.minecraft;

public final class class_1294 {
    private class_1294() {
    }

    public static final class_6880<class_1291> field_5916 = class_6880.method_40223(new class_1291(class_4081.field_18272, 0x551D4A));
}
