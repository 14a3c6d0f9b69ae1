// Stand-in for Minecraft's ModelTransformationMode (class_811): the constants this mod names.
package net.minecraft;

public enum class_811 {
    field_4319
}
