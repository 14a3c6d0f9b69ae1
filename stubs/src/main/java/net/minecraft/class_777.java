// Stand-in for Minecraft's BakedQuad (class_777): only the type this mod names.
package net.minecraft;

public class class_777 {
}
