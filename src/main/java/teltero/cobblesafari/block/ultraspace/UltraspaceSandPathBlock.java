/*
 * Path block built on LoweredPathBlock that keeps the parent's collision shape. Item use is passed
 * to HoeConversion.tryConvert with ULTRASPACE_SAND_PATTERN as the target. This mirrors
 * UltraspaceSandBlock, which uses the same helper to turn into ULTRASPACE_SAND_PATH, giving a
 * sand, path, pattern chain.
 */
package teltero.cobblesafari.block.ultraspace;

import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.block.base.HoeConversion;
import teltero.cobblesafari.block.base.LoweredPathBlock;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

/**
 * Ultraspace Sand Path — sand path variant from {@link LoweredPathBlock}, hoeing converts it to Ultraspace Sand Pattern.
 */
public class UltraspaceSandPathBlock extends LoweredPathBlock {

    /**
     * Re-exposes LoweredPathBlock.SHAPE, so UltraspaceSandPathBlock.SHAPE is the very same object
     * as the parent's.
     */
    public static final class_265 SHAPE = LoweredPathBlock.SHAPE;

    public UltraspaceSandPathBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        // Only properties are needed here, since this block, unlike the sand blocks, stores no
        // per-instance value.
        return method_54094(UltraspaceSandPathBlock::new);
    }

    @Override
    protected class_9062 method_55765(
            class_1799 stack,
            class_2680 state,
            class_1937 level,
            class_2338 pos,
            class_1657 player,
            class_1268 hand,
            class_3965 hit) {
        return HoeConversion.tryConvert(stack, level, pos, player, hand, ModBlocks.ULTRASPACE_SAND_PATTERN);
    }
}
