// Stand-in for Minecraft's ClipContext (class_3959) with its Block (class_3960) and Fluid (class_242)
// choices: a segment to trace through the blocks.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_3959 {
    final class_243 from;
    final class_243 to;
    @Nullable
    final class_1297 entity;

    /**
     * The block and fluid choices are ignored here; the game keeps them to pick which shapes and
     * fluids the trace hits.
     */
    public class_3959(class_243 from, class_243 to, class_3960 block, class_242 fluid, @Nullable class_1297 entity) {
        this.from = from;
        this.to = to;
        this.entity = entity;
    }

    public enum class_3960 {
        field_17558
    }

    public enum class_242 {
        field_1348
    }
}
