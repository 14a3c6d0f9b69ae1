// Stand-in for Minecraft's CropBlock (class_2302): ages 0-7 on farmland, grows on random ticks
// and with bone meal.
package net.minecraft;

public class class_2302 extends class_2261 implements class_2256 {
    public static final class_2758 field_10835 = class_2741.AGE_7;

    public class_2302(class_2251 properties) {
        super(properties);
        method_9590(method_9564().method_11657(field_10835, 0));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_10835);
    }

    @Override
    protected boolean method_9695(class_2680 state, class_1922 level, class_2338 pos) {
        return state.method_26204() instanceof class_2344;
    }

    public int method_9827() {
        return 7;
    }

    public int method_9829(class_2680 state) {
        return state.method_11654(field_10835);
    }

    public class_2680 method_9828(int age) {
        return method_9564().method_11657(field_10835, age);
    }

    public final boolean method_9825(class_2680 state) {
        return method_9829(state) >= method_9827();
    }

    @Override
    protected boolean method_9542(class_2680 state) {
        return !method_9825(state);
    }

    @Override
    protected void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        int age = method_9829(state);
        // The chance here is a fixed one in three and light is not checked, while Minecraft needs
        // light level 9 and scales the chance with nearby farmland moisture.
        if (age < method_9827() && random.method_43048(3) == 0) {
            level.method_8652(pos, method_9828(age + 1), 2);
        }
    }

    public void method_9826(class_1937 level, class_2338 pos, class_2680 state) {
        int age = Math.min(method_9829(state) + 2 + level.field_9229.method_43048(4), method_9827());
        level.method_8652(pos, method_9828(age), 2);
    }

    protected class_1935 method_9832() {
        return class_1802.field_8162;
    }

    @Override
    public boolean method_9651(class_4538 level, class_2338 pos, class_2680 state) {
        return !method_9825(state);
    }

    @Override
    public boolean method_9650(class_1937 level, class_5819 random, class_2338 pos, class_2680 state) {
        return true;
    }

    @Override
    public void method_9652(class_3218 level, class_5819 random, class_2338 pos, class_2680 state) {
        method_9826(level, pos, state);
    }
}
