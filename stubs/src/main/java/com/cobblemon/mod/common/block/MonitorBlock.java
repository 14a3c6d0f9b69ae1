// Stand-in for Cobblemon's MonitorBlock: the fossil machine's screen, facing four ways and showing
// a screen; its block entity is the fossil multiblock part.
package com.cobblemon.mod.common.block;

import com.cobblemon.mod.common.api.multiblock.MultiblockBlock;
import com.cobblemon.mod.common.block.entity.FossilMultiblockEntity;

import net.minecraft.class_1750;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2383;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2754;
import net.minecraft.class_3542;

public class MonitorBlock extends MultiblockBlock {
    public static final Companion Companion = new Companion();
    private static final class_2754<MonitorScreen> SCREEN = class_2754.method_11850("screen", MonitorScreen.class);

    public MonitorBlock(class_2251 properties) {
        super(properties);
        method_9590(method_9564().method_11657(SCREEN, MonitorScreen.OFF));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2383.field_11177, SCREEN);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        return method_9564().method_11657(class_2383.field_11177, context.method_8042().method_10153());
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new FossilMultiblockEntity(pos, state);
    }

    public static final class Companion {
        public class_2754<MonitorScreen> getSCREEN() {
            return SCREEN;
        }
    }

    public enum MonitorScreen implements class_3542 {
        OFF, BUBBLING, GROWING, PORYGON_GRID, PORYGON_GLITCHING;

        @Override
        public String method_15434() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }
}
