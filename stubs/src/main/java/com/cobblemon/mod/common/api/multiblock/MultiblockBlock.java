// Stand-in for Cobblemon's MultiblockBlock: a block that is one part of a multiblock structure and
// holds a block entity.
package com.cobblemon.mod.common.api.multiblock;

import net.minecraft.class_2237;

public abstract class MultiblockBlock extends class_2237 {
    protected MultiblockBlock(class_2251 properties) {
        super(properties);
    }
}
