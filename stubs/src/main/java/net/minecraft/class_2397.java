// Stand-in for Minecraft's LeavesBlock (class_2397): distance to the nearest log, persistence and
// water; leaves far from any log decay on random ticks.
package net.minecraft;

public class class_2397 extends class_2248 implements class_3737 {
    public static final class_2758 field_11199 = class_2741.DISTANCE;
    public static final class_2746 field_11200 = class_2741.PERSISTENT;
    public static final class_2746 field_28473 = class_2741.field_12508;

    public class_2397(class_2251 properties) {
        super(properties);
        method_9590(method_9564().method_11657(field_11199, 7).method_11657(field_11200, false).method_11657(field_28473, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11199, field_11200, field_28473);
    }

    @Override
    protected boolean method_9542(class_2680 state) {
        return state.method_11654(field_11199) == 7 && !state.method_11654(field_11200);
    }

    @Override
    protected void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        if (!state.method_11654(field_11200) && state.method_11654(field_11199) == 7) {
            class_2248.method_9497(state, level, pos);
            level.method_8650(pos, false);
        }
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        level.method_8652(pos, updateDistance(state, level, pos), 3);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        if (state.method_11654(field_28473)) {
            level.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(level));
        }
        int d = distanceFrom(neighborState) + 1;
        if (d != 1 || state.method_11654(field_11199) != d) {
            level.method_39279(pos, this, 1);
        }
        return state;
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        boolean water = context.method_8045().method_8316(context.method_8037()).method_15772() == class_3612.field_15910;
        return updateDistance(method_9564().method_11657(field_11200, true).method_11657(field_28473, water), context.method_8045(), context.method_8037());
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        return state.method_11654(field_28473) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    private static class_2680 updateDistance(class_2680 state, class_1936 level, class_2338 pos) {
        int best = 7;
        for (class_2350 d : class_2350.values()) {
            best = Math.min(best, distanceFrom(level.method_8320(pos.method_10093(d))) + 1);
            if (best == 1) break;
        }
        return state.method_11657(field_11199, best);
    }

    private static int distanceFrom(class_2680 neighbor) {
        if (neighbor.method_26164(class_3481.LOGS)) {
            return 0;
        }
        // Only leaves of this class pass on their distance here; the game reads the distance from
        // any neighbor state that has the distance property.
        return neighbor.method_26204() instanceof class_2397 ? neighbor.method_11654(field_11199) : 7;
    }
}
