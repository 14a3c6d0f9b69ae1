// Stand-in for Minecraft's VertexSorting (class_8251): only what this mod calls.
package net.minecraft;

public interface class_8251 {
    class_8251 field_43360 = new class_8251() {
    };
}
