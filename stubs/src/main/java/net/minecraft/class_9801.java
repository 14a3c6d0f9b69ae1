// Stand-in for Minecraft's BuiltBuffer (class_9801): a buffer ready to draw.
package net.minecraft;

public final class class_9801 {
}
