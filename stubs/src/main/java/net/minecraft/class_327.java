// Stand-in for Minecraft's Font (class_327): a fixed-width font (6 px a character, 9 px a line)
// that measures and wraps text; nothing is drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_327 {
    private static final int CHAR_WIDTH = 6;

    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text.length() * CHAR_WIDTH;
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    /** Draws the text (nothing is drawn) and gives back the x after it. */
    public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 buffers,
                            class_6415 layerType, int background, int light) {
        return (int) x + method_27525(text);
    }

    /** Breaks the text into lines no wider than the width, at spaces where it can. */
    public List<class_5481> method_1728(class_5348 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        int perLine = Math.max(1, width / CHAR_WIDTH);
        for (String paragraph : text.getString().split("\n", -1)) {
            String rest = paragraph;
            while (rest.length() > perLine) {
                int cut = rest.lastIndexOf(' ', perLine);
                cut = cut <= 0 ? perLine : cut;
                lines.add(new Line(rest.substring(0, cut)));
                rest = rest.substring(cut).stripLeading();
            }
            lines.add(new Line(rest));
        }
        return lines;
    }

    public enum class_6415 {
        field_33993
    }

    private record Line(String text) implements class_5481 {
    }
}
