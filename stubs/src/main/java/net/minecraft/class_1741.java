// Stand-in for Minecraft's ArmorMaterial (class_1741): only its type is named by this mod.
package net.minecraft;

public final class class_1741 {
}
