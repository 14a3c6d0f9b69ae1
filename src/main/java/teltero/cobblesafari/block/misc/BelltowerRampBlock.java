/*
 * A facing, waterloggable ramp plate one pixel thick, whose collision shape changes with the
 * entity asking. Living, non-spectator entities whose box lies wholly past the front face get the
 * plate plus a three-block-tall wall along that edge. Everyone else, including the exempted
 * players, collides with the plate alone. Entities touching the ramp are passed to
 * RampLaunchManager, and the wall shapes for all directions are built once when the class loads.
 */
package teltero.cobblesafari.block.misc;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;
import java.util.Map;

import teltero.cobblesafari.block.base.BlockShapeUtils;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2383;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3727;
import net.minecraft.class_3737;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class BelltowerRampBlock extends class_2383 implements class_3737 {
    public static final MapCodec<BelltowerRampBlock> CODEC = method_54094(BelltowerRampBlock::new);
    public static final class_2746 WATERLOGGED = class_2741.field_12508;

    /**
     * Outline and default collision: a full-width slab one pixel (1/16 block) high.
     */
    private static final class_265 SHAPE = class_2248.method_9541(0, 0, 0, 16, 1, 16);

    /**
     * Slack for float error, so a box resting exactly on the front face still counts as beyond it.
     */
    private static final double EPSILON = 1.0E-7;

    /**
     * The wall for the field_11035 facing: the last two pixels of depth (z 14 to 16), 48 pixels
     * (three blocks) high.
     */
    private static final class_265 FRONT_WALL_SOUTH = class_2248.method_9541(0, 0, 14, 16, 48, 16);

    /**
     * Keyed by direction; each value is the per-direction wall from BlockShapeUtils.precompute
     * joined with SHAPE by method_1084, so the plate stays solid under the wall.
     */
    private static final Map<class_2350, class_265> BLOCKED_SHAPES = buildBlockedShapes();

    private static Map<class_2350, class_265> buildBlockedShapes() {
        Map<class_2350, class_265> blocked = new EnumMap<>(class_2350.class);
        BlockShapeUtils.precompute(FRONT_WALL_SOUTH, class_2350.field_11035)
                .forEach((dir, wall) -> blocked.put(dir, class_259.method_1084(SHAPE, wall)));
        return blocked;
    }

    public BelltowerRampBlock(class_4970.class_2251 properties) {
        super(properties);
        // Default state uses field_11035 and not waterlogged; placement overrides both.
        this.method_9590(this.field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11035)
                .method_11657(WATERLOGGED, false));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177, WATERLOGGED);
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 context) {
        // Faces the direction given by method_8042 and starts waterlogged only when the fluid
        // already at the target position is field_15910.
        class_3610 fluid = context.method_8045().method_8316(context.method_8037());
        return this.method_9564()
                .method_11657(field_11177, context.method_8042())
                .method_11657(WATERLOGGED, fluid.method_15772() == class_3612.field_15910);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Contexts without an entity, and entities that aren't class_1309 or are spectators
        // (method_7325), get the plain plate.
        if (context instanceof class_3727 entityContext) {
            class_1297 entity = entityContext.method_32480();
            if (entity instanceof class_1309 && !entity.method_7325()) {
                // Players with abilities field_7479 set, or for whom method_6128 is true, never
                // meet the wall.
                if (entity instanceof class_1657 player && (player.method_31549().field_7479 || player.method_6128())) {
                    return SHAPE;
                }
                class_2350 facing = state.method_11654(field_11177);
                // The wall is chosen only once the entity is fully in front, so an entity still
                // overlapping the ramp isn't pushed out by it.
                return isBeyondFrontFace(facing, pos, entity.method_5829())
                        ? BLOCKED_SHAPES.get(facing)
                        : SHAPE;
            }
        }
        return SHAPE;
    }

    // True when the box lies entirely in front of the ramp's front face.
    private static boolean isBeyondFrontFace(class_2350 facing, class_2338 pos, class_238 box) {
        // Each case compares one edge of the box with one face of the block. With the field_11035
        // facing at z = 10, a box with min z 11.0 passes (11.0 ≥ 10.9999999), but one with min z
        // 10.95 does not.
        return switch (facing) {
            case field_11043 -> box.field_1324 <= pos.method_10260() + EPSILON;
            case field_11035 -> box.field_1321 >= pos.method_10260() + 1 - EPSILON;
            case field_11039 -> box.field_1320 <= pos.method_10263() + EPSILON;
            case field_11034 -> box.field_1323 >= pos.method_10263() + 1 - EPSILON;
            // Vertical facings can't occur from horizontal placement; if one did, there would be
            // no wall.
            default -> false;
        };
    }

    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(field_11177, rotation.method_10503(state.method_11654(field_11177)));
    }

    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_11657(field_11177, mirror.method_10343(state.method_11654(field_11177)));
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        // A waterlogged ramp reports a still field_15910 fluid state.
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                     class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // Schedules a fluid tick so water next to a waterlogged ramp keeps flowing after neighbour
        // changes.
        if (state.method_11654(WATERLOGGED)) {
            level.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(level));
        }
        return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {
        // Runs on every entity-inside callback; tryLaunch decides whether anything happens.
        entity.method_38785();
        RampLaunchManager.tryLaunch(level, pos, state, entity);
    }
}
