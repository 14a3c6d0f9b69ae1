// Stand-in for Minecraft's BlockGetter (class_1922).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_1922 extends class_5539 {
    @Nullable
    class_2586 method_8321(class_2338 pos);

    class_2680 method_8320(class_2338 pos);

    class_3610 method_8316(class_2338 pos);

    default <T extends class_2586> java.util.Optional<T> method_35230(class_2338 pos, class_2591<T> type) {
        class_2586 be = method_8321(pos);
        return be != null && be.method_11017() == type ? java.util.Optional.of(type.cast(be)) : java.util.Optional.empty();
    }
}
