// Stand-in for Minecraft's Pose (class_4050).
package net.minecraft;

/**
 * Only some of the game's poses are defined here.
 */
public enum class_4050 {
    field_18076,
    field_18077,
    field_18078,
    field_18079,
    field_18081
}
