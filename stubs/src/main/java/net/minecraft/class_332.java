// Stand-in for Minecraft's GuiGraphics (class_332): the pose stack and buffers a screen draws
// with; drawing does nothing.
package net.minecraft;

public class class_332 {
    private final class_4587 pose = new class_4587();
    private final class_4597.class_4598 buffers;

    public class_332(class_4597.class_4598 buffers) {
        this.buffers = buffers;
    }

    public class_4587 method_51448() {
        return pose;
    }

    public class_4597.class_4598 method_51450() {
        return buffers;
    }

    public void method_51452() {
        buffers.method_22993();
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public void method_51422(float r, float g, float b, float a) {
    }

    /** Draws a line of text; gives back the x after it. */
    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        return x + font.method_1727(text);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, text.getString(), x, y, color, shadow);
    }

    public int method_51430(class_327 font, class_5481 line, int x, int y, int color, boolean shadow) {
        // Gives back x unchanged, not the x after the line as Minecraft does and as the other two
        // overloads here do.
        return x;
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
    }
}
