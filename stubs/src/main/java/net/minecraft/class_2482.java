// Stand-in for Minecraft's SlabBlock (class_2482): bottom, top or both halves, with water.
package net.minecraft;

public class class_2482 extends class_2248 implements class_3737 {
    public static final class_2754<class_2771> field_11501 = class_2741.SLAB_TYPE;
    public static final class_2746 field_11502 = class_2741.field_12508;
    private static final class_265 BOTTOM = class_2248.method_9541(0, 0, 0, 16, 8, 16);
    private static final class_265 TOP = class_2248.method_9541(0, 8, 0, 16, 16, 16);

    public class_2482(class_2251 properties) {
        super(properties);
        method_9590(method_9564().method_11657(field_11501, class_2771.field_12681).method_11657(field_11502, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11501, field_11502);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return switch (state.method_11654(field_11501)) {
            case field_12682 -> class_259.method_1077();
            case field_12679 -> TOP;
            default -> BOTTOM;
        };
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2338 pos = context.method_8037();
        class_2680 there = context.method_8045().method_8320(pos);
        if (there.method_27852(this)) {
            return there.method_11657(field_11501, class_2771.field_12682).method_11657(field_11502, false);
        }
        boolean water = context.method_8045().method_8316(pos).method_15772() == class_3612.field_15910;
        class_2680 state = method_9564().method_11657(field_11501, class_2771.field_12681).method_11657(field_11502, water);
        class_2350 face = context.method_8038();
        double hitY = context.method_17698().field_1351 - pos.method_10264();
        return face != class_2350.field_11033 && (face == class_2350.field_11036 || hitY <= 0.5) ? state : state.method_11657(field_11501, class_2771.field_12679);
    }

    @Override
    protected boolean method_9616(class_2680 state, class_1750 context) {
        class_2771 type = state.method_11654(field_11501);
        if (type == class_2771.field_12682 || !context.method_8041().method_31574(method_8389())) {
            return false;
        }
        if (!context.method_7717()) {
            return true;
        }
        double hitY = context.method_17698().field_1351 - context.method_8037().method_10264();
        boolean upper = hitY > 0.5;
        class_2350 face = context.method_8038();
        return type == class_2771.field_12681 ? face == class_2350.field_11036 || (upper && face.method_10166().method_10179())
                : face == class_2350.field_11033 || (!upper && face.method_10166().method_10179());
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        return state.method_11654(field_11502) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    /**
     * For a double slab, only placing water is refused here. This stub does not override
     * method_10310, whereas Minecraft's SlabBlock also returns false from that check for a double
     * slab.
     */
    @Override
    public boolean method_10311(class_1936 level, class_2338 pos, class_2680 state, class_3610 fluid) {
        return state.method_11654(field_11501) != class_2771.field_12682 && class_3737.super.method_10311(level, pos, state, fluid);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        if (state.method_11654(field_11502)) {
            level.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(level));
        }
        return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }
}
