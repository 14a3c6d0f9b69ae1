/*
 * Defines a handrail that bends into corners like a stair when it meets other handrails. Placement
 * takes the facing from the context, asks StairShapeLogic.compute for the corner shape against
 * rails already in the world, and records whether water was there. Horizontal neighbour updates
 * recompute the shape, and the outline is a lookup in SHAPES by shape and facing. Rotate and
 * mirror keep the facing and the corner handedness consistent.
 */
package teltero.cobblesafari.block.hyperspace;

import com.mojang.serialization.MapCodec;

import java.util.Map;

import teltero.cobblesafari.block.base.StairShapeLogic;
import teltero.cobblesafari.block.base.Waterlogged;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_2778;
import net.minecraft.class_3610;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_4970;

public class HyperspaceHandrailBlock extends class_2383 implements class_3737 {
    public static final MapCodec<HyperspaceHandrailBlock> CODEC = method_54094(HyperspaceHandrailBlock::new);
    /**
     * The vanilla stair-shape property is reused, so the corner values and the straight default
     * come from that shared enum.
     */
    public static final class_2754<class_2778> SHAPE = class_2741.field_12503;

    /**
     * Three outlines are drawn for one orientation: a straight rail along the north edge that
     * overhangs one pixel at each end, that rail joined to a matching rail on the east edge, and
     * the east-edge corner post alone. StairShapeLogic.rotations turns them into a table keyed by
     * stair shape and then by facing.
     */
    private static final Map<class_2778, Map<class_2350, class_265>> SHAPES = StairShapeLogic.rotations(
            class_2248.method_9541(-1, 0, -1, 17, 14, 1),
            class_259.method_1084(class_2248.method_9541(-1, 0, -1, 17, 14, 1),
                    class_2248.method_9541(15, 0, 1, 17, 14, 17)),
            class_2248.method_9541(15, 0, -1, 17, 14, 1));

    public HyperspaceHandrailBlock(class_4970.class_2251 properties) {
        super(properties);
        // Until placement picks real values, instances start facing north, straight and dry.
        this.method_9590(this.field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11043)
                .method_11657(SHAPE, class_2778.field_12710)
                .method_11657(Waterlogged.WATERLOGGED, false));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // All three properties must be registered here, because the constructor's default state
        // and placement both set them.
        builder.method_11667(field_11177, SHAPE, Waterlogged.WATERLOGGED);
    }

    /**
     * Any neighbouring handrail counts as a connection, and its facing is read from its own state,
     * so corners form only between handrails.
     */
    private static class_2778 shapeAt(class_2350 facing, class_1922 level, class_2338 pos) {
        return StairShapeLogic.compute(facing, level, pos,
                state -> state.method_26204() instanceof HyperspaceHandrailBlock,
                state -> state.method_11654(field_11177));
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2350 facing = context.method_8042();
        // The facing comes from the context's horizontal direction. The shape is computed from the
        // neighbours at the target position before the block exists there.
        return this.method_9564()
                .method_11657(field_11177, facing)
                .method_11657(SHAPE, shapeAt(facing, context.method_8045(), context.method_8037()))
                .method_11657(Waterlogged.WATERLOGGED, Waterlogged.atPlacement(context));
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                     class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // The fluid tick is scheduled before any early return, so water in a waterlogged rail
        // keeps flowing even when the shape does not change.
        Waterlogged.scheduleTick(state, level, pos);
        // Only horizontal neighbours can change a corner, so updates from above or below return
        // the state untouched.
        if (direction.method_10166().method_10179()) {
            return state.method_11657(SHAPE, shapeAt(state.method_11654(field_11177), level, pos));
        }
        return state;
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        return Waterlogged.fluidState(state, super.method_9545(state));
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // The lookup is two steps: stair shape first, then facing.
        return SHAPES.get(state.method_11654(SHAPE)).get(state.method_11654(field_11177));
    }

    @Override
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        // Rotation keeps left and right, so only the facing changes and the corner shape stays as
        // it is.
        return state.method_11657(field_11177, rotation.method_10503(state.method_11654(field_11177)));
    }

    @Override
    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        if (mirror == class_2415.field_11302) {
            return state;
        }
        // A mirror reverses handedness, so the facing is mirrored and each paired corner value is
        // then swapped by mirrorSides. A left-handed inner corner comes out right-handed.
        class_2680 mirrored = state.method_11657(field_11177, mirror.method_10343(state.method_11654(field_11177)));
        return mirrored.method_11657(SHAPE, mirrorSides(state.method_11654(SHAPE)));
    }

    /**
     * Each corner value swaps with its opposite-handed partner. The default branch leaves
     * straight, and anything else, unchanged.
     */
    private static class_2778 mirrorSides(class_2778 shape) {
        return switch (shape) {
            case field_12712 -> class_2778.field_12713;
            case field_12713 -> class_2778.field_12712;
            case field_12708 -> class_2778.field_12709;
            case field_12709 -> class_2778.field_12708;
            default -> shape;
        };
    }
}
