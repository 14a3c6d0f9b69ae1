// Stand-in for Minecraft's NarrationElementOutput (class_6382): where a widget puts what the
// screen reader says of it. The stand-in host has no screen reader, so nothing is collected.
package net.minecraft;

public interface class_6382 {
}
