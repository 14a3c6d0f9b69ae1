// Stand-in for Minecraft's VertexMultiConsumer (class_4720): writes each vertex to two consumers.
package net.minecraft;

public final class class_4720 {
    private class_4720() {
    }

    public static class_4588 method_24037(class_4588 first, class_4588 second) {
        // Passing the same consumer twice is accepted here and sends each call to it twice;
        // Minecraft's version throws for duplicate delegates.
        return new class_4588() {
            @Override
            public class_4588 method_22912(float x, float y, float z) {
                first.method_22912(x, y, z);
                second.method_22912(x, y, z);
                return this;
            }

            @Override
            public class_4588 method_1336(int red, int green, int blue, int alpha) {
                first.method_1336(red, green, blue, alpha);
                second.method_1336(red, green, blue, alpha);
                return this;
            }

            @Override
            public class_4588 method_22913(float u, float v) {
                first.method_22913(u, v);
                second.method_22913(u, v);
                return this;
            }

            @Override
            public class_4588 method_60796(int u, int v) {
                first.method_60796(u, v);
                second.method_60796(u, v);
                return this;
            }

            @Override
            public class_4588 method_22921(int u, int v) {
                first.method_22921(u, v);
                second.method_22921(u, v);
                return this;
            }

            @Override
            public class_4588 method_22914(float x, float y, float z) {
                first.method_22914(x, y, z);
                second.method_22914(x, y, z);
                return this;
            }
        };
    }
}
