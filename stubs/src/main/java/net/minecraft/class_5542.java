// Stand-in for Minecraft's AmethystClusterBlock (class_5542): grows out of the face it stands on.
package net.minecraft;

/**
 * Unlike the game's class, this stub has no rotate or mirror override for the facing property.
 */
public class class_5542 extends class_2248 implements class_3737 {
    public static final class_2746 field_27086 = class_2741.field_12508;
    public static final class_2753 field_27087 = class_2741.FACING;
    private final float height;
    private final float offset;

    public class_5542(float height, float offset, class_2251 properties) {
        super(properties);
        this.height = height;
        this.offset = offset;
        method_9590(method_9564().method_11657(field_27086, false).method_11657(field_27087, class_2350.field_11036));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_27086, field_27087);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        double lo = offset, hi = 16 - offset;
        return switch (state.method_11654(field_27087)) {
            case field_11036 -> class_2248.method_9541(lo, 0, lo, hi, height, hi);
            case field_11033 -> class_2248.method_9541(lo, 16 - height, lo, hi, 16, hi);
            case field_11043 -> class_2248.method_9541(lo, lo, 16 - height, hi, hi, 16);
            case field_11035 -> class_2248.method_9541(lo, lo, 0, hi, hi, height);
            case field_11034 -> class_2248.method_9541(0, lo, lo, height, hi, hi);
            case field_11039 -> class_2248.method_9541(16 - height, lo, lo, 16, hi, hi);
        };
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2350 facing = state.method_11654(field_27087);
        class_2338 support = pos.method_10093(facing.method_10153());
        return level.method_8320(support).method_26206(level, support, facing);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        if (state.method_11654(field_27086)) {
            level.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(level));
        }
        return direction == state.method_11654(field_27087).method_10153() && !state.method_26184(level, pos)
                ? class_2246.field_10124.method_9564() : super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        boolean water = context.method_8045().method_8316(context.method_8037()).method_15772() == class_3612.field_15910;
        return method_9564().method_11657(field_27086, water).method_11657(field_27087, context.method_8038());
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        return state.method_11654(field_27086) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }
}
