// Stand-in for Minecraft's Packet (class_2596).
package net.minecraft;

/**
 * Declares none of the methods Minecraft's Packet has.
 */
public interface class_2596<T extends class_2547> {
}
