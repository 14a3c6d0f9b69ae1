// Stand-in for Minecraft's TooltipFlag (class_1836).
package net.minecraft;

/**
 * Empty here; the game's TooltipFlag says whether tooltips are advanced.
 */
public interface class_1836 {
}
