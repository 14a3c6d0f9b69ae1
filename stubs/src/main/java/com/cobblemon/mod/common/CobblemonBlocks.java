// Stand-in for Cobblemon's blocks: the fossil monitor, whole and damaged.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.block.MonitorBlock;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2383;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class CobblemonBlocks {
    private CobblemonBlocks() {
    }

    public static final MonitorBlock MONITOR = register("monitor", new MonitorBlock(class_4970.class_2251.method_9637().method_9632(2.0F).method_22488()));
    public static final class_2248 DAMAGED_MONITOR = register("damaged_monitor", new class_2383(class_4970.class_2251.method_9637().method_9632(2.0F).method_22488()) {
        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(field_11177);
        }
    });

    private static <T extends class_2248> T register(String name, T block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("cobblemon", name), block);
    }
}
