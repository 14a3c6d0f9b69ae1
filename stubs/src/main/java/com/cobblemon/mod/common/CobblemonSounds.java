// Stand-in for Cobblemon's sounds: only those this mod plays.
package com.cobblemon.mod.common;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class CobblemonSounds {
    private CobblemonSounds() {
    }

    public static final class_3414 MONITOR_BREAK = register("monitor.break");

    private static class_3414 register(String name) {
        class_2960 id = class_2960.method_60655("cobblemon", name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
