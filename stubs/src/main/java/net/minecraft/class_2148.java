// Stand-in for Minecraft's UsedTotemTrigger (class_2148).
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_2148 extends class_4558<class_2148.class_2150> {

    public void method_9165(class_3222 player, class_1799 stack) {
        // The stack is ignored and every criterion fires, whereas the game fires only criteria
        // whose item predicate matches the totem.
        method_22510(player, instance -> true);
    }

    @Override
    public Codec<class_2150> method_54937() {
        return Codec.unit(new class_2150());
    }

    public record class_2150() implements class_4558.class_8788 {
    }
}
