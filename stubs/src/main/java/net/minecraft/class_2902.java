// Stand-in for Minecraft's Heightmap (class_2902) with its Types (class_2903).
package net.minecraft;

public final class class_2902 {
    private class_2902() {
    }

    public enum class_2903 {
        field_13197
    }
}
