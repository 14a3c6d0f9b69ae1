/*
 * Leaves block whose method_9558 returns true only when the parent's check passes and the block at
 * pos.method_10074() is not ULTRASPACE_LEAVES.
 */
package teltero.cobblesafari.block.ultraspace;

import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_2338;
import net.minecraft.class_2577;
import net.minecraft.class_2680;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

/**
 * Ultraspace Leaves normal blocks
 */
public class UltraspaceLeavesBlock extends class_2577 {

    /**
     * One shared codec built from the constructor; method_53969 returns it rather than building a
     * new one per call.
     */
    public static final MapCodec<UltraspaceLeavesBlock> CODEC = method_54094(UltraspaceLeavesBlock::new);

    public UltraspaceLeavesBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public MapCodec<? extends class_2577> method_53969() {
        return CODEC;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        return super.method_9558(state, level, pos)
                && !level.method_8320(pos.method_10074()).method_27852(ModBlocks.ULTRASPACE_LEAVES);
    }
}
