// Stand-in for Minecraft's WallBlock (class_2544): a post with sides that reach to the walls and
// solid faces beside it.
package net.minecraft;

import java.util.Map;

public class class_2544 extends class_2248 implements class_3737 {
    public static final class_2746 field_22155 = class_2741.UP;
    public static final class_2754<class_4778> field_22156 = class_2741.EAST_WALL;
    public static final class_2754<class_4778> field_22157 = class_2741.NORTH_WALL;
    public static final class_2754<class_4778> field_22158 = class_2741.SOUTH_WALL;
    public static final class_2754<class_4778> field_22159 = class_2741.WEST_WALL;
    public static final class_2746 field_22160 = class_2741.field_12508;
    private static final Map<class_2350, class_2754<class_4778>> SIDES = Map.of(
            class_2350.field_11043, field_22157, class_2350.field_11034, field_22156, class_2350.field_11035, field_22158, class_2350.field_11039, field_22159);

    public class_2544(class_2251 properties) {
        super(properties);
        method_9590(method_9564().method_11657(field_22155, true).method_11657(field_22157, class_4778.field_22178).method_11657(field_22156, class_4778.field_22178)
                .method_11657(field_22158, class_4778.field_22178).method_11657(field_22159, class_4778.field_22178).method_11657(field_22160, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_22155, field_22157, field_22156, field_22159, field_22158, field_22160);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        boolean water = context.method_8045().method_8316(context.method_8037()).method_15772() == class_3612.field_15910;
        return connect(method_9564().method_11657(field_22160, water), context.method_8045(), context.method_8037());
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        if (state.method_11654(field_22160)) {
            level.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(level));
        }
        return direction == class_2350.field_11033 ? super.method_9559(state, direction, neighborState, level, pos, neighborPos) : connect(state, level, pos);
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        return state.method_11654(field_22160) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    private class_2680 connect(class_2680 state, class_1922 level, class_2338 pos) {
        int count = 0;
        for (Map.Entry<class_2350, class_2754<class_4778>> side : SIDES.entrySet()) {
            class_2338 neighborPos = pos.method_10093(side.getKey());
            class_2680 neighbor = level.method_8320(neighborPos);
            // A side joins only another wall of this class or a sturdy facing side, and a joined
            // side always gets field_22179; Minecraft's WallBlock also joins fence gates in line,
            // panes and bars, and reads the block above to make sides tall or keep the post.
            boolean joins = neighbor.method_26204() instanceof class_2544 || neighbor.method_26206(level, neighborPos, side.getKey().method_10153());
            state = state.method_11657(side.getValue(), joins ? class_4778.field_22179 : class_4778.field_22178);
            count += joins ? 1 : 0;
        }
        boolean straight = count == 2 && ((state.method_11654(field_22157) != class_4778.field_22178) == (state.method_11654(field_22158) != class_4778.field_22178));
        return state.method_11657(field_22155, !straight);
    }
}
