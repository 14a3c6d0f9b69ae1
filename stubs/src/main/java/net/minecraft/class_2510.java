// Stand-in for Minecraft's StairBlock (class_2510): facing, half, the corner shape taken from the
// stairs beside it, and water.
package net.minecraft;

public class class_2510 extends class_2248 implements class_3737 {
    public static final class_2753 field_11571 = class_2383.field_11177;
    public static final class_2754<class_2760> field_11572 = class_2741.HALF;
    public static final class_2754<class_2778> field_11565 = class_2741.field_12503;
    public static final class_2746 field_11573 = class_2741.field_12508;

    protected final class_2248 field_11574;
    protected final class_2680 field_11575;

    public class_2510(class_2680 baseState, class_2251 properties) {
        super(properties);
        method_9590(field_10647.method_11664().method_11657(field_11571, class_2350.field_11043).method_11657(field_11572, class_2760.field_12617)
                .method_11657(field_11565, class_2778.field_12710).method_11657(field_11573, false));
        // A null base state is accepted here: both fields stay null and method_9542 falls back to
        // the superclass answer. Minecraft's constructor reads the block from the base state at
        // once, so null fails there.
        this.field_11574 = baseState == null ? null : baseState.method_26204();
        this.field_11575 = baseState;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11571, field_11572, field_11565, field_11573);
    }

    @Override
    protected boolean method_9542(class_2680 state) {
        return field_11574 != null ? field_11574.method_9542(field_11575) : super.method_9542(state);
    }

    /** The base block's random tick, run on the base state here. */
    @Override
    protected void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        if (field_11575 != null) {
            field_11575.randomTick(level, pos, random);
        }
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2350 face = context.method_8038();
        class_2338 pos = context.method_8037();
        boolean water = context.method_8045().method_8316(pos).method_15772() == class_3612.field_15910;
        double hitY = context.method_17698().field_1351 - pos.method_10264();
        class_2680 state = method_9564().method_11657(field_11571, context.method_8042())
                .method_11657(field_11572, face != class_2350.field_11033 && (face == class_2350.field_11036 || hitY <= 0.5) ? class_2760.field_12617 : class_2760.field_12619)
                .method_11657(field_11573, water);
        return state.method_11657(field_11565, shapeAt(state, context.method_8045(), pos));
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        if (state.method_11654(field_11573)) {
            level.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(level));
        }
        return direction.method_10166().method_10179() ? state.method_11657(field_11565, shapeAt(state, level, pos)) : state;
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        return state.method_11654(field_11573) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    @Override
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(field_11571, rotation.method_10503(state.method_11654(field_11571)));
    }

    /**
     * Turns the facing as Minecraft does but keeps the corner shape as it was. Minecraft's
     * StairBlock also swaps the left and right corner shapes when it mirrors stairs, so corner
     * stairs mirror differently here.
     */
    @Override
    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(field_11571)));
    }

    public static boolean method_10676(class_2680 state) {
        return state.method_26204() instanceof class_2510;
    }

    /** Inner corner when the stairs in front turn across this one, outer when the stairs behind do. */
    private static class_2778 shapeAt(class_2680 state, class_1922 level, class_2338 pos) {
        class_2350 facing = state.method_11654(field_11571);
        class_2680 front = level.method_8320(pos.method_10093(facing));
        if (method_10676(front) && state.method_11654(field_11572) == front.method_11654(field_11572)) {
            class_2350 frontFacing = front.method_11654(field_11571);
            if (frontFacing.method_10166() != facing.method_10166() && differs(state, level, pos, frontFacing.method_10153())) {
                return frontFacing == facing.method_10160() ? class_2778.field_12708 : class_2778.field_12709;
            }
        }
        class_2680 back = level.method_8320(pos.method_10093(facing.method_10153()));
        if (method_10676(back) && state.method_11654(field_11572) == back.method_11654(field_11572)) {
            class_2350 backFacing = back.method_11654(field_11571);
            if (backFacing.method_10166() != facing.method_10166() && differs(state, level, pos, backFacing)) {
                return backFacing == facing.method_10160() ? class_2778.field_12712 : class_2778.field_12713;
            }
        }
        return class_2778.field_12710;
    }

    private static boolean differs(class_2680 state, class_1922 level, class_2338 pos, class_2350 side) {
        class_2680 other = level.method_8320(pos.method_10093(side));
        return !method_10676(other) || other.method_11654(field_11571) != state.method_11654(field_11571)
                || other.method_11654(field_11572) != state.method_11654(field_11572);
    }
}
