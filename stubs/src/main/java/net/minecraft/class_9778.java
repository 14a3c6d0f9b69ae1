// Stand-in for Minecraft's DimensionPadding (class_9778): room kept free at the top and bottom.
package net.minecraft;

public record class_9778(int bottom, int top) {
}
