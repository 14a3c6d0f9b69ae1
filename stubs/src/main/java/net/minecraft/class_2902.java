// Stand-in for Minecraft's Heightmap (class_2902): the stand-in keeps no heightmaps (heights are read
// from the blocks), so priming them has nothing to do.
package net.minecraft;

import java.util.Set;

public class class_2902 {
    public enum class_2903 {
        field_13197,
        field_13203,
        field_13200,
        field_13202
    }

    public static void method_16684(class_2791 chunk, Set<class_2903> types) {
    }
}
