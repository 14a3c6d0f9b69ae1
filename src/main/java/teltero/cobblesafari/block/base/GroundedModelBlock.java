/*
 * A waterloggable block whose outline and collision shapes are fixed at construction. With
 * Support.GROUND it needs a supporting block beneath it. One support test both gates placement
 * and, on every neighbour update, replaces the block with air once support is gone. Waterlogged is
 * called for the placement value, tick scheduling and fluid state.
 */
package teltero.cobblesafari.block.base;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3610;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

/** Waterloggable model block with fixed shapes that can optionally require support from
 *  the block below. See {@link Support}. */
public class GroundedModelBlock extends class_2248 implements class_3737 {

    /**
     * NONE skips every support check. GROUND applies the test in method_9558 to the block directly
     * below.
     */
    public enum Support { NONE, GROUND }

    private final class_265 shape;
    private final class_265 collisionShape;
    private final Support support;

    public GroundedModelBlock(class_4970.class_2251 properties, class_265 shape, Support support) {
        this(properties, shape, shape, support);
    }

    public GroundedModelBlock(class_4970.class_2251 properties, class_265 shape, class_265 collisionShape, Support support) {
        super(properties);
        this.shape = shape;
        this.collisionShape = collisionShape;
        this.support = support;
        this.method_9590(this.field_10647.method_11664().method_11657(Waterlogged.WATERLOGGED, false));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        // Rebuilds the block with this instance's shapes and support, so a codec-created copy
        // keeps the same geometry and rule.
        return method_54094(properties -> new GroundedModelBlock(properties, shape, collisionShape, support));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(Waterlogged.WATERLOGGED);
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_2680 state = this.method_9564()
                .method_11657(Waterlogged.WATERLOGGED, Waterlogged.atPlacement(ctx));
        // Returning null refuses the placement when the support test fails, so an unsupported
        // GROUND block is never set by placement.
        return method_9558(state, ctx.method_8045(), ctx.method_8037()) ? state : null;
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        if (support == Support.NONE) return true;
        class_2338 below = pos.method_10074();
        // Either library test on the block below is enough: a rim along its top edges, or an
        // upward face that covers the small centre square.
        return class_2248.method_16361(level, below) || class_2248.method_20044(level, below, class_2350.field_11036);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 facing, class_2680 facingState,
                                     class_1936 level, class_2338 pos, class_2338 facingPos) {
        // Scheduled before the support check, so it runs on every neighbour update, including one
        // that then turns this block into air.
        Waterlogged.scheduleTick(state, level, pos);
        if (support != Support.NONE && !method_9558(state, level, pos)) {
            // Losing support removes the block instead of leaving it floating.
            return class_2246.field_10124.method_9564();
        }
        return super.method_9559(state, facing, facingState, level, pos, facingPos);
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        return Waterlogged.fluidState(state, super.method_9545(state));
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return shape;
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return collisionShape;
    }

    @Override
    protected class_265 method_9571(class_2680 state, class_1922 level, class_2338 pos) {
        // An empty culling shape means this block never hides the faces of its neighbours.
        return class_259.method_1073();
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }
}
