// Stand-in for Minecraft's RandomState (class_7138): the noise state of a level's generator.
package net.minecraft;

public class class_7138 {
}
