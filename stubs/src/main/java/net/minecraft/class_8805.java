// Stand-in for Minecraft's ColorRGBA (class_8805).
package net.minecraft;

public record class_8805(int comp_1971) {
}
