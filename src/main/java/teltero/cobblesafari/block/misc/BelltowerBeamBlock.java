/*
 * Defines a block that fills a 3x3 horizontal footprint, with a full-cube centre part and eight
 * narrower outer parts, all sharing one facing. Placement creates the centre with the facing
 * turned toward the player. The parent multiblock class then asks partStateFor for each
 * neighbour's state, and uses centerOf and isCenter to find its way back to the centre. rotate and
 * unrotate convert offsets between north-relative part positions and world positions, so the part
 * enum only has to describe the north layout. Shapes for every part and facing are built once from
 * the north table, and a one-tick delay after each new block keeps ALT matched to the Y parity.
 */
package teltero.cobblesafari.block.misc;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;
import java.util.Map;

import teltero.cobblesafari.block.base.BlockShapeUtils;
import teltero.cobblesafari.block.base.Grid3x3MultiblockBlock;
import teltero.cobblesafari.block.base.Waterlogged;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_2754;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3610;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

/**
 * The belltower beam: a 3x3 multiblock whose parts P1..P9 are laid out around the center
 * part P5 and rotated by {@link #FACING}.
 */
public class BelltowerBeamBlock extends Grid3x3MultiblockBlock implements class_3737 {

    /**
     * Which grid cell this block is. The value stays north-relative, so it does not change when
     * FACING changes.
     */
    public static final class_2754<BeamPart> PART = class_2754.method_11850("part", BeamPart.class);
    /** Row parity: true when the block's Y coordinate is odd. */
    public static final class_2746 ALT = class_2746.method_11825("alt");
    /**
     * Reuses the horizontal-facing property, so only the four horizontal directions are valid
     * here.
     */
    public static final class_2753 FACING = class_2383.field_11177;
    /**
     * Must be initialised before SHAPES, because rotateAll reads it while the static fields are
     * being set up.
     */
    private static final Map<BeamPart, class_265> NORTH_SHAPES = northShapes();
    /**
     * Built once at class load, so the shape getter only does two map lookups.
     */
    private static final Map<BeamPart, Map<class_2350, class_265>> SHAPES = rotateAll();

    public BelltowerBeamBlock(class_4970.class_2251 properties) {
        super(properties);
        // Each property set here must be registered in method_9515, or the with call throws.
        this.method_9590(this.field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(PART, BeamPart.P5)
                .method_11657(ALT, false)
                .method_11657(Waterlogged.WATERLOGGED, false));
    }

    /** Per-part shapes for a beam facing north. */
    private static Map<BeamPart, class_265> northShapes() {
        // Pixel units from 0 to 16. P5 is a full cube and every part spans full height; the others
        // keep a 6-pixel band (10..16 or 0..6) on one or two horizontal axes, so edge parts are
        // slabs and corner parts are 6x6 columns.
        Map<BeamPart, class_265> map = new EnumMap<>(BeamPart.class);
        map.put(BeamPart.P1, class_2248.method_9541(10, 0, 10, 16, 16, 16));
        map.put(BeamPart.P2, class_2248.method_9541(0, 0, 10, 16, 16, 16));
        map.put(BeamPart.P3, class_2248.method_9541(0, 0, 10, 6, 16, 16));
        map.put(BeamPart.P4, class_2248.method_9541(10, 0, 0, 16, 16, 16));
        map.put(BeamPart.P5, class_2248.method_9541(0, 0, 0, 16, 16, 16));
        map.put(BeamPart.P6, class_2248.method_9541(0, 0, 0, 6, 16, 16));
        map.put(BeamPart.P7, class_2248.method_9541(10, 0, 0, 16, 16, 6));
        map.put(BeamPart.P8, class_2248.method_9541(0, 0, 0, 16, 16, 6));
        map.put(BeamPart.P9, class_2248.method_9541(0, 0, 0, 6, 16, 6));
        // Copies into an immutable map, so the shared static table can't be changed later.
        return Map.copyOf(map);
    }

    /** Precomputes every part's shape for each facing at class init. */
    private static Map<BeamPart, Map<class_2350, class_265>> rotateAll() {
        Map<BeamPart, Map<class_2350, class_265>> map = new EnumMap<>(BeamPart.class);
        for (Map.Entry<BeamPart, class_265> entry : NORTH_SHAPES.entrySet()) {
            // Every part's north shape is rotated into each facing by the helper.
            map.put(entry.getKey(),
                    BlockShapeUtils.precompute(entry.getValue(), class_2350.field_11043));
        }
        return Map.copyOf(map);
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return method_54094(BelltowerBeamBlock::new);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, PART, ALT, Waterlogged.WATERLOGGED);
    }

    @Override
    @Nullable
    public class_2680 method_9605(class_1750 context) {
        // A null from the parent cancels placement, and the null is passed on unchanged.
        class_2680 placement = super.method_9605(context);
        if (placement == null) {
            return null;
        }
        // The facing is the opposite of the player's horizontal facing, so the beam faces the
        // player. The placed block is always the centre, P5, and the parent lays out the other
        // parts around it.
        return placement.method_11657(FACING, context.method_8042().method_10153())
                .method_11657(PART, BeamPart.P5)
                .method_11657(ALT, isAlt(context.method_8037()))
                .method_11657(Waterlogged.WATERLOGGED, Waterlogged.atPlacement(context));
    }

    // A tick after placement brings the ALT flag in line with the block's height.
    @Override
    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos,
                                class_2680 oldState, boolean moved) {
        super.method_9615(state, world, pos, oldState, moved);
        if (!oldState.method_27852(this)) {
            // Fires only when the block is new at this position. Changes between two states of
            // this block, such as the ALT update in method_9588, do not schedule another tick, so
            // the tick cannot loop.
            world.method_39279(pos, this, 1);
        }
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        boolean alt = isAlt(pos);
        // The state is written, with flag 3 to update neighbours and clients, only when the stored
        // flag differs from the one derived from Y.
        if (Boolean.TRUE.equals(state.method_11654(ALT)) != alt) {
            world.method_8652(pos, state.method_11657(ALT, alt), 3);
        }
    }

    /** Row parity from the block's Y coordinate. */
    private static boolean isAlt(class_2338 pos) {
        // A bit test rather than % 2, so negative heights count too: y = -3 gives -3 & 1 = 1
        // (odd), where -3 % 2 would give -1.
        return (pos.method_10264() & 1) != 0;
    }

    @Override
    protected boolean isCenter(class_2680 state) {
        return state.method_11654(PART) == BeamPart.P5;
    }

    @Override
    protected boolean isPartOfSame(class_2680 state) {
        // Any state of this block counts, whatever its part, facing or parity.
        return state.method_27852(this);
    }

    @Override
    protected class_2338 centerOf(class_2680 state, class_2338 pos) {
        // Rotate the part's north-relative offset into world space and step back to the center.
        BeamPart part = state.method_11654(PART);
        // For example, with the field_11034 facing, a north-relative offset of (1, 0) becomes the
        // world offset (0, 1).
        int[] world = rotate(part.dx(), part.dz(), state.method_11654(FACING));
        // The Y offset is zero because the whole grid lies in one horizontal layer.
        return pos.method_10069(-world[0], 0, -world[1]);
    }

    @Override
    protected class_2680 partStateFor(class_2680 centerState, class_1937 world, class_2338 partPos, int dx, int dz) {
        // The world offset is turned back into north-relative terms before choosing a part. With
        // the field_11034 facing, world offset (0, 1) gives local (1, 0), the inverse of the
        // centerOf example. The part copies the centre's facing and ALT, but takes its own
        // waterlogging from its position.
        int[] local = unrotate(dx, dz, centerState.method_11654(FACING));
        return centerState.method_11657(PART, BeamPart.at(local[0], local[1]))
                .method_11657(Waterlogged.WATERLOGGED, Waterlogged.atPosition(world, partPos));
    }

    /**
     * Maps a north-relative (dx, dz) offset to world space: NORTH = identity, SOUTH = 180°,
     * EAST and WEST = quarter turns.
     */
    private static int[] rotate(int dx, int dz, class_2350 facing) {
        return switch (facing) {
            // Each case is a quarter or half turn of the (dx, dz) pair. Cases not listed,
            // including the vertical directions, fall through to identity.
            case field_11034 -> new int[]{-dz, dx};
            case field_11035 -> new int[]{-dx, -dz};
            case field_11039 -> new int[]{dz, -dx};
            default -> new int[]{dx, dz};
        };
    }

    /** Inverse of {@link #rotate}. */
    private static int[] unrotate(int dx, int dz, class_2350 facing) {
        return switch (facing) {
            // Each case undoes the matching case in rotate. For field_11034, (dx, dz) goes to
            // (-dz, dx) and comes back as (dx, dz).
            case field_11034 -> new int[]{dz, -dx};
            case field_11035 -> new int[]{-dx, -dz};
            case field_11039 -> new int[]{-dz, dx};
            default -> new int[]{dx, dz};
        };
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        // Waterlogged chooses between a water fluid state and the parent's fluid state, depending
        // on this state.
        return Waterlogged.fluidState(state, super.method_9545(state));
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                     class_1936 world, class_2338 pos, class_2338 neighborPos) {
        // Runs on every neighbour change, before the parent computes the returned state.
        Waterlogged.scheduleTick(state, world, pos);
        return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
    }

    /** Pure facing swap — parts and the ALT parity are rotation-invariant. */
    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        // Only FACING is mirrored; PART and ALT keep their values.
        return state.method_11657(FACING, mirror.method_10343(state.method_11654(FACING)));
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        Map<class_2350, class_265> byFacing = SHAPES.get(state.method_11654(PART));
        // Falls back to the part's north shape if the precomputed map has no entry for the facing.
        return byFacing.getOrDefault(state.method_11654(FACING), NORTH_SHAPES.get(state.method_11654(PART)));
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Collision uses the same per-part shape as the outline.
        return method_9530(state, world, pos, context);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }
}
