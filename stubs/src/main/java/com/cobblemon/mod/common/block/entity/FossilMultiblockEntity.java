// Stand-in for Cobblemon's FossilMultiblockEntity: a part of the fossil machine, joined to a
// structure once the machine is built (never here).
package com.cobblemon.mod.common.block.entity;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;

import org.jetbrains.annotations.Nullable;

public class FossilMultiblockEntity extends class_2586 {
    public static final class_2591<FossilMultiblockEntity> TYPE = net.minecraft.class_2378.method_10230(net.minecraft.class_7923.field_41181,
            net.minecraft.class_2960.method_60655("cobblemon", "fossil_multiblock"),
            class_2591.class_2592.method_20528(FossilMultiblockEntity::new, com.cobblemon.mod.common.CobblemonBlocks.MONITOR).method_11034(null));

    public FossilMultiblockEntity(class_2338 pos, class_2680 state) {
        super(TYPE, pos, state);
    }

    public @Nullable Object getMultiblockStructure() {
        return null;
    }
}
