// Stand-in for Minecraft's SimpleWaterloggedBlock (class_3737): takes water in and gives it back
// through the WATERLOGGED property.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_3737 extends class_2263, class_2402 {
    @Override
    default boolean method_10310(@Nullable class_1657 player, class_1922 level, class_2338 pos, class_2680 state, class_3611 fluid) {
        return fluid == class_3612.field_15910;
    }

    @Override
    default boolean method_10311(class_1936 level, class_2338 pos, class_2680 state, class_3610 fluid) {
        if (!state.method_11654(class_2741.field_12508) && fluid.method_15772() == class_3612.field_15910) {
            if (!level.method_8608()) {
                level.method_8652(pos, state.method_11657(class_2741.field_12508, true), 3);
                level.method_39281(pos, fluid.method_15772(), fluid.method_15772().method_15789(level));
            }
            return true;
        }
        return false;
    }

    @Override
    default class_1799 method_9700(@Nullable class_1657 player, class_1936 level, class_2338 pos, class_2680 state) {
        if (state.method_11654(class_2741.field_12508)) {
            // Unlike Minecraft, which then breaks the block if it can no longer survive there,
            // this stub only clears the water.
            level.method_8652(pos, state.method_11657(class_2741.field_12508, false), 3);
            return new class_1799(class_1802.field_8705);
        }
        return class_1799.field_8037;
    }
}
