/*
 * Makes a face-attached stem fertilizable. Bone meal can always be applied, but each application
 * grows the stem only on a 25% roll, and growth swaps in the bonsai block with the same attachment
 * face and facing. The swap is skipped if the bonsai cannot stand at that spot.
 */
package teltero.cobblesafari.block.ultraspace;

import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.block.base.FaceAttachedModelBlock;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_1937;
import net.minecraft.class_2256;
import net.minecraft.class_2338;
import net.minecraft.class_2341;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * Bonsai stem: bonemeal succeeds with BONEMEAL_SUCCESS_CHANCE and replaces the stem with
 * the bonsai, keeping its face and facing.
 */
public class UltraspaceBonsaiStemBlock extends FaceAttachedModelBlock implements class_2256 {
    private static final float BONEMEAL_SUCCESS_CHANCE = 0.25F;

    private final Settings settings;

    public UltraspaceBonsaiStemBlock(class_4970.class_2251 properties, Settings settings) {
        super(properties, settings);
        this.settings = settings;
    }

    @Override
    protected MapCodec<? extends class_2341> method_53969() {
        return method_54094(props -> new UltraspaceBonsaiStemBlock(props, settings));
    }

    @Override
    public boolean method_9651(class_4538 level, class_2338 pos, class_2680 state) {
        // Always true, so bone meal is accepted at any time, even when the roll then fails.
        return true;
    }

    @Override
    public boolean method_9650(class_1937 level, class_5819 random, class_2338 pos, class_2680 state) {
        // nextFloat is in [0, 1), so values below 0.25 succeed, about one try in four.
        return random.method_43057() < BONEMEAL_SUCCESS_CHANCE;
    }

    @Override
    public void method_9652(class_3218 level, class_5819 random, class_2338 pos, class_2680 state) {
        class_2680 grown = ModBlocks.ULTRASPACE_BONSAI.method_9564()
                .method_11657(field_11007, state.method_11654(field_11007))
                .method_11657(field_11177, state.method_11654(field_11177));
        // Checks the new block's placement rules before writing; if they fail, the stem stays as
        // it is.
        if (grown.method_26184(level, pos)) {
            level.method_8652(pos, grown, 3);
        }
    }

    @Override
    public class_2256.class_9077 method_55770() {
        return class_2256.class_9077.field_47835;
    }
}
