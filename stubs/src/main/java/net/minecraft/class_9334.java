// Stand-in for Minecraft's DataComponents (class_9334): the component types the host knows.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_9334 {
    private class_9334() {
    }

    public static final class_9331<class_9279> field_49628 = register("custom_data", class_9279.field_49303);
    public static final class_9331<Integer> field_49629 = register("damage", Codec.INT);
    /**
     * These two get no codec here, though the game gives both one.
     */
    public static final class_9331<class_9278> field_49649 = register("charged_projectiles", null);
    public static final class_9331<class_9283> field_49615 = register("firework_explosion", null);

    private static <T> class_9331<T> register(String name, Codec<T> codec) {
        return class_2378.method_10230(class_7923.field_49658, class_2960.method_60656(name), class_9331.<T>method_57873().method_57881(codec).method_57880());
    }
}
