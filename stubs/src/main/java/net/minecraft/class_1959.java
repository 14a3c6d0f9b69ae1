// Stand-in for Minecraft's Biome (class_1959): a biome read from data/<ns>/worldgen/biome/<name>.json.
package net.minecraft;

/**
 * Empty here, while the game's Biome carries climate, effects and generation settings.
 */
public class class_1959 {
}
