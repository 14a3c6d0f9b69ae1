// Stand-in for Minecraft's LootContextParam (class_169).
package net.minecraft;

public final class class_169<T> {
    /**
     * The name is ignored here, while Minecraft's class keeps it.
     */
    public class_169(class_2960 name) {
    }
}
