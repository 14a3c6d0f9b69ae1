// Stand-in for Minecraft's VertexConsumerProvider (class_4597). Its Immediate (class_4598) counts
// the vertices written per render layer and forgets a layer's batch when it is drawn; nothing is
// drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    class class_4598 implements class_4597 {
        private final Map<class_1921, Integer> vertices = new LinkedHashMap<>();
        private final List<class_1921> requested = new ArrayList<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            requested.add(layer);
            vertices.putIfAbsent(layer, 0);
            return new class_4588() {
                @Override
                public class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z) {
                    vertices.merge(layer, 1, Integer::sum);
                    return this;
                }

                @Override
                public class_4588 method_22915(float r, float g, float b, float a) {
                    return this;
                }

                @Override
                public class_4588 method_22913(float u, float v) {
                    return this;
                }

                @Override
                public class_4588 method_22922(int overlay) {
                    return this;
                }

                @Override
                public class_4588 method_60803(int light) {
                    return this;
                }

                @Override
                public class_4588 method_60831(class_4587.class_4665 pose, float x, float y, float z) {
                    return this;
                }

                @Override
                public void method_22919(class_4587.class_4665 pose, class_777 quad, float r, float g, float b, float a, int light, int overlay) {
                    vertices.merge(layer, quad.method_3357().length / (class_290.field_1590.method_1362() / 4), Integer::sum);
                }
            };
        }

        public void method_22994(class_1921 layer) {
            vertices.remove(layer);
        }

        /** The layers asked for, in order (host helper). */
        public List<class_1921> requested() {
            return requested;
        }

        /** The vertices written to a layer and not yet drawn (host helper). */
        public int vertices(class_1921 layer) {
            return vertices.getOrDefault(layer, 0);
        }
    }
}
