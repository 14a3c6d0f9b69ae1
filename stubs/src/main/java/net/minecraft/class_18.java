// Stand-in for Minecraft's SavedData (class_18) and its Type (class_8645): data a level keeps,
// written as NBT when it is dirty.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

public abstract class class_18 {
    private boolean dirty;

    public abstract class_2487 method_75(class_2487 tag, class_7225.class_7874 registries);

    public void method_80() {
        method_78(true);
    }

    public void method_78(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean method_79() {
        return dirty;
    }

    public record class_8645<T extends class_18>(Supplier<T> comp_1641, BiFunction<class_2487, class_7225.class_7874, T> comp_1642,
                                                 @Nullable Object comp_1643) {
    }
}
