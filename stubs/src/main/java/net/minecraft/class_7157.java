// Stand-in for Minecraft's CommandBuildContext (class_7157): the registries command arguments read.
package net.minecraft;

public interface class_7157 extends class_7225.class_7874 {
}
