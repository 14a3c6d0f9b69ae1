// Stand-in for Minecraft's ClampedModelPredicateProvider (class_6395): an item model property.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

@FunctionalInterface
public interface class_6395 {
    /**
     * The game's version also has a call that clamps this result between 0 and 1; this stub has
     * none.
     */
    float unclampedCall(class_1799 stack, @Nullable class_638 level, @Nullable class_1309 entity, int seed);
}
