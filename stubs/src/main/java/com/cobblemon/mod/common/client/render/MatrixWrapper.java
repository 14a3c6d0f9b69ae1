// Stand-in for Cobblemon's MatrixWrapper: a locator's or emitter's transform.
package com.cobblemon.mod.common.client.render;

import org.joml.Matrix4f;

public class MatrixWrapper {
    private final Matrix4f matrix;

    public MatrixWrapper(Matrix4f matrix) {
        this.matrix = new Matrix4f(matrix);
    }

    public Matrix4f getMatrix() {
        return matrix;
    }
}
