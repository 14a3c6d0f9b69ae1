// Stand-in for Minecraft's ClientGamePacketListener (class_2602).
package net.minecraft;

/**
 * Declares none of the handler methods Minecraft's listener has.
 */
public interface class_2602 extends class_2547 {
}
