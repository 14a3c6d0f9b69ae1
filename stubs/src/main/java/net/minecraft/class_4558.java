// Stand-in for Minecraft's SimpleCriterionTrigger (class_4558) with its SimpleInstance (class_8788):
// triggering records the criterion on the player (the host's advancement record).
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.function.Predicate;

public abstract class class_4558<T extends class_4558.class_8788> {

    public abstract Codec<T> method_54937();

    protected void method_22510(class_3222 player, Predicate<T> test) {
        // The test is ignored here, so every trigger is recorded; the game grants only the
        // criteria whose instance passes it.
        class_2960 id = class_7923.field_47496.method_10221(this);
        player.criteria.add(String.valueOf(id));
    }

    public interface class_8788 {
    }
}
