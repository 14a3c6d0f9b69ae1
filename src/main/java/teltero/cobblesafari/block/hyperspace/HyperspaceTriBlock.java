/*
 * A three-block-tall horizontally facing block: placing the bottom part fills the two cells above
 * with CENTER and TOP parts that share its facing, and removing any part clears the others.
 * Placement takes its facing from the clicked face when wall-mounted, or else from the player's
 * facing. It needs the two upper cells to be replaceable and passes a support check, and
 * afterwards each part stays only while the part below it is present. Outline and collision shapes
 * are rotated once per facing at construction from per-part authored shapes, then looked up by
 * part and facing. A static flag shared by every instance stops nested teardown while one removal
 * clears the other cells.
 */
package teltero.cobblesafari.block.hyperspace;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;
import java.util.Map;

import teltero.cobblesafari.block.base.BlockShapeUtils;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2754;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class HyperspaceTriBlock extends class_2383 {

    /**
     * Records which of the three stacked cells a state occupies; together with the horizontal
     * facing it identifies every state of this block.
     */
    public static final class_2754<HyperspaceTriPart> PART =
            class_2754.method_11850("part", HyperspaceTriPart.class);

    private final boolean wallMounted;
    private final class_2350 authoredFacing;
    private final TriShapes outline;
    @Nullable
    private final TriShapes collision;
    /**
     * Per-part maps from facing to shape, rotated from authoredFacing by
     * BlockShapeUtils.precompute; if a facing is absent from a map, shapeFor falls back to the
     * unrotated authored shape for that part.
     */
    private final Map<HyperspaceTriPart, Map<class_2350, class_265>> outlineByFacing;
    /**
     * Null exactly when no collision shapes were supplied, in which case the collision shape is
     * empty.
     */
    @Nullable
    private final Map<HyperspaceTriPart, Map<class_2350, class_265>> collisionByFacing;

    public HyperspaceTriBlock(class_4970.class_2251 properties, boolean wallMounted, class_2350 authoredFacing,
            TriShapes outline, @Nullable TriShapes collision) {
        super(properties);
        this.wallMounted = wallMounted;
        this.authoredFacing = authoredFacing;
        this.outline = outline;
        this.collision = collision;
        // Rotating here, once per block, makes each later shape query only two map lookups.
        this.outlineByFacing = precompute(outline, authoredFacing);
        this.collisionByFacing = collision != null ? precompute(collision, authoredFacing) : null;
        method_9590(field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11043)
                .method_11657(PART, HyperspaceTriPart.BOTTOM));
    }

    private static Map<HyperspaceTriPart, Map<class_2350, class_265>> precompute(TriShapes shapes, class_2350 authored) {
        Map<HyperspaceTriPart, Map<class_2350, class_265>> map = new EnumMap<>(HyperspaceTriPart.class);
        for (HyperspaceTriPart part : HyperspaceTriPart.values()) {
            map.put(part, BlockShapeUtils.precompute(shapes.get(part), authored));
        }
        return map;
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        // The codec rebuilds the block from new settings but reuses this instance's mounting flag,
        // facing and shapes.
        return method_54094(p -> new HyperspaceTriBlock(p, wallMounted, authoredFacing, outline, collision));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177, PART);
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2338 pos = context.method_8037();
        class_1937 level = context.method_8045();
        class_2350 facing;
        // A horizontal clicked face becomes the facing, so the block's back points into the
        // clicked wall. Clicking a floor or ceiling falls back to the opposite of the player's
        // horizontal facing, which is also the free-standing rule.
        if (wallMounted) {
            class_2350 clicked = context.method_8038();
            facing = clicked.method_10166().method_10179() ? clicked : context.method_8042().method_10153();
        } else {
            facing = context.method_8042().method_10153();
        }
        // Both cells above must be replaceable by this placement; otherwise the structure cannot
        // fit, and null refuses the placement.
        if (!level.method_8320(pos.method_10084()).method_26166(context)
                || !level.method_8320(pos.method_10086(2)).method_26166(context)) {
            return null;
        }
        if (!supportOk(level, pos, facing)) {
            return null;
        }
        return method_9564()
                .method_11657(field_11177, facing)
                .method_11657(PART, HyperspaceTriPart.BOTTOM);
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        // Only the server spawns the upper parts, and only from a BOTTOM state, so the two cells
        // set below are filled once.
        if (level.method_8608() || state.method_11654(PART) != HyperspaceTriPart.BOTTOM) return;
        class_2350 facing = state.method_11654(field_11177);
        // The upper parts copy the bottom's facing so that all three cells pick the same rotated
        // shapes.
        level.method_8652(pos.method_10084(), method_9564().method_11657(field_11177, facing).method_11657(PART, HyperspaceTriPart.CENTER), 3);
        level.method_8652(pos.method_10086(2), method_9564().method_11657(field_11177, facing).method_11657(PART, HyperspaceTriPart.TOP), 3);
    }

    /**
     * Free-standing: the block below must have a full solid top face. Wall-mounted: each of the
     * three cells needs a neighbour behind it whose face toward the structure is solid. For
     * example, facing north checks the north faces of the blocks south of y, y+1 and y+2.
     */
    private boolean supportOk(class_4538 level, class_2338 bottomPos, class_2350 facing) {
        if (!wallMounted) {
            class_2338 below = bottomPos.method_10074();
            return level.method_8320(below).method_26206(level, below, class_2350.field_11036);
        }
        class_2350 back = facing.method_10153();
        for (int dy = 0; dy <= 2; dy++) {
            class_2338 cell = bottomPos.method_10086(dy);
            class_2338 support = cell.method_10093(back);
            if (!level.method_8320(support).method_26206(level, support, facing)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps any part's position back to the bottom cell; a TOP part at y=66 gives y=64.
     */
    private class_2338 bottomOf(class_2338 pos, class_2680 state) {
        return switch (state.method_11654(PART)) {
            case BOTTOM -> pos;
            case CENTER -> pos.method_10074();
            case TOP -> pos.method_10087(2);
        };
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        // Only BOTTOM checks support, while CENTER needs BOTTOM directly below and TOP needs
        // CENTER directly below. When the support fails, the bottom turns to air, which in turn
        // makes the center and then the top fail their checks on neighbour updates.
        return switch (state.method_11654(PART)) {
            case BOTTOM -> supportOk(level, pos, state.method_11654(field_11177));
            case CENTER -> isPart(level, pos.method_10074(), HyperspaceTriPart.BOTTOM);
            case TOP -> isPart(level, pos.method_10074(), HyperspaceTriPart.CENTER);
        };
    }

    private boolean isPart(class_4538 level, class_2338 pos, HyperspaceTriPart part) {
        class_2680 s = level.method_8320(pos);
        return s.method_27852(this) && s.method_11654(PART) == part;
    }

    // Guards against re-entrant structure removal while parts are being broken
    private static boolean breaking = false;

    @Override
    public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        // For a non-creative player on the server, breaking the bottom or top first breaks the
        // center with drops, so loot comes from the center cell. Setting breaking makes that
        // nested removal skip its own teardown.
        if (!level.method_8608() && !player.method_7337()) {
            class_2338 center = bottomOf(pos, state).method_10084();
            if (!center.equals(pos) && level.method_8320(center).method_27852(this)) {
                breaking = true;
                try {
                    level.method_8651(center, true, player);
                } finally {
                    breaking = false;
                }
            }
        }
        // Passing pos as keep leaves the cell being broken for the regular break in super to
        // remove.
        breakStructure(level, pos, state, pos);
        return super.method_9576(level, pos, state, player);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
        // A change that keeps the same block, such as a facing update, leaves the structure alone;
        // only a real replacement clears the other cells.
        if (!state.method_27852(newState.method_26204())) {
            breakStructure(level, pos, state, null);
        }
        super.method_9536(state, level, pos, newState, movedByPiston);
    }

    private void breakStructure(class_1937 level, class_2338 pos, class_2680 state, @Nullable class_2338 keep) {
        // The flag is set before the loop because turning each part to air re-enters the
        // state-replacement hook for that part, which would otherwise start another teardown.
        if (breaking || level.method_8608()) return;
        breaking = true;
        class_2338 bottom = bottomOf(pos, state);
        for (class_2338 p : new class_2338[]{bottom, bottom.method_10084(), bottom.method_10086(2)}) {
            if (p.equals(keep)) continue;
            // Cells that no longer hold this block, such as an already broken center, are left
            // untouched.
            if (level.method_8320(p).method_27852(this)) {
                // Flag 19 is 1 + 2 + 16: no shape updates, so a part still standing is not destroyed with drops.
                level.method_8652(p, class_2246.field_10124.method_9564(), 19);
            }
        }
        breaking = false;
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
            class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // A part that fails its survival rule after a neighbour changes becomes air, which drives
        // the cascade described in method_9558.
        if (!method_9558(state, level, pos)) {
            return class_2246.field_10124.method_9564();
        }
        return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        // Only the facing is transformed; PART keeps each cell in its vertical slot.
        return state.method_11657(field_11177, rotation.method_10503(state.method_11654(field_11177)));
    }

    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_11657(field_11177, mirror.method_10343(state.method_11654(field_11177)));
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return shapeFor(outlineByFacing, outline, state);
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        TriShapes authored = collision;
        // Without collision shapes the block has an empty collision shape.
        if (collisionByFacing == null || authored == null) return class_259.method_1073();
        return shapeFor(collisionByFacing, authored, state);
    }

    private static class_265 shapeFor(Map<HyperspaceTriPart, Map<class_2350, class_265>> byFacing,
                                       TriShapes authored, class_2680 state) {
        HyperspaceTriPart part = state.method_11654(PART);
        return byFacing.get(part).getOrDefault(state.method_11654(field_11177), authored.get(part));
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /**
     * Holds one shape per part, authored in authoredFacing; uniform uses the same shape for all
     * three.
     */
    public record TriShapes(class_265 bottom, class_265 center, class_265 top) {
        public static TriShapes uniform(class_265 shape) {
            return new TriShapes(shape, shape, shape);
        }

        public class_265 get(HyperspaceTriPart part) {
            return switch (part) {
                case BOTTOM -> bottom;
                case CENTER -> center;
                case TOP -> top;
            };
        }
    }
}
