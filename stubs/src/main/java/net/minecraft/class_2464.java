// Stand-in for Minecraft's RenderShape (class_2464).
package net.minecraft;

public enum class_2464 {
    field_11455,
    field_11456,
    field_11458
}
