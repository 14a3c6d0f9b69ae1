// Stand-in for Minecraft's PacketListener (class_2547).
package net.minecraft;

/**
 * Declares no methods, unlike Minecraft's PacketListener.
 */
public interface class_2547 {
}
