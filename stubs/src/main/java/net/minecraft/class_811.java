// Stand-in for Minecraft's ModelTransformationMode (class_811): the constants this mod and the
// game's renderers here name.
package net.minecraft;

public enum class_811 {
    field_4318,
    field_4319
}
