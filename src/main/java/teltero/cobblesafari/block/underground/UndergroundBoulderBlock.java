/*
 * Boulder block whose state holds a facing in field_11177 and a HANGING flag, and the flag picks
 * both its shape and the neighbour it needs for support. method_9605 sets HANGING when the clicked
 * face is class_2350.field_11033. It sets facing to the opposite of context.method_8042().
 * method_9558 checks the support neighbour for a sturdy face. method_9559 repeats that check when
 * an update arrives from the support side and turns the block into class_2246.field_10124's
 * default state once support is gone.
 */
package teltero.cobblesafari.block.underground;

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
import net.minecraft.class_2769;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

/**
 * Underground boulder placed on the floor, supports hanging from ceilings.
 */
public class UndergroundBoulderBlock extends class_2383 {

    public static final MapCodec<UndergroundBoulderBlock> CODEC = method_54094(UndergroundBoulderBlock::new);
    /**
     * Reuses the shared boolean property class_2741.field_16561 rather than defining a new one.
     */
    public static final class_2746 HANGING = class_2741.field_16561;

    /**
     * The box runs -2 to 18 on x and z and 0 to 18 on y, so it is 20 by 18 by 20 units and
     * overhangs the block's 16-unit cell by 2 on four sides and on top.
     */
    private static final class_265 SHAPE_FLOOR = class_2248.method_9541(-2.0, 0.0, -2.0, 18.0, 18.0, 18.0);
    /**
     * The hanging box shifts y to -2..16, placing the 2-unit overhang below the cell instead of
     * above it.
     */
    private static final class_265 SHAPE_CEILING = class_2248.method_9541(-2.0, -2.0, -2.0, 18.0, 16.0, 18.0);

    public UndergroundBoulderBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default is field_11043 facing and not hanging; method_9515 must register both
        // properties or these method_11657 calls would fail.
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
        builder.method_11667(new class_2769[]{field_11177, HANGING});
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2350 clickedFace = context.method_8038();
        boolean hanging = clickedFace == class_2350.field_11033;
        return this.method_9564()
                .method_11657(field_11177, context.method_8042().method_10153())
                .method_11657(HANGING, hanging);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // true selects SHAPE_CEILING; any other value, including false, gives SHAPE_FLOOR.
        return Boolean.TRUE.equals(state.method_11654(HANGING)) ? SHAPE_CEILING : SHAPE_FLOOR;
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        boolean hanging = Boolean.TRUE.equals(state.method_11654(HANGING));
        // Support comes from pos.method_10084() when hanging and pos.method_10074() otherwise, and
        // the face tested on it is field_11033 or field_11036 respectively.
        class_2338 supportPos = hanging ? pos.method_10084() : pos.method_10074();
        class_2680 supportState = level.method_8320(supportPos);
        class_2350 supportDir = hanging ? class_2350.field_11033 : class_2350.field_11036;
        return supportState.method_26206(level, supportPos, supportDir);
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level,
                                  class_2338 pos, class_2338 neighborPos) {
        boolean hanging = Boolean.TRUE.equals(state.method_11654(HANGING));
        // Only updates arriving from checkDir (field_11036 when hanging, field_11033 otherwise)
        // trigger the support re-check; all other updates go straight to the parent.
        class_2350 checkDir = hanging ? class_2350.field_11036 : class_2350.field_11033;
        if (direction == checkDir && !this.method_9558(state, level, pos)) {
            return class_2246.field_10124.method_9564();
        }
        return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }
}
