// Stand-in for Minecraft's LootContextParamSet (class_176).
package net.minecraft;

public final class class_176 {
}
