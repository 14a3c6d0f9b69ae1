// Stand-in for Minecraft's MultiBufferSource (class_4597) and BufferSource (class_4598): buffers by
// render type; drawing does nothing, so what is written is dropped.
package net.minecraft;

import java.util.SequencedMap;

public interface class_4597 {
    class_4588 getBuffer(class_1921 type);

    static class_4598 method_22992(SequencedMap<class_1921, class_9799> fixed, class_9799 shared) {
        return new class_4598();
    }

    class class_4598 implements class_4597 {
        private static final class_4588 DROP = new class_4588() {
            @Override
            public class_4588 method_22912(float x, float y, float z) {
                return this;
            }

            @Override
            public class_4588 method_1336(int red, int green, int blue, int alpha) {
                return this;
            }

            @Override
            public class_4588 method_22913(float u, float v) {
                return this;
            }

            @Override
            public class_4588 method_60796(int u, int v) {
                return this;
            }

            @Override
            public class_4588 method_22921(int u, int v) {
                return this;
            }

            @Override
            public class_4588 method_22914(float x, float y, float z) {
                return this;
            }
        };

        @Override
        public class_4588 getBuffer(class_1921 type) {
            return DROP;
        }

        public void method_22993() {
        }

        public void method_22994(class_1921 type) {
        }
    }
}
