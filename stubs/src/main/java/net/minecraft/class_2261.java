// Stand-in for Minecraft's BushBlock (class_2261): a plant that stands on dirt or farmland.
package net.minecraft;

public abstract class class_2261 extends class_2248 {
    protected class_2261(class_2251 properties) {
        super(properties);
    }

    protected boolean method_9695(class_2680 state, class_1922 level, class_2338 pos) {
        // Any class_2344 instance counts as farmland here, while Minecraft checks for the farmland
        // block itself.
        return state.method_26164(class_3481.DIRT) || state.method_26204() instanceof class_2344;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2338 below = pos.method_10074();
        return method_9695(level.method_8320(below), level, below);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        return !state.method_26184(level, pos) ? class_2246.field_10124.method_9564() : super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected boolean method_9579(class_2680 state, class_1922 level, class_2338 pos) {
        return state.method_26227().method_15769();
    }
}
