// Stand-in for Minecraft's BiomeManager (class_4543): a level's biome lookup.
package net.minecraft;

/**
 * Empty here, so no biome can be looked up; the game's manager answers biome queries by position.
 */
public class class_4543 {
}
