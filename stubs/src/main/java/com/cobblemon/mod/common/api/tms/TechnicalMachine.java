// Stand-in for the technical machine type the mod reads through Cobblemon's API: a TM and the item it
// is given as.
package com.cobblemon.mod.common.api.tms;

import net.minecraft.class_1799;
import net.minecraft.class_2960;

public record TechnicalMachine(class_2960 id, class_1799 stack) {
    public class_1799 createItemStack() {
        return stack.method_7972();
    }
}
