// Stand-in for Minecraft's BakedModel (class_1087): its quads per side and its particle sprite.
package net.minecraft;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface class_1087 {
    List<class_777> method_4707(@Nullable class_2680 state, @Nullable class_2350 side, class_5819 random);

    class_1058 method_4711();
}
