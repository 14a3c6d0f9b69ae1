// Stand-in for Minecraft's ModelPart (class_630): cuboids, children and a transform; drawing a
// visible part writes four vertices per cuboid face.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class class_630 {
    public boolean field_3665 = true;
    private class_5603 transform;
    private final List<float[]> cuboids;
    private final Map<String, class_630> children;

    public class_630(List<float[]> cuboids, Map<String, class_630> children, class_5603 transform) {
        this.cuboids = cuboids;
        this.children = children;
        this.transform = transform;
    }

    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public void method_17138(class_630 other) {
        this.transform = other.transform;
    }

    public void method_22699(class_4587 pose, class_4588 consumer, int light, int overlay, int color) {
        if (!field_3665) {
            return;
        }
        // The game applies the part's transform to the pose first and writes each face's real
        // corners and colour; this ignores the transform and color.
        class_4587.class_4665 entry = pose.method_23760();
        for (float[] cuboid : cuboids) {
            for (int vertex = 0; vertex < 24; vertex++) {
                consumer.method_56824(entry, cuboid[0], cuboid[1], cuboid[2]).method_60803(light).method_22922(overlay);
            }
        }
        for (class_630 child : children.values()) {
            child.method_22699(pose, consumer, light, overlay, color);
        }
    }
}
