// Stand-in for Minecraft's BoneMealItem (class_1752): grows a bonemealable block it is used on.
package net.minecraft;

public class class_1752 extends class_1792 {
    public class_1752(class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 level = context.method_8045();
        class_2338 pos = context.method_8037();
        // Minecraft's version also plays the bone-meal effect and, when the clicked block cannot
        // grow, tries to grow water plants beside the clicked face. This stub only tries the
        // clicked block.
        if (method_7720(context.method_8041(), level, pos)) {
            return class_1269.method_29236(level.field_9236);
        }
        return class_1269.field_5811;
    }

    /** Bone meal on the floor of water: used up, as it would grow sea grass there. */
    public static boolean method_7719(class_1799 stack, class_1937 level, class_2338 pos, @org.jetbrains.annotations.Nullable class_2350 face) {
        if (!level.method_8316(pos).method_15772().equals(class_3612.field_15910)) {
            return false;
        }
        if (!level.field_9236) {
            stack.method_7934(1);
        }
        return true;
    }

    public static boolean method_7720(class_1799 stack, class_1937 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        if (state.method_26204() instanceof class_2256 target && target.method_9651(level, pos, state)) {
            if (level instanceof class_3218 server) {
                if (target.method_9650(level, level.field_9229, pos, state)) {
                    target.method_9652(server, level.field_9229, pos, state);
                }
                stack.method_7934(1);
            }
            return true;
        }
        return false;
    }
}
