// Stand-in for Minecraft's EditBox (class_342): text kept within its length and filter; typed
// characters are added at the end and Backspace takes the last one off. Drawing does nothing.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Predicate;

import org.lwjgl.glfw.GLFW;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;
    private Consumer<String> listener;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            set(text.substring(0, maxLength));
        }
    }

    public void method_1852(String value) {
        if (filter.test(value)) {
            set(value.length() > maxLength ? value.substring(0, maxLength) : value);
        }
    }

    public String method_1882() {
        return text;
    }

    public void method_1890(Predicate<String> filter) {
        this.filter = filter;
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    public void method_1862(boolean visible) {
        this.field_22764 = visible;
    }

    public boolean method_1885() {
        return field_22764;
    }

    private void set(String value) {
        text = value;
        if (listener != null) {
            listener.accept(value);
        }
    }

    private void write(String value) {
        if (text.length() + value.length() <= maxLength && filter.test(text + value)) {
            set(text + value);
        }
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Typing needs no focus in this stub, unlike Minecraft's EditBox, which takes characters
        // only while it is focused as well as visible and editable.
        if (!field_22764 || !field_22763 || Character.isISOControl(chr)) {
            return false;
        }
        write(Character.toString(chr));
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Backspace here ignores focus and the active flag; EditBox handles keys only while
        // focused and editable.
        if (keyCode != GLFW.GLFW_KEY_BACKSPACE || !field_22764 || text.isEmpty()) {
            return false;
        }
        String shorter = text.substring(0, text.length() - 1);
        if (filter.test(shorter)) {
            set(shorter);
        }
        return true;
    }

    @Override
    protected void method_47399(class_6382 output) {
        method_37021(output);
    }
}
