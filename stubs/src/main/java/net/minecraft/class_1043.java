// Stand-in for Minecraft's NativeImageBackedTexture (class_1043): a texture over an image it owns.
package net.minecraft;

public class class_1043 extends class_1044 {
    private final class_1011 image;

    public class_1043(class_1011 image) {
        this.image = image;
    }

    @Override
    public void close() {
        image.close();
    }
}
