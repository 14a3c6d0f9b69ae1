package teltero.cobblesafari.block.misc;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;
import java.util.Map;

import teltero.cobblesafari.block.base.ApparentState;
import teltero.cobblesafari.block.base.BlockShapeUtils;
import teltero.cobblesafari.block.base.ConnectedModelBlock;
import teltero.cobblesafari.block.base.Waterlogged;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2246;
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
import net.minecraft.class_2753;
import net.minecraft.class_2754;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3610;
import net.minecraft.class_3737;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

/**
 * A bridge plank. Planks form lines along their facing; each plank's {@link #SEGMENT} follows
 * its position and the line's length, and {@link #LINE} records whether matching parallel
 * lines run beside it. A plank must rest on the plank behind it or on a solid face.
 */
public class BelltowerBridgeBlock extends ConnectedModelBlock implements class_3737 {

    public static final class_2753 FACING = class_2383.field_11177;

    /** Which part of the line the plank is, along its facing axis. */
    public static final class_2754<BridgeSegment> SEGMENT = class_2754.method_11850("segment", BridgeSegment.class);

    /** Whether a matching parallel line runs beside this plank, on its left and right sides. */
    public static final class_2754<BridgeLine> LINE = class_2754.method_11850("line", BridgeLine.class);

    /** Cap on how far line walking looks in either direction. */
    public static final int MAX_LENGTH = 32;

    /**
     * SHAPES is built from SLAB_BOTTOMS during static initialization, so SLAB_BOTTOMS must stay
     * declared first.
     */
    private static final Map<BridgeSegment, int[]> SLAB_BOTTOMS = slabBottoms();

    private static final Map<BridgeSegment, Map<class_2350, class_265>> SHAPES = buildShapes();

    public BelltowerBridgeBlock(class_4970.class_2251 properties) {
        super(properties, ConnectedModelBlock.Settings.builder()
                .collision(ConnectedModelBlock.Collision.SHAPE).emptyOcclusion().build());
        this.method_9590(this.field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(SEGMENT, BridgeSegment.SINGLE)
                .method_11657(LINE, BridgeLine.SOLO)
                .method_11657(Waterlogged.WATERLOGGED, false));
    }

    /** Bottom heights (in pixels) of the four 4px-deep slabs from z=0 to z=16, per segment. */
    private static Map<BridgeSegment, int[]> slabBottoms() {
        Map<BridgeSegment, int[]> map = new EnumMap<>(BridgeSegment.class);
        // Index 0 is the z=0 end, which is the forward end in the north-facing frame. Each slab
        // spans bottom..bottom+4, so a bottom of 12 reaches the block top at 16, and MIDDLE sits
        // at 8..12. Bottoms above 12 would stick out of the block.
        map.put(BridgeSegment.SINGLE, new int[]{12, 11, 11, 12});
        map.put(BridgeSegment.DOUBLE_START, new int[]{10, 10, 11, 12});
        map.put(BridgeSegment.DOUBLE_END, new int[]{12, 11, 10, 10});
        map.put(BridgeSegment.START, new int[]{9, 9, 10, 12});
        map.put(BridgeSegment.MIDDLE, new int[]{8, 8, 8, 8});
        map.put(BridgeSegment.END, new int[]{12, 10, 9, 9});
        return Map.copyOf(map);
    }

    /** Precomputes each segment's shape for every facing. */
    private static Map<BridgeSegment, Map<class_2350, class_265>> buildShapes() {
        Map<BridgeSegment, Map<class_2350, class_265>> table = new EnumMap<>(BridgeSegment.class);
        for (BridgeSegment segment : BridgeSegment.values()) {
            table.put(segment, BlockShapeUtils.precompute(slabsOf(segment), class_2350.field_11043));
        }
        return Map.copyOf(table);
    }

    /** Four 4px-thick slabs across the block, each at its segment's bottom height. */
    private static class_265 slabsOf(BridgeSegment segment) {
        int[] y = SLAB_BOTTOMS.get(segment);
        return class_259.method_17786(
                class_2248.method_9541(0, y[0], 0, 16, y[0] + 4, 4),
                class_2248.method_9541(0, y[1], 4, 16, y[1] + 4, 8),
                class_2248.method_9541(0, y[2], 8, 16, y[2] + 4, 12),
                class_2248.method_9541(0, y[3], 12, 16, y[3] + 4, 16)).method_1097();
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return method_54094(BelltowerBridgeBlock::new);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, SEGMENT, LINE, Waterlogged.WATERLOGGED);
    }

    @Override
    protected class_265 shapeFor(class_2680 state) {
        return SHAPES.get(state.method_11654(SEGMENT)).get(state.method_11654(FACING));
    }

    /** Whether {@code state} is a plank facing {@code probe}. */
    public static boolean isBridgeFacing(class_2680 state, class_2350 probe) {
        // The block check comes first because reading FACING from a state without that property
        // throws.
        return state.method_26204() instanceof BelltowerBridgeBlock && state.method_11654(FACING) == probe;
    }

    /**
     * How many consecutive planks with the same facing sit directly behind {@code pos} — the
     * plank's 0-based position in its line, capped at {@link #MAX_LENGTH}.
     */
    private static int indexInLine(class_1922 level, class_2338 pos, class_2350 facing) {
        class_2350 back = facing.method_10153();
        class_2338.class_2339 cursor = pos.method_25503();
        // Example: two same-facing planks behind, then anything else, returns 2. With 40 behind,
        // the walk stops at 32.
        for (int i = 0; i < MAX_LENGTH; i++) {
            cursor.method_10098(back);
            if (!isBridgeFacing(ApparentState.at(level, cursor), facing)) {
                return i;
            }
        }
        return MAX_LENGTH;
    }

    /** Consecutive planks with the same facing directly ahead of {@code pos}, capped at {@link #MAX_LENGTH}. */
    private static int forwardCount(class_1922 level, class_2338 pos, class_2350 facing) {
        class_2338.class_2339 cursor = pos.method_25503();
        for (int i = 0; i < MAX_LENGTH; i++) {
            cursor.method_10098(facing);
            if (!isBridgeFacing(ApparentState.at(level, cursor), facing)) {
                return i;
            }
        }
        return MAX_LENGTH;
    }

    /**
     * Whether the plank at {@code side} belongs to a parallel line with the same facing, the
     * same index and the same length.
     */
    private static boolean lineMatches(class_1922 level, class_2338 side, class_2350 facing, int index, int length) {
        if (!isBridgeFacing(ApparentState.at(level, side), facing)) {
            return false;
        }
        int sideIndex = indexInLine(level, side, facing);
        if (sideIndex != index) {
            return false;
        }
        // The side plank's line length is computed the same way as in computeState.
        return sideIndex + 1 + forwardCount(level, side, facing) == length;
    }

    @Override
    protected class_2680 computeState(class_2680 state, class_1922 level, class_2338 pos) {
        class_2350 facing = state.method_11654(FACING);
        int index = indexInLine(level, pos, facing);
        // Example: one plank behind and two ahead give index 1 and length 4. Both counts are
        // capped, so length is at most 65.
        int length = index + 1 + forwardCount(level, pos, facing);
        // For a plank facing north, the left side is west and the right side is east.
        boolean left = lineMatches(level, pos.method_10093(facing.method_10160()), facing, index, length);
        boolean right = lineMatches(level, pos.method_10093(facing.method_10170()), facing, index, length);
        return state.method_11657(SEGMENT, BridgeSegment.of(index, length))
                .method_11657(LINE, BridgeLine.of(left, right));
    }

    /** A plank needs a plank with the same facing behind it, or a solid face there. */
    @Override
    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        class_2350 facing = state.method_11654(FACING);
        class_2338 anchorPos = pos.method_10093(facing.method_10153());
        class_2680 anchor = world.method_8320(anchorPos);
        if (isBridgeFacing(anchor, facing)) {
            return true;
        }
        // Otherwise the block behind must present a full solid face toward the plank.
        return anchor.method_26206(world, anchorPos, facing);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                     class_1936 world, class_2338 pos, class_2338 neighborPos) {
        // Losing support on a neighbor update turns the plank straight into air with no drop. In
        // this class, only the scheduled-tick path drops it.
        if (!method_9558(state, world, pos)) {
            return class_2246.field_10124.method_9564();
        }
        Waterlogged.scheduleTick(state, world, pos);
        return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
    }

    /** A plank that lost its support breaks and drops. */
    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        if (!method_9558(state, world, pos)) {
            world.method_22352(pos, true);
            return;
        }
        super.method_9588(state, world, pos, random);
    }

    @Override
    protected boolean method_9616(class_2680 state, class_1750 context) {
        return context.method_8041().method_31574(this.method_8389());
    }

    /**
     * Facing for a new plank: the facing of the plank it was placed against, otherwise the
     * clicked face if horizontal; null when neither applies.
     */
    @Nullable
    private static class_2350 placementFacing(class_1750 context) {
        class_2350 clickedFace = context.method_8038();
        // This is the position of the clicked block. Extending from an existing plank takes that
        // plank's facing, even when its top or bottom is clicked.
        class_2338 against = context.method_8037().method_10093(clickedFace.method_10153());
        class_2680 againstState = context.method_8045().method_8320(against);
        if (againstState.method_26204() instanceof BelltowerBridgeBlock) {
            return againstState.method_11654(FACING);
        }
        // A top or bottom face on anything else gives no facing, so placement is refused.
        return clickedFace.method_10166().method_10179() ? clickedFace : null;
    }

    @Override
    @Nullable
    public class_2680 method_9605(class_1750 context) {
        class_2350 facing = placementFacing(context);
        if (facing == null) {
            return null;
        }
        class_2680 placed = this.method_9564()
                .method_11657(FACING, facing)
                .method_11657(Waterlogged.WATERLOGGED, Waterlogged.atPlacement(context));
        // Support is checked with the chosen facing, and placement is refused without it.
        if (!method_9558(placed, context.method_8045(), context.method_8037())) {
            return null;
        }
        // The new plank starts with its segment and line already computed for its current
        // neighbors.
        return computeState(placed, context.method_8045(), context.method_8037());
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        return Waterlogged.fluidState(state, super.method_9545(state));
    }

    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_11657(FACING, mirror.method_10343(state.method_11654(FACING)));
    }

}
