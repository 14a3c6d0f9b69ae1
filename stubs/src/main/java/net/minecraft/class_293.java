// Stand-in for Minecraft's VertexFormat (class_293) and its Mode (class_5596): a named format with
// its size in bytes, and the draw modes this mod names.
package net.minecraft;

public class class_293 {
    private final String name;
    private final int size;

    class_293(String name, int size) {
        this.name = name;
        this.size = size;
    }

    public int method_1362() {
        return size;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum class_5596 {
        field_27382
    }
}
