// Stand-in for Cobblemon's items: the monitor, the Poké Balls and the loot items the host knows.
package com.cobblemon.mod.common;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class CobblemonItems {
    private CobblemonItems() {
    }

    public static final class_1792 MONITOR = register("monitor", new class_1747(CobblemonBlocks.MONITOR, new class_1792.class_1793()));
    public static final class_1792 POKE_BALL = register("poke_ball", new class_1792(new class_1792.class_1793()));

    static {
        // The other items the mod's loot tables name.
        for (String name : new String[]{"great_ball", "oran_berry", "sitrus_berry", "exp_candy_xs", "rare_candy", "nugget", "big_nugget"}) {
            register(name, new class_1792(new class_1792.class_1793()));
        }
    }

    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("cobblemon", name), item);
    }
}
