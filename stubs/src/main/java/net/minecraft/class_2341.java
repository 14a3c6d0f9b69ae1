// Stand-in for Minecraft's FaceAttachedHorizontalDirectionalBlock (class_2341): attached to the
// floor, a wall or the ceiling of the block it hangs on.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_2341 extends class_2383 {
    public static final class_2754<class_2738> field_11007 = class_2741.field_12555;

    protected class_2341(class_2251 properties) {
        super(properties);
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        return method_20046(level, pos, method_10119(state).method_10153());
    }

    /** Whether the block behind (towards direction) has a sturdy face towards pos. */
    public static boolean method_20046(class_4538 level, class_2338 pos, class_2350 direction) {
        class_2338 behind = pos.method_10093(direction);
        return level.method_8320(behind).method_26206(level, behind, direction.method_10153());
    }

    @Override
    public @Nullable class_2680 method_9605(class_1750 context) {
        for (class_2350 direction : context.method_7718()) {
            class_2680 state;
            if (direction.method_10166() == class_2350.class_2351.field_11052) {
                state = method_9564().method_11657(field_11007, direction == class_2350.field_11036 ? class_2738.field_12473 : class_2738.field_12475)
                        .method_11657(field_11177, context.method_8042());
            } else {
                state = method_9564().method_11657(field_11007, class_2738.field_12471).method_11657(field_11177, direction.method_10153());
            }
            if (state.method_26184(context.method_8045(), context.method_8037())) {
                return state;
            }
        }
        return null;
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        return method_10119(state).method_10153() == direction && !state.method_26184(level, pos)
                ? class_2246.field_10124.method_9564()
                : super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }

    /** The direction from the support towards this block. */
    protected static class_2350 method_10119(class_2680 state) {
        return switch (state.method_11654(field_11007)) {
            case field_12473 -> class_2350.field_11033;
            case field_12475 -> class_2350.field_11036;
            default -> state.method_11654(field_11177);
        };
    }
}
