// Stand-in for Minecraft's LevelWriter (class_1945).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_1945 {
    boolean method_30092(class_2338 pos, class_2680 state, int flags, int recursionLeft);

    default boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        return method_30092(pos, state, flags, 512);
    }

    boolean method_8650(class_2338 pos, boolean movedByPiston);

    default boolean method_22352(class_2338 pos, boolean drop) {
        return method_8651(pos, drop, null);
    }

    default boolean method_8651(class_2338 pos, boolean drop, @Nullable class_1297 entity) {
        return method_30093(pos, drop, entity, 512);
    }

    boolean method_30093(class_2338 pos, boolean drop, @Nullable class_1297 entity, int recursionLeft);

    boolean method_8649(class_1297 entity);
}
