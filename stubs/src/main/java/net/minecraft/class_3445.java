// Stand-in for Minecraft's Stat (class_3445): one counter kept per player.
package net.minecraft;

public class class_3445<T> {
}
