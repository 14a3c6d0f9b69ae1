// Stand-in for Minecraft's SpriteSet (class_4002): the sprites of a particle type (none are loaded here).
package net.minecraft;

public interface class_4002 {
    Object method_18138(class_5819 random);
}
