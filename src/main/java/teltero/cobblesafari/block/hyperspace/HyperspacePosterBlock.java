/*
 * Defines a wall poster with four art variants, each with its own irregular outline. The base
 * HorizontalModelBlock does the placement, and this class then picks VARIANT from a seed derived
 * from the position. Outlines are precomputed for each facing in every variant, and lookups index
 * SHAPES by VARIANT minus 1.
 */
package teltero.cobblesafari.block.hyperspace;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Map;

import teltero.cobblesafari.block.base.BlockShapeUtils;
import teltero.cobblesafari.block.base.HorizontalModelBlock;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2758;
import net.minecraft.class_3532;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class HyperspacePosterBlock extends HorizontalModelBlock {
    /**
     * The inclusive range 1..4 must match the four entries in SHAPES, because the lookup subtracts
     * one.
     */
    public static final class_2758 VARIANT = class_2758.method_11867("variant", 1, 4);

    /**
     * Every box is one pixel deep at z 0..1, drawn for a south-facing poster. Several boxes spill
     * past the cell edges, down to -1.5 and up to 18.5, to follow the art.
     */
    private static final List<Map<class_2350, class_265>> SHAPES = List.of(
            shape(class_2248.method_9541(5, 3.5, 0, 14, 7.5, 1), class_2248.method_9541(3.5, 7, 0, 14, 10.5, 1),
                    class_2248.method_9541(2, 10.5, 0, 12.5, 14, 1), class_2248.method_9541(2, 13.5, 0, 11, 17.5, 1)),
            shape(class_2248.method_9541(1, 0.5, 0, 9, 4, 1), class_2248.method_9541(0, 3.5, 0, 9, 6.5, 1),
                    class_2248.method_9541(-1.5, 6, 0, 8, 9.5, 1),
                    class_2248.method_9541(-1.5, 9, 0, 7, 12, 1), class_2248.method_9541(8, 7, 0, 16, 10.5, 1),
                    class_2248.method_9541(8, 10, 0, 17, 13, 1),
                    class_2248.method_9541(9, 12.5, 0, 18.5, 16, 1), class_2248.method_9541(10.5, 15.5, 0, 18.5, 18.5, 1)),
            shape(class_2248.method_9541(4, -1.5, 0, 13, 2, 1), class_2248.method_9541(4, 1.5, 0, 14.5, 5.5, 1),
                    class_2248.method_9541(5, 5, 0, 15.5, 8.5, 1),
                    class_2248.method_9541(6.5, 8, 0, 15.5, 11.5, 1)),
            shape(class_2248.method_9541(3, 5, 0, 10, 17, 1)));

    public HyperspacePosterBlock(class_4970.class_2251 properties, HorizontalModelBlock.Settings settings) {
        super(properties, settings);
        // Variant 1 is the default until placement picks from the position.
        this.method_9590(this.method_9564().method_11657(VARIANT, 1));
    }

    private static Map<class_2350, class_265> shape(class_265... boxes) {
        // The boxes are joined starting from an empty shape, optimised, and then precomputed for
        // each facing, with south declared as the facing they were drawn for.
        class_265 out = class_259.method_1073();
        for (class_265 box : boxes) {
            out = class_259.method_1084(out, box);
        }
        return BlockShapeUtils.precompute(out.method_1097(), class_2350.field_11035);
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return method_54094(props -> new HyperspacePosterBlock(props, settings));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // The base builder must run first so the facing property exists next to VARIANT.
        super.method_9515(builder);
        builder.method_11667(VARIANT);
    }

    // The variant is picked from the position seed so placement is deterministic per block.
    @Override
    @Nullable
    public class_2680 method_9605(class_1750 context) {
        class_2680 state = super.method_9605(context);
        // A null from the base class means it refused the placement, and that refusal is passed
        // through.
        if (state == null) {
            return null;
        }
        // floorMod keeps the remainder in 0..3 even for a negative seed. For example, a seed of -7
        // gives 1, which becomes variant 2.
        int variant = 1 + (int) Math.floorMod(class_3532.method_15389(context.method_8037()), 4L);
        return state.method_11657(VARIANT, variant);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // VARIANT is 1-based and the list is 0-based, so variant 1 reads entry 0.
        return SHAPES.get(state.method_11654(VARIANT) - 1).get(state.method_11654(field_11177));
    }
}
