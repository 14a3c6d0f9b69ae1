// Stand-in for Minecraft's BiomeSource (class_1966): handed to structure assembly, which reads no biome here.
package net.minecraft;

/**
 * Empty and concrete here; the game's BiomeSource is abstract and picks a biome for each position.
 */
public class class_1966 {
}
