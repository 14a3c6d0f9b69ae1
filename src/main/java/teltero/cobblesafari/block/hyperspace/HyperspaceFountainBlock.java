/*
 * Defines a decorative block with a fixed outline that is a union of boxes reaching past its own
 * cell, and which now and then plays a sound at its centre on client display ticks. The
 * constructor hands SHAPE to ShapedBlock, and the tick override rolls against SOUND_CHANCE before
 * it plays anything.
 */
package teltero.cobblesafari.block.hyperspace;

import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.block.base.ShapedBlock;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class HyperspaceFountainBlock extends ShapedBlock {
    /**
     * Coordinates are in sixteenths of a block. A thin floor and four low walls span -8..24 on
     * each horizontal axis, so the basin is two blocks wide and centred on this cell. A stepped
     * column inside the cell rises to a rimmed cap at height 12..16. The union is optimised once
     * at class load and shared by every instance.
     */
    public static final class_265 SHAPE = class_259
            .method_17786(class_2248.method_9541(-10, 0, -8, -6, 4, 24), new class_265[]{
                    class_2248.method_9541(-8, 0, 22, 24, 4, 26), class_2248.method_9541(22, 0, -8, 26, 4, 24),
                    class_2248.method_9541(-8, 0, -10, 24, 4, -6),
                    class_2248.method_9541(-8, 0, -8, 24, 0.5, 24), class_2248.method_9541(5, 0, 5, 11, 1, 11),
                    class_2248.method_9541(6, 1, 6, 10, 8, 10),
                    class_2248.method_9541(6.5, 8, 6.5, 9.5, 10, 9.5), class_2248.method_9541(6, 10, 6, 10, 12, 10),
                    class_2248.method_9541(1, 12, 1, 15, 14, 15),
                    class_2248.method_9541(6, 14, 6, 10, 16, 10), class_2248.method_9541(0, 12, 0, 16, 16, 1),
                    class_2248.method_9541(0, 12, 15, 16, 16, 16),
                    class_2248.method_9541(0, 12, 1, 1, 16, 15), class_2248.method_9541(15, 12, 1, 16, 16, 15)})
            .method_1097();

    /**
     * The random draw is in 0..23 and only a 0 plays the sound, so about one display tick in 24 is
     * audible.
     */
    private static final int SOUND_CHANCE = 24;

    public HyperspaceFountainBlock(class_4970.class_2251 properties) {
        super(properties, SHAPE);
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        // The codec rebuilds the block from properties alone, which works because the outline is
        // the static SHAPE.
        return method_54094(HyperspaceFountainBlock::new);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        if (random.method_43048(SOUND_CHANCE) != 0) {
            return;
        }
        // The sound plays at the exact block centre, with volume 0.75 to 1.0 and pitch 0.5 to 1.5,
        // both drawn fresh on each call.
        level.method_8486(pos.method_10263() + 0.5D, pos.method_10264() + 0.5D, pos.method_10260() + 0.5D,
                class_3417.field_15237, class_3419.field_15245,
                random.method_43057() * 0.25F + 0.75F, random.method_43057() + 0.5F,
                false);
    }
}
