// Stand-in for Minecraft's GameRenderer (class_757): the camera and the floating item overlay (the
// totem animation), remembered instead of drawn.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_757 {
    private final class_4184 camera = new class_4184();
    private @Nullable class_1799 floatingItem;

    public class_4184 method_19418() {
        return camera;
    }

    public void method_3189(class_1799 stack) {
        this.floatingItem = stack;
    }

    /** The last item shown floating over the screen (host helper). */
    public @Nullable class_1799 floatingItem() {
        return floatingItem;
    }
}
