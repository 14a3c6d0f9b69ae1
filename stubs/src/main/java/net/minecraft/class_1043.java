// Stand-in for Minecraft's DynamicTexture (class_1043): a texture made from an image in memory,
// which it owns and closes.
package net.minecraft;

public class class_1043 extends class_1044 {
    private final class_1011 image;

    public class_1043(class_1011 image) {
        this.image = image;
    }

    public class_1043(int width, int height, boolean useStb) {
        this(new class_1011(width, height, useStb));
    }

    public class_1011 method_4525() {
        return image;
    }

    /**
     * Uploads nothing; Minecraft sends the image to the GPU.
     */
    public void method_4524() {
    }

    @Override
    public void close() {
        image.close();
    }
}
