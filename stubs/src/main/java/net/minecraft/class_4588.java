// Stand-in for Minecraft's VertexConsumer (class_4588): where vertices and quads are written. The
// matrix forms transform and hand on to the plain vertex calls, and a baked quad is written vertex
// by vertex.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4588 {
    class_4588 method_22912(float x, float y, float z);

    /** Colour, texture, overlay, light and normal of the vertex: a consumer that keeps none of them takes them as they come. */
    default class_4588 method_1336(int red, int green, int blue, int alpha) {
        return this;
    }

    default class_4588 method_22913(float u, float v) {
        return this;
    }

    default class_4588 method_60796(int u, int v) {
        return this;
    }

    default class_4588 method_22921(int u, int v) {
        return this;
    }

    default class_4588 method_22914(float x, float y, float z) {
        return this;
    }

    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
        return method_22912(p.x, p.y, p.z);
    }

    default class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z) {
        return method_22918(pose.method_23761(), x, y, z);
    }

    default class_4588 method_22915(float r, float g, float b, float a) {
        return method_1336((int) (r * 255.0F), (int) (g * 255.0F), (int) (b * 255.0F), (int) (a * 255.0F));
    }

    default class_4588 method_22922(int overlay) {
        return method_60796(overlay & 0xFFFF, overlay >> 16 & 0xFFFF);
    }

    default class_4588 method_60803(int light) {
        return method_22921(light & 0xFFFF, light >> 16 & 0xFFFF);
    }

    default class_4588 method_60831(class_4587.class_4665 pose, float x, float y, float z) {
        // Not normalized here; the game normalizes the result once a non-uniform scale has been
        // applied to the pose.
        Vector3f n = pose.method_23762().transform(x, y, z, new Vector3f());
        return method_22914(n.x, n.y, n.z);
    }

    /** A baked quad: each vertex of its data (in the block format) moved by the pose, with the face's normal. */
    default void method_22919(class_4587.class_4665 pose, class_777 quad, float r, float g, float b, float a, int light, int overlay) {
        int[] data = quad.method_3357();
        int stride = class_290.field_1590.method_1362() / 4;
        class_2350 face = quad.method_3358();
        for (int i = 0; i + stride <= data.length; i += stride) {
            method_56824(pose, Float.intBitsToFloat(data[i]), Float.intBitsToFloat(data[i + 1]), Float.intBitsToFloat(data[i + 2]))
                    .method_22915(r, g, b, a)
                    .method_22913(Float.intBitsToFloat(data[i + 4]), Float.intBitsToFloat(data[i + 5]))
                    .method_22922(overlay)
                    .method_60803(light)
                    .method_60831(pose, face.method_10148(), face.method_10164(), face.method_10165());
        }
    }
}
