// Stand-in for Minecraft's LiquidSettings (class_9822): whether placed pieces keep waterlogging.
package net.minecraft;

public enum class_9822 {
    IGNORE_WATERLOGGING,
    APPLY_WATERLOGGING
}
