// Stand-in for Minecraft's BlockModelRenderer (class_778): writes every quad of a model.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_778 {
    /** A block's model where it stands, lit by the level at its position. */
    public void method_3374(class_1937 level, class_1087 model, class_2680 state, class_2338 pos, class_4587 pose, class_4588 consumer,
                            boolean cull, class_5819 random, long seed, int overlay) {
        // The game culls hidden faces, shades each face and uses the given seed; this ignores
        // cull, random and seed.
        method_3367(pose.method_23760(), consumer, state, model, 1.0F, 1.0F, 1.0F, class_761.method_23794(level, pos), overlay);
    }

    public void method_3367(class_4587.class_4665 pose, class_4588 consumer, @Nullable class_2680 state, class_1087 model,
                            float r, float g, float b, int light, int overlay) {
        class_5819 random = class_5819.method_43047();
        for (class_2350 side : class_2350.values()) {
            random.method_43052(42L);
            for (class_777 quad : model.method_4707(state, side, random)) {
                consumer.method_22919(pose, quad, r, g, b, 1.0F, light, overlay);
            }
        }
        random.method_43052(42L);
        for (class_777 quad : model.method_4707(state, null, random)) {
            consumer.method_22919(pose, quad, r, g, b, 1.0F, light, overlay);
        }
    }
}
