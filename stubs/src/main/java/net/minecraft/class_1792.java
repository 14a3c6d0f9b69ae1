// Stand-in for Minecraft's Item (class_1792) with its Properties (class_1793) and TooltipContext
// (class_9635): the use hooks an item may override, with their default behaviour.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class class_1792 implements class_1935 {
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();

    private final int maxStackSize;
    private final int maxDamage;
    @Nullable
    private String descriptionId;
    @Nullable
    private final class_4174 food;

    public class_1792(class_1793 properties) {
        this.food = properties.food;
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public int method_7882() {
        return maxStackSize;
    }

    public int method_7841() {
        return maxDamage;
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    /** Food is eaten by a player who needs it (or cannot be hurt); anything else does nothing. */
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Unlike Minecraft, food marked as always edible still needs hunger here.
        if (food != null && (player.method_7344().method_7586() < 20 || player.method_31549().field_7480)) {
            player.method_6019(hand);
            return class_1271.method_22428(stack);
        }
        return food != null ? class_1271.method_22431(stack) : class_1271.method_22430(stack);
    }

    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 user) {
        return food != null ? user.method_18866(level, stack, food) : stack;
    }

    public void method_7888(class_1799 stack, class_1937 level, class_1297 entity, int slot, boolean selected) {
    }

    /** Each tick while the item is used, with the use time left. */
    public void method_7852(class_1937 level, class_1309 user, class_1799 stack, int remainingUseTicks) {
    }

    /** The user lets go before the use time ran out. */
    public void method_7840(class_1799 stack, class_1937 level, class_1309 user, int remainingUseTicks) {
    }

    public int method_7881(class_1799 stack, class_1309 user) {
        // The time is fixed at 32 ticks here, while Minecraft takes the eating time from the food.
        return food != null ? 32 : 0;
    }

    public class_1839 method_7853(class_1799 stack) {
        return food != null ? class_1839.field_8950 : class_1839.field_8952;
    }

    /** Whether the use ends only on letting go, never when its time runs out. */
    public boolean method_7838(class_1799 stack) {
        return false;
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 flag) {
    }

    public boolean method_7886(class_1799 stack) {
        // Always false here, while Minecraft's item glints when the stack is enchanted.
        return false;
    }

    public String method_7876() {
        if (descriptionId == null) {
            class_2960 id = class_7923.field_41178.method_10221(this);
            descriptionId = "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
        }
        return descriptionId;
    }

    public String method_7866(class_1799 stack) {
        return method_7876();
    }

    public class_2561 method_7848() {
        return class_2561.method_43471(method_7876());
    }

    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43471(method_7866(stack));
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    public static class class_1793 {
        int maxStackSize = 64;
        int maxDamage;
        @Nullable
        class_4174 food;

        public class_1793 method_7889(int size) {
            this.maxStackSize = size;
            return this;
        }

        public class_1793 method_7895(int damage) {
            this.maxDamage = damage;
            this.maxStackSize = 1;
            return this;
        }

        public class_1793 method_19265(class_4174 food) {
            this.food = food;
            return this;
        }
    }

    public interface class_9635 {
        @Nullable
        class_7225.class_7874 method_59527();
    }
}
