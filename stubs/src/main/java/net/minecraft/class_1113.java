// Stand-in for Minecraft's SoundInstance (class_1113): only the type this mod names.
package net.minecraft;

public interface class_1113 {
}
