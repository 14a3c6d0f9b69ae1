// Stand-in for Minecraft's VertexFormat (class_293): its size in bytes, and the draw modes.
package net.minecraft;

public class class_293 {
    private final int size;

    public class_293(int size) {
        this.size = size;
    }

    public int method_1362() {
        return size;
    }

    public enum class_5596 {
        field_27382
    }
}
