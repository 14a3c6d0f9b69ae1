/*
 * Decorative block that stands on or hangs beneath one of the three blocks accepted by
 * isPrismarine. It follows the same support rules as air kelp, but without stacking or growth. The
 * floor shape is given per instance, and the ceiling shape is built from it once in the
 * constructor.
 */
package teltero.cobblesafari.block.misc;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2464;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

public class AquaticDecorationBlock extends class_2383 {
    public static final MapCodec<AquaticDecorationBlock> CODEC = class_2248.method_54094(AquaticDecorationBlock::new);
    public static final class_2746 HANGING = class_2741.field_16561;

    private final class_265 floorShape;
    private final class_265 ceilingShape;

    public AquaticDecorationBlock(class_4970.class_2251 properties) {
        // Default shape: a column from 2 to 14 on X and Z, in sixteenths, full height.
        this(properties, class_2248.method_9541(2.0, 0.0, 2.0, 14.0, 16.0, 14.0));
    }

    public AquaticDecorationBlock(class_4970.class_2251 properties, class_265 floorShape) {
        super(properties);
        this.floorShape = floorShape;
        // The floor shape mirrored vertically
        this.ceilingShape = class_2248.method_9541(
                floorShape.method_1091(class_2350.class_2351.field_11048) * 16.0,
                16.0 - floorShape.method_1105(class_2350.class_2351.field_11052) * 16.0,
                floorShape.method_1091(class_2350.class_2351.field_11051) * 16.0,
                floorShape.method_1105(class_2350.class_2351.field_11048) * 16.0,
                16.0 - floorShape.method_1091(class_2350.class_2351.field_11052) * 16.0,
                floorShape.method_1105(class_2350.class_2351.field_11051) * 16.0
        );
        // Default state: field_11043 facing, standing.
        this.method_9590(this.field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11043)
                .method_11657(HANGING, false));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177, HANGING);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2350 clickedFace = context.method_8038();
        // Clicking field_11033 hangs the block, taking its support from above instead of below.
        boolean hanging = clickedFace == class_2350.field_11033;

        class_2338 pos = context.method_8037();
        class_2338 supportPos = hanging ? pos.method_10084() : pos.method_10074();
        class_2680 supportState = context.method_8045().method_8320(supportPos);

        // No stacking: the support must be one of the three isPrismarine blocks, otherwise null
        // refuses placement.
        if (!isPrismarine(supportState)) {
            return null;
        }

        class_2350 supportDir = hanging ? class_2350.field_11033 : class_2350.field_11036;
        // The support must also present a method_26206 face toward this block, field_11033 from
        // above or field_11036 from below.
        if (!supportState.method_26206(context.method_8045(), supportPos, supportDir)) {
            return null;
        }

        return this.method_9564()
                .method_11657(field_11177, context.method_8042().method_10153())
                .method_11657(HANGING, hanging);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // HANGING selects the derived ceiling shape; otherwise the shape passed to the
        // constructor.
        return Boolean.TRUE.equals(state.method_11654(HANGING)) ? ceilingShape : floorShape;
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        // Repeats the placement rule, so method_9559 removes the block once its support no longer
        // qualifies.
        boolean hanging = Boolean.TRUE.equals(state.method_11654(HANGING));
        class_2338 supportPos = hanging ? pos.method_10084() : pos.method_10074();
        class_2680 supportState = level.method_8320(supportPos);

        if (!isPrismarine(supportState)) return false;

        class_2350 supportDir = hanging ? class_2350.field_11033 : class_2350.field_11036;
        return supportState.method_26206(level, supportPos, supportDir);
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                  class_1936 level, class_2338 pos, class_2338 neighborPos) {
        boolean hanging = Boolean.TRUE.equals(state.method_11654(HANGING));
        // Only updates from the support side trigger the removal check: above when hanging, below
        // otherwise.
        class_2350 checkDir = hanging ? class_2350.field_11036 : class_2350.field_11033;

        if (direction == checkDir && !method_9558(state, level, pos)) {
            return class_2246.field_10124.method_9564();
        }
        return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }

    private static boolean isPrismarine(class_2680 state) {
        // Accepts exactly three blocks; no other block, including another decoration, can hold
        // one.
        return state.method_27852(class_2246.field_10135)
                || state.method_27852(class_2246.field_10006)
                || state.method_27852(class_2246.field_10297);
    }
}
