// Stand-in for Minecraft's FluidState (class_3610).
package net.minecraft;

public final class class_3610 {
    private final class_3611 type;

    class_3610(class_3611 type) {
        this.type = type;
    }

    public class_3611 method_15772() {
        return type;
    }

    public boolean method_15769() {
        return type == class_3612.field_15906;
    }

    public class_2680 method_15759() {
        return type.legacyBlock(this);
    }

    @Override
    public String toString() {
        return "FluidState{" + type + "}";
    }
}
