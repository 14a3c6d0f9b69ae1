// Stand-in for Minecraft's CarpetBlock (class_2577): a 1-pixel cover that needs a block below.
package net.minecraft;

public class class_2577 extends class_2248 {
    private static final class_265 SHAPE = class_2248.method_9541(0, 0, 0, 16, 1, 16);

    public class_2577(class_2251 properties) {
        super(properties);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        return !level.method_22347(pos.method_10074());
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        return !state.method_26184(level, pos) ? class_2246.field_10124.method_9564() : super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }
}
