// Stand-in for Minecraft's Uniform (class_278): a shader input; keeps the last value set (nothing is
// uploaded).
package net.minecraft;

import org.joml.Matrix4f;

public class class_278 {
    private Object value;

    public void method_1250(Matrix4f matrix) {
        this.value = new Matrix4f(matrix);
    }

    public void method_1251(float value) {
        this.value = value;
    }

    public void method_35649(int value) {
        this.value = value;
    }

    /** The last value set, or null (host helper). */
    public Object value() {
        return value;
    }
}
