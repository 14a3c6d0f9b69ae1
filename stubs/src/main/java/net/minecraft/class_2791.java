// Stand-in for Minecraft's ChunkAccess (class_2791): one chunk column's blocks, here a view of its
// level's blocks.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_2791 implements class_1922 {
    protected final class_1937 level;
    private final class_1923 pos;

    protected class_2791(class_1937 level, class_1923 pos) {
        this.level = level;
        this.pos = pos;
    }

    public class_1923 method_12004() {
        return pos;
    }

    /** Sets a block of this chunk without neighbour updates; returns the old state. */
    public @Nullable class_2680 method_12010(class_2338 at, class_2680 state, boolean moved) {
        // Always gives the old state, ignoring moved; the game's LevelChunk gives null for an
        // unchanged state.
        class_2680 old = level.method_8320(at);
        level.method_8652(at, state, 2 | 16 | 1024);
        return old;
    }

    /** The y of the column's highest non-air block (the stand-in's only heightmap), or below the bottom. */
    public int method_12005(class_2902.class_2903 type, int localX, int localZ) {
        class_2338.class_2339 at = new class_2338.class_2339();
        for (int y = level.store().maxY; y >= method_31607(); y--) {
            // The game masks x and z with 15; here only 0..15 stay in this column.
            if (!method_8320(at.method_10103(pos.method_8326() + localX, y, pos.method_8328() + localZ)).method_26215()) {
                return y;
            }
        }
        return method_31607() - 1;
    }

    @Override
    public @Nullable class_2586 method_8321(class_2338 at) {
        return level.method_8321(at);
    }

    @Override
    public class_2680 method_8320(class_2338 at) {
        return level.method_8320(at);
    }

    @Override
    public class_3610 method_8316(class_2338 at) {
        return level.method_8316(at);
    }

    @Override
    public int method_31605() {
        return level.method_31605();
    }

    @Override
    public int method_31607() {
        return level.method_31607();
    }

    /** Whether the chunk must be saved: kept by nothing here, the level's blocks are the store. */
    public void method_12008(boolean unsaved) {
    }
}
