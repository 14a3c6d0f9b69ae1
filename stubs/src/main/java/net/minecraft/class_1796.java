// Stand-in for Minecraft's ItemCooldowns (class_1796).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> cooldowns = new HashMap<>();

    public boolean method_7904(class_1792 item) {
        return cooldowns.getOrDefault(item, 0) > 0;
    }

    public void method_7906(class_1792 item, int ticks) {
        // Unlike Minecraft's server cooldowns, no client is told of the cooldown.
        cooldowns.put(item, ticks);
    }

    public void tick() {
        cooldowns.replaceAll((item, left) -> left - 1);
        cooldowns.values().removeIf(left -> left <= 0);
    }
}
