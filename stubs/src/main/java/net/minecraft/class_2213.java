// Stand-in for Minecraft's BarrierBlock (class_2213): invisible and waterloggable.
package net.minecraft;

/**
 * Lacks the game's water tick on neighbour updates while waterlogged, and its creative-only fluid
 * fill and drain.
 */
public class class_2213 extends class_2248 implements class_3737 {
    public static final class_2746 field_46281 = class_2741.field_12508;

    public class_2213(class_2251 properties) {
        super(properties);
        method_9590(method_9564().method_11657(field_46281, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_46281);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11455;
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        return state.method_11654(field_46281) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        return method_9564().method_11657(field_46281, context.method_8045().method_8316(context.method_8037()).method_15772() == class_3612.field_15910);
    }
}
