// Stand-in for Minecraft's BufferBuilder (class_287): takes vertices for immediate drawing (nothing
// is kept).
package net.minecraft;

public class class_287 implements class_4588 {
    @Override
    public class_4588 method_22912(float x, float y, float z) {
        return this;
    }

    public class_9801 method_60800() {
        return new class_9801();
    }
}
