/*
 * Keeps the stair block states but answers both outline and collision queries with a full cube,
 * whatever the facing, half or shape.
 */
package teltero.cobblesafari.block.base;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2510;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/**
 * Stair block that uses full cube shapes instead of stair collision boxes.
 */
public class FullShapeStairBlock extends class_2510 {

    /**
     * Held so the codec can build an identical block; the parent receives the same state.
     */
    private final class_2680 baseState;

    public FullShapeStairBlock(class_2680 baseState, class_4970.class_2251 properties) {
        super(baseState, properties);
        this.baseState = baseState;
    }

    @Override
    public MapCodec<? extends class_2510> method_53969() {
        return method_54094(p -> new FullShapeStairBlock(baseState, p));
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // The state is ignored, so every stair orientation has the same cube outline.
        return class_259.method_1077();
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Collision matches the outline, so entities meet a solid cube rather than a step.
        return class_259.method_1077();
    }
}
