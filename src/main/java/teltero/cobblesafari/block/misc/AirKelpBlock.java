/*
 * Kelp-like block that stands on the block below or hangs from the block above. The support must
 * be one of three fixed blocks or another air kelp. Placement, method_9558 and method_9559 share
 * the same support rule, so a kelp that loses its support turns into field_10124's default state.
 * Standing kelp under AGE 25 take random ticks, each of which may grow a copy one step older into
 * the empty space above.
 */
package teltero.cobblesafari.block.misc;

import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.init.ModBlocks;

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
import net.minecraft.class_2758;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class AirKelpBlock extends class_2383 {
    public static final MapCodec<AirKelpBlock> CODEC = class_2248.method_54094(AirKelpBlock::new);
    public static final class_2746 HANGING = class_2741.field_16561;
    public static final class_2758 AGE = class_2741.field_12517;

    /**
     * A 12×16×12 column centred on X and Z, in sixteenths of a block.
     */
    private static final class_265 FLOOR_SHAPE = class_2248.method_9541(2.0, 0.0, 2.0, 14.0, 16.0, 14.0);
    private static final class_265 CEILING_SHAPE = class_2248.method_9541(2.0, 0.0, 2.0, 14.0, 16.0, 14.0);

    public AirKelpBlock(class_4970.class_2251 properties) {
        super(properties);
        // Default state: field_11043 facing, standing, age 0.
        this.method_9590(this.field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11043)
                .method_11657(HANGING, false)
                .method_11657(AGE, 0));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177, HANGING, AGE);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2350 clickedFace = context.method_8038();
        // Clicking field_11033 hangs the kelp, which then rests on the block above instead of the
        // one below.
        boolean hanging = clickedFace == class_2350.field_11033;

        class_2338 pos = context.method_8037();
        class_2338 supportPos = hanging ? pos.method_10084() : pos.method_10074();
        class_2680 supportState = context.method_8045().method_8320(supportPos);

        // Kelp on kelp is accepted without the face check, which lets columns stack in either
        // direction.
        if (supportState.method_27852(ModBlocks.AIR_KELP)) {
            return this.method_9564()
                    .method_11657(field_11177, context.method_8042().method_10153())
                    .method_11657(HANGING, hanging)
                    .method_11657(AGE, 0);
        }

        // Any other support must be one of the fixed blocks and present a method_26206 face toward
        // the kelp: field_11033 for a block above, field_11036 for one below.
        if (!isValidSupport(supportState)) {
            return null;
        }

        class_2350 supportDir = hanging ? class_2350.field_11033 : class_2350.field_11036;
        if (!supportState.method_26206(context.method_8045(), supportPos, supportDir)) {
            return null;
        }

        return this.method_9564()
                .method_11657(field_11177, context.method_8042().method_10153())
                .method_11657(HANGING, hanging)
                .method_11657(AGE, 0);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return Boolean.TRUE.equals(state.method_11654(HANGING)) ? CEILING_SHAPE : FLOOR_SHAPE;
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        // Same rule as placement, reused by method_9559 to decide removal.
        boolean hanging = Boolean.TRUE.equals(state.method_11654(HANGING));
        class_2338 supportPos = hanging ? pos.method_10084() : pos.method_10074();
        class_2680 supportState = level.method_8320(supportPos);

        if (supportState.method_27852(ModBlocks.AIR_KELP)) return true;
        if (!isValidSupport(supportState)) return false;

        class_2350 supportDir = hanging ? class_2350.field_11033 : class_2350.field_11036;
        return supportState.method_26206(level, supportPos, supportDir);
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                  class_1936 level, class_2338 pos, class_2338 neighborPos) {
        boolean hanging = Boolean.TRUE.equals(state.method_11654(HANGING));
        // Only an update from the support side can remove the kelp: above for hanging kelp, below
        // for standing kelp.
        class_2350 checkDir = hanging ? class_2350.field_11036 : class_2350.field_11033;

        if (direction == checkDir && !method_9558(state, level, pos)) {
            // field_10124 is not an accepted support, so a kelp resting on this one fails its own
            // check in turn.
            return class_2246.field_10124.method_9564();
        }
        return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public boolean method_9542(class_2680 state) {
        // Only standing kelp below age 25 receive random ticks.
        return !Boolean.TRUE.equals(state.method_11654(HANGING)) && state.method_11654(AGE) < 25;
    }

    // Occasionally grows one block upward into air until the maximum age
    @Override
    public void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        // Only a random draw below 0.14 continues, so most ticks do nothing.
        if (random.method_43057() >= 0.14f) return;

        int age = state.method_11654(AGE);
        if (age >= 25) return;

        class_2338 above = pos.method_10084();
        // Growth needs an empty block above. The new block copies this state with AGE + 1, so only
        // the top of a column keeps growing. Example: a kelp placed at age 0 can build a column up
        // to age 25, 26 blocks tall.
        if (level.method_8320(above).method_26215()) {
            level.method_8652(above, state.method_11657(AGE, age + 1), 3);
        }
    }

    private static boolean isValidSupport(class_2680 state) {
        return state.method_27852(class_2246.field_10135)
                || state.method_27852(class_2246.field_10006)
                || state.method_27852(class_2246.field_10297)
                || state.method_27852(ModBlocks.AIR_KELP);
    }
}
