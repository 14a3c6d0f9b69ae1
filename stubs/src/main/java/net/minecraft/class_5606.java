// Stand-in for Minecraft's ModelPartBuilder (class_5606): collects cuboids (origin and size,
// grown by the dilation).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
    private final List<float[]> cuboids = new ArrayList<>();

    public static class_5606 method_32108() {
        return new class_5606();
    }

    /**
     * The texture offset is ignored here, while Minecraft applies it to the cuboids that follow.
     */
    public class_5606 method_32101(int u, int v) {
        return this;
    }

    /**
     * This is ignored here, while Minecraft mirrors the cuboids that follow.
     */
    public class_5606 method_32096() {
        return this;
    }

    public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
        return method_32098(x, y, z, sizeX, sizeY, sizeZ, class_5605.field_27715);
    }

    public class_5606 method_32098(float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation) {
        cuboids.add(new float[]{x - dilation.x(), y - dilation.y(), z - dilation.z(),
                sizeX + 2 * dilation.x(), sizeY + 2 * dilation.y(), sizeZ + 2 * dilation.z()});
        return this;
    }

    List<float[]> cuboids() {
        return cuboids;
    }
}
