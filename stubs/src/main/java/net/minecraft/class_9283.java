// Stand-in for Minecraft's FireworkExplosion (class_9283) with its Shapes (class_1782).
package net.minecraft;

import it.unimi.dsi.fastutil.ints.IntList;

public record class_9283(class_1782 comp_2458, IntList comp_2459, IntList comp_2460, boolean comp_2461, boolean comp_2462) {

    public enum class_1782 {
        field_7976,
        field_7977,
        field_7973,
        field_7974,
        field_7970
    }
}
