// Stand-in for Minecraft's ChunkAccess (class_2791): one chunk column's blocks, here a view of its
// level's blocks.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_2791 {
    protected final class_1937 level;
    private final class_1923 pos;
    private boolean unsaved;

    protected class_2791(class_1937 level, class_1923 pos) {
        this.level = level;
        this.pos = pos;
    }

    public class_1923 method_12004() {
        return pos;
    }

    /** Sets a block of this chunk without neighbour updates; returns the old state. */
    public @Nullable class_2680 method_12010(class_2338 at, class_2680 state, boolean moved) {
        class_2680 old = level.method_8320(at);
        level.method_8652(at, state, 2 | 16 | 1024);
        return old;
    }

    public void method_12008(boolean unsaved) {
        this.unsaved = unsaved;
    }
}
