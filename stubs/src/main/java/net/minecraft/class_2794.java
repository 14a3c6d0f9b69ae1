// Stand-in for Minecraft's ChunkGenerator (class_2794): what generates a level's terrain.
package net.minecraft;

public abstract class class_2794 {
    private final class_1966 biomeSource = new class_1966();

    public class_1966 method_12098() {
        return biomeSource;
    }
}
