// Stand-in for Minecraft's BucketPickup (class_2263).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_2263 {
    class_1799 method_9700(@Nullable class_1657 player, class_1936 level, class_2338 pos, class_2680 state);
}
