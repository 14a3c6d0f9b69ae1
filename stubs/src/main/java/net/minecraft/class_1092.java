// Stand-in for Minecraft's ModelManager (class_1092): no models are baked here, so every model
// is the missing one, which has no quads.
package net.minecraft;

import java.util.List;

public class class_1092 {
    private static final class_1087 MISSING = (state, side, random) -> List.of();

    public class_1087 method_4744() {
        return MISSING;
    }
}
