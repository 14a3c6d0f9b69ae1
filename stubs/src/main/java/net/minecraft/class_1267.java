// Stand-in for Minecraft's Difficulty (class_1267).
package net.minecraft;

/**
 * Two constants only, where Minecraft's difficulty enum has four, each with its own id.
 */
public enum class_1267 {
    field_5801,
    field_5802
}
