// Stand-in for Minecraft's FluidState (class_3610).
package net.minecraft;

public final class class_3610 {
    private final class_3611 type;
    private final boolean source;
    private final int amount;

    class_3610(class_3611 type, boolean source, int amount) {
        this.type = type;
        this.source = source;
        this.amount = amount;
    }

    public class_3611 method_15772() {
        return type;
    }

    public boolean method_15769() {
        return type == class_3612.field_15906;
    }

    public boolean method_15771() {
        return source && !method_15769();
    }

    public int method_15761() {
        return method_15769() ? 0 : amount;
    }

    public boolean method_39360(class_3611 fluid) {
        return type == fluid;
    }

    public class_2680 method_15759() {
        return type.legacyBlock(this);
    }

    @Override
    public String toString() {
        return "FluidState{" + type + "}";
    }
}
