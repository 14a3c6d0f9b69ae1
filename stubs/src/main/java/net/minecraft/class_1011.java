// Stand-in for Minecraft's NativeImage (class_1011): pixels in memory in ABGR order, read from PNG
// with ImageIO; uploading does nothing.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static class_1011 method_4309(InputStream stream) throws IOException {
        BufferedImage read = ImageIO.read(stream);
        if (read == null) {
            throw new IOException("Not an image");
        }
        class_1011 image = new class_1011(read.getWidth(), read.getHeight(), true);
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                int argb = read.getRGB(x, y);
                image.method_4305(x, y, (argb & 0xFF00FF00) | (argb >> 16 & 0xFF) | (argb & 0xFF) << 16);
            }
        }
        return image;
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }

    /**
     * No bounds check: (width, 0) reads pixel (0, 1); Minecraft throws for points outside the
     * image.
     */
    public int method_4315(int x, int y) {
        return pixels[y * width + x];
    }

    public void method_4305(int x, int y, int abgr) {
        pixels[y * width + x] = abgr;
    }

    public void method_47594(class_1011 target, int x, int y, int targetX, int targetY, int w, int h, boolean flipX, boolean flipY) {
        for (int dy = 0; dy < h; dy++) {
            for (int dx = 0; dx < w; dx++) {
                int color = method_4315(x + (flipX ? w - 1 - dx : dx), y + (flipY ? h - 1 - dy : dy));
                target.method_4305(targetX + dx, targetY + dy, color);
            }
        }
    }

    /**
     * Uploads nothing; Minecraft copies the pixels to a GL texture.
     */
    public void method_22619(int level, int offsetX, int offsetY, int unpackSkipPixels, int unpackSkipRows, int w, int h,
            boolean blur, boolean clamp, boolean mipmap, boolean close) {
    }

    @Override
    public void close() {
    }
}
