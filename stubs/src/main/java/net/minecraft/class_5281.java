// Stand-in for Minecraft's WorldGenLevel (class_5281): a level that generation writes into.
package net.minecraft;

public interface class_5281 extends class_1936 {
}
