// Stand-in for Minecraft's NativeImage (class_1011): ARGB pixels in memory, read from PNG with
// ImageIO; uploading does nothing.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    public class_1011(int width, int height, boolean clear) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static class_1011 method_4309(InputStream in) throws IOException {
        BufferedImage read = ImageIO.read(in);
        if (read == null) {
            throw new IOException("Not an image");
        }
        class_1011 image = new class_1011(read.getWidth(), read.getHeight(), false);
        read.getRGB(0, 0, image.width, image.height, image.pixels, 0, image.width);
        return image;
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }

    public int method_4315(int x, int y) {
        return pixels[y * width + x];
    }

    public void method_4305(int x, int y, int argb) {
        pixels[y * width + x] = argb;
    }

    public void method_47594(class_1011 target, int fromX, int fromY, int toX, int toY, int w, int h, boolean flipX, boolean flipY) {
        for (int dy = 0; dy < h; dy++) {
            for (int dx = 0; dx < w; dx++) {
                int sx = flipX ? w - 1 - dx : dx;
                int sy = flipY ? h - 1 - dy : dy;
                target.method_4305(toX + dx, toY + dy, method_4315(fromX + sx, fromY + sy));
            }
        }
    }

    public void method_22619(int level, int offsetX, int offsetY, int unpackSkipPixels, int unpackSkipRows, int w, int h,
            boolean blur, boolean clamp, boolean mipmap, boolean close) {
    }

    @Override
    public void close() {
    }
}
