// Stand-in for Minecraft's Util (class_156): only what this mod calls (shuffling, the clock).
package net.minecraft;

import java.util.Collections;
import java.util.List;

public final class class_156 {
    private class_156() {
    }

    /** Shuffles the list in place with the random source. */
    public static void method_43028(List<?> list, class_5819 random) {
        for (int i = list.size() - 1; i > 0; i--) {
            Collections.swap(list, i, random.method_43048(i + 1));
        }
    }

    public static long method_658() {
        return System.nanoTime() / 1_000_000L;
    }
}
