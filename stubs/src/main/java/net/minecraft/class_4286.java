// Stand-in for Minecraft's Checkbox (class_4286) and its builder: a click ticks or unticks it and
// tells its callback.
package net.minecraft;

public class class_4286 extends class_339 {
    private static final int BOX_SIZE = 17;
    private static final int TEXT_GAP = 4;

    private boolean checked;
    private final class_8930 callback;

    class_4286(int x, int y, int width, class_2561 message, boolean checked, class_8930 callback) {
        super(x, y, width, BOX_SIZE, message);
        this.checked = checked;
        this.callback = callback;
    }

    public static class_8929 method_54787(class_2561 message, class_327 font) {
        return new class_8929(message, font);
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        checked = !checked;
        callback.onValueChange(this, checked);
    }

    @FunctionalInterface
    public interface class_8930 {
        void onValueChange(class_4286 checkbox, boolean checked);
    }

    public static class class_8929 {
        private final class_2561 message;
        private final class_327 font;
        private int x;
        private int y;
        private boolean checked;
        private int maxWidth = Integer.MAX_VALUE;
        private class_8930 callback = (checkbox, value) -> {
        };

        class_8929(class_2561 message, class_327 font) {
            this.message = message;
            this.font = font;
        }

        public class_8929 method_54789(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public class_8929 method_54794(boolean checked) {
            this.checked = checked;
            return this;
        }

        public class_8929 method_61131(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /** The tooltip is only drawn, and drawing does nothing here. */
        public class_8929 method_54793(class_7919 tooltip) {
            // Minecraft's builder stores the tooltip and sets it on the built checkbox; this stub
            // drops the argument.
            return this;
        }

        public class_8929 method_54791(class_8930 callback) {
            this.callback = callback;
            return this;
        }

        public class_4286 method_54788() {
            int width = Math.min(maxWidth, BOX_SIZE + TEXT_GAP + font.method_1727(message.getString()));
            return new class_4286(x, y, width, message, checked, callback);
        }
    }

    @Override
    protected void method_47399(class_6382 output) {
        method_37021(output);
    }
}
