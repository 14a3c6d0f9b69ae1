// Stand-in for Minecraft's LiquidBlock (class_2404): the block of a fluid (here still).
package net.minecraft;

public class class_2404 extends class_2248 {
    public static final class_2758 field_11278 = class_2741.LEVEL;
    private final class_3609 fluid;

    public class_2404(class_3609 fluid, class_2251 properties) {
        super(properties);
        this.fluid = fluid;
        method_9590(method_9564().method_11657(field_11278, 0));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11278);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return class_259.method_1073();
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        // Every LEVEL value gives the still fluid here; the game's liquid block maps levels above
        // zero to flowing fluid states.
        return fluid.method_15729(false);
    }
}
