// Stand-in for Minecraft's ArmorMaterial (class_1741): what a piece of armor is made of.
package net.minecraft;

/**
 * Empty here, while Minecraft's ArmorMaterial is a record holding defense, enchantability and
 * more.
 */
public class class_1741 {
}
