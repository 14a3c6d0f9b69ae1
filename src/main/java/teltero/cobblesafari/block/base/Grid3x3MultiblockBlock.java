package teltero.cobblesafari.block.base;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

/**
 * Shared machinery for blocks that occupy a 3x3 horizontal grid at a single height:
 * one center part plus eight side parts. Handles the side-part offsets, the placement
 * condition (all side cells replaceable), spawning of the side parts once a center block
 * is placed, and removal of the whole grid when one part goes.
 */
public abstract class Grid3x3MultiblockBlock extends class_2248 {

    /** (x, z) offsets of the eight side parts around the center. */
    protected static final int[][] SIDE_OFFSETS = {
            {-1, -1}, {0, -1}, {1, -1},
            {-1, 0},           {1, 0},
            {-1, 1},  {0, 1},  {1, 1}
    };

    /**
     * Set while a grid is removing its parts, so the block changes made by the removal
     * don't re-enter {@link #breakStructure}.
     */
    private static boolean breaking = false;

    /** Cell a player is breaking on its own, so its removal leaves the rest of the grid alone. */
    @Nullable
    private static class_2338 keptByPlayer = null;

    protected Grid3x3MultiblockBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    protected abstract boolean isCenter(class_2680 state);

    protected abstract boolean isPartOfSame(class_2680 state);

    /**
     * @return the center position of the grid that contains the part at {@code pos}
     */
    protected abstract class_2338 centerOf(class_2680 state, class_2338 pos);

    /**
     * @param offsetX the part's offset from the center in X, in -1..1
     * @param offsetZ the part's offset from the center in Z, in -1..1
     * @return the state to place for the part at the given offset
     */
    protected abstract class_2680 partStateFor(class_2680 state, class_1937 level, class_2338 pos, int offsetX, int offsetZ);

    /** Block update flags used when {@link #breakStructure} removes parts. */
    protected int removalFlags() {
        // 3 notifies neighbours and sends the change to clients.
        return 3;
    }

    /** @return true when a player should tear down the whole grid when breaking any part (default). */
    protected boolean breaksOnPlayerDestroy(class_1657 player) {
        // Subclasses can return false to let that player break one part without clearing the rest.
        return true;
    }

    @Override
    @Nullable
    public class_2680 method_9605(class_1750 context) {
        // Placement returns null unless all eight surrounding cells at the same height can be
        // replaced. The clicked cell itself is left to the normal placement rules.
        class_2680 state = method_9564();
        class_2338 center = context.method_8037();
        for (int[] offset : SIDE_OFFSETS) {
            class_2338 sidePos = center.method_10069(offset[0], 0, offset[1]);
            if (!context.method_8045().method_8320(sidePos).method_26166(context)) {
                return null;
            }
        }
        return state;
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        // Place the eight side parts around a newly placed center.
        if (!level.method_8608() && isCenter(state)) {
            for (int[] offset : SIDE_OFFSETS) {
                class_2338 sidePos = pos.method_10069(offset[0], 0, offset[1]);
                // Each part overwrites its cell, which placement already checked was replaceable.
                // Flag 3 sends the change to clients.
                level.method_8652(sidePos, partStateFor(state, level, sidePos, offset[0], offset[1]), 3);
            }
        }
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        // A center needs no support. A side part survives only while its computed center holds a
        // center state that isPartOfSame accepts.
        if (isCenter(state)) {
            return true;
        }
        class_2680 center = level.method_8320(centerOf(state, pos));
        // centerOf may point at an unrelated block, so the type check comes before isCenter.
        return center.method_26204() instanceof Grid3x3MultiblockBlock && ((Grid3x3MultiblockBlock) center.method_26204()).isCenter(center) && isPartOfSame(center);
    }

    @Override
    public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        if (!level.method_8608() && breaksOnPlayerDestroy(player)) {
            // The broken cell is excluded and left to the normal break. The other parts are
            // overwritten, which removes them without the drops of a normal break.
            breakStructure(level, centerOf(state, pos), pos);
        } else if (!level.method_8608()) {
            keptByPlayer = pos;
        }
        return super.method_9576(level, pos, state, player);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
        // Break the rest of the grid when a part is replaced by another block.
        if (!level.method_8608() && pos.equals(keptByPlayer)) {
            keptByPlayer = null;
        } else if (!state.method_27852(newState.method_26204()) && !level.method_8608() && !breaking) {
            // Only a change to a different block counts; state changes within the same block leave
            // the grid alone. After a player break this runs again and finds the other cells
            // already cleared.
            breakStructure(level, centerOf(state, pos), null);
        }
        super.method_9536(state, level, pos, newState, movedByPiston);
    }

    protected void breakStructure(class_1937 level, class_2338 center, @Nullable class_2338 exclude) {
        // The flag is static and shared by every grid block in every level, so nested calls caused
        // by the removal return at once.
        if (breaking) {
            return;
        }
        breaking = true;
        // The finally block resets the flag even if a removal throws; otherwise every later break
        // would be ignored.
        try {
            // Clears the center first, then the eight sides. Each removal fires onRemove, which
            // the flag turns into a no-op.
            clearIfPart(level, center, exclude);
            for (int[] offset : SIDE_OFFSETS) {
                clearIfPart(level, center.method_10069(offset[0], 0, offset[1]), exclude);
            }
        } finally {
            breaking = false;
        }
    }

    private void clearIfPart(class_1937 level, class_2338 pos, @Nullable class_2338 exclude) {
        if (pos.equals(exclude)) {
            return;
        }
        class_2680 state = level.method_8320(pos);
        if (isPartOfSame(state)) {
            // A waterlogged part leaves its fluid behind; otherwise the cell becomes air.
            level.method_8652(pos, state.method_26227().method_15759(), removalFlags());
        }
    }
}
