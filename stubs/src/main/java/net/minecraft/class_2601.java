// Stand-in for Minecraft's DispenserBlockEntity (class_2601): the dispenser's nine slots.
package net.minecraft;

import java.util.Arrays;
import java.util.Set;

public class class_2601 extends class_2586 {
    private static final class_2591<class_2601> TYPE = new class_2591<>(Set.of(class_2246.field_10200));
    private final class_1799[] items = new class_1799[9];

    public class_2601(class_2338 pos, class_2680 state) {
        super(TYPE, pos, state);
        Arrays.fill(items, class_1799.field_8037);
    }

    /** A random filled slot, each as likely; -1 when all are empty. */
    public int method_11076(class_5819 random) {
        int slot = -1;
        int filled = 1;
        for (int i = 0; i < items.length; i++) {
            if (!items[i].method_7960() && random.method_43048(filled++) == 0) {
                slot = i;
            }
        }
        return slot;
    }

    public class_1799 method_5438(int slot) {
        return items[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        items[slot] = stack;
        method_5431();
    }
}
