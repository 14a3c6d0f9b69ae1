/*
 * Shard cluster obstacle that attaches to a floor, ceiling or wall. The attachment is chosen from
 * the clicked side at placement, along with a FACING for walls and a LOWERED flag for floor
 * clusters whose support passes LoweredSupport.test. Updates from below recompute LOWERED, and
 * standingShape and standingCollision pick precomputed shapes from these three properties.
 * ShardClusterSettings.enabled(level) gates the block: while it is off, non-creative entities get
 * empty shapes and method_55766 skips the parent's handling.
 */
package teltero.cobblesafari.block.hyperspace;

import java.util.Map;

import teltero.cobblesafari.block.base.BlockShapeUtils;
import teltero.cobblesafari.block.base.LoweredSupport;
import teltero.cobblesafari.dungeon.hyperspace.obstacle.ObstacleKind;
import teltero.cobblesafari.dungeon.hyperspace.obstacle.ShardClusterSettings;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2738;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_2754;
import net.minecraft.class_3726;
import net.minecraft.class_3727;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public class ShardClusterBlock extends ObstacleBlock implements class_2343 {
    public static final class_2754<class_2738> FACE = class_2741.field_12555;
    public static final class_2753 FACING = class_2741.field_12481;
    public static final class_2746 LOWERED = class_2746.method_11825("lowered");

    /**
     * One pixel, a sixteenth of a block; used to sink lowered floor clusters.
     */
    private static final double PX = 1.0 / 16.0;

    private static final class_265 FLOOR = SHAPE_SHARDCLUSTER;
    /**
     * FLOOR offset by -PX on Y, so a lowered cluster follows its support down one pixel.
     */
    private static final class_265 FLOOR_LOWERED = FLOOR.method_1096(0, -PX, 0);

    private static final class_265 CEILING = BlockShapeUtils.flipVertical(FLOOR);

    /**
     * The floor shape tipped onto the field_11043 wall, expanded by BlockShapeUtils.precompute and
     * looked up by FACING in standingShape.
     */
    private static final Map<class_2350, class_265> WALL =
            BlockShapeUtils.precompute(floorToWallNorth(FLOOR), class_2350.field_11043);

    public ShardClusterBlock(class_4970.class_2251 properties) {
        super(properties, ObstacleKind.SHARDCLUSTER);
        // Default state: not cleared, floor face, field_11043 facing, not lowered.
        method_9590(this.field_10647.method_11664()
                .method_11657(CLEARED, false)
                .method_11657(FACE, class_2738.field_12475)
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(LOWERED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        // The constructor's default state sets FACE, FACING and LOWERED, so they must be
        // registered here alongside the parent's properties.
        builder.method_11667(FACE, FACING, LOWERED);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2350 clicked = context.method_8038();
        // Clicking field_11036 gives a floor cluster, field_11033 a ceiling cluster, and any other
        // side a wall cluster.
        class_2738 face = clicked == class_2350.field_11036 ? class_2738.field_12475
                : clicked == class_2350.field_11033 ? class_2738.field_12473 : class_2738.field_12471;
        // Wall clusters face the clicked side; floor and ceiling clusters take the reverse of
        // context.method_8042().
        class_2350 facing = face == class_2738.field_12471 ? clicked : context.method_8042().method_10153();

        // The support is the neighbour behind the clicked side, the block the cluster rests
        // against.
        class_2338 support = context.method_8037().method_10093(clicked.method_10153());
        class_2680 supportState = context.method_8045().method_8320(support);
        // Only floor clusters can be lowered, and only when LoweredSupport accepts the block under
        // them.
        boolean lowered = face == class_2738.field_12475
                && LoweredSupport.test(supportState, context.method_8045(), support);

        // A lowered support skips the method_26206 face check; any other support must pass it for
        // the clicked side, or null refuses placement.
        if (!lowered && !supportState.method_26206(context.method_8045(), support, clicked)) {
            return null;
        }
        return this.method_9564().method_11657(FACE, face)
                .method_11657(FACING, facing)
                .method_11657(LOWERED, lowered);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                     class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // Only changes below a floor cluster matter here; LOWERED is recomputed from the new
        // neighbour, and all other updates go to the parent.
        if (direction == class_2350.field_11033 && state.method_11654(FACE) == class_2738.field_12475) {
            return state.method_11657(LOWERED, LoweredSupport.test(neighborState, level, neighborPos));
        }
        return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }

    // While the obstacle is disabled, it has no shape for non-creative entities
    private static boolean hiddenFor(class_1922 level, class_3726 context) {
        // All three must hold: settings off, an entity-aware context with a non-null entity, and
        // that entity not creative. A context with no entity keeps its shape even while disabled.
        return !ShardClusterSettings.enabled(level)
                && context instanceof class_3727 && ((class_3727) context).method_32480() != null
                && !isCreative(context);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return state.method_11654(CLEARED) ? class_2464.field_11455 : class_2464.field_11456;
    }

    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ShardClusterBlockEntity(pos, state);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Both shape queries (this and method_9549) go empty under the same hiddenFor test.
        return hiddenFor(level, context) ? class_259.method_1073() : super.method_9530(state, level, pos, context);
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return hiddenFor(level, context) ? class_259.method_1073() : super.method_9549(state, level, pos, context);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
                                             class_3965 hitResult) {
        // While disabled, interaction returns field_5811 at once, before the parent runs.
        if (!ShardClusterSettings.enabled(level)) {
            return class_1269.field_5811;
        }
        return super.method_55766(state, level, pos, player, hitResult);
    }

    @Override
    protected class_265 standingShape(class_2680 state) {
        // Floor clusters use the one-pixel-lower shape when LOWERED; wall clusters pick the WALL
        // entry for their FACING.
        return switch (state.method_11654(FACE)) {
            case field_12475 -> state.method_11654(LOWERED) ? FLOOR_LOWERED : FLOOR;
            case field_12473 -> CEILING;
            case field_12471 -> WALL.get(state.method_11654(FACING));
        };
    }

    @Override
    protected class_265 standingCollision(class_2680 state) {
        // Ceiling and wall clusters collide with exactly their visible shape.
        if (state.method_11654(FACE) != class_2738.field_12475) {
            return standingShape(state);
        }
        // Floor collision comes from the parent and is sunk by PX when lowered, so it stays
        // aligned with FLOOR_LOWERED.
        class_265 fenceHigh = super.standingCollision(state);
        return state.method_11654(LOWERED) ? fenceHigh.method_1096(0, -PX, 0) : fenceHigh;
    }

    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        // Rotation only turns FACING; FACE and LOWERED are unaffected.
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        // The mirror is turned into a rotation derived from FACING and applied through
        // method_26186.
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }

    // Tips each box of the floor shape onto the north wall (Y becomes depth along Z)
    private static class_265 floorToWallNorth(class_265 floor) {
        // A one-element array lets the lambda replace the running union; it starts empty, so an
        // empty floor gives an empty wall. Each box maps (x, y, z) to (x, z, 1−y): floor Z becomes
        // height and floor height becomes depth from z = 1. Example: x 0.25–0.75, y 0–0.5, z
        // 0.25–0.75 becomes x 0.25–0.75, y 0.25–0.75, z 0.5–1.
        class_265[] acc = {class_259.method_1073()};
        floor.method_1089((x0, y0, z0, x1, y1, z1) ->
                acc[0] = class_259.method_1084(acc[0],
                        class_259.method_1081(x0, z0, 1 - y1, x1, z1, 1 - y0)));
        return acc[0];
    }
}
