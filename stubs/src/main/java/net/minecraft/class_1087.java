// Stand-in for Minecraft's BakedModel (class_1087): the quads a model has for a side.
package net.minecraft;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface class_1087 {
    List<class_777> method_4707(@Nullable class_2680 state, @Nullable class_2350 side, class_5819 random);
}
