// Stand-in for Minecraft's CycleButton (class_5676) and its builder: a click moves to the next value
// (wrapping) and tells its callback.
package net.minecraft;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public class class_5676<T> extends class_339 {
    private final List<T> values;
    private final Function<T, class_2561> valueText;
    private final class_2561 name;
    private final class_5678<T> callback;
    private int index;

    class_5676(int x, int y, int width, int height, class_2561 name, List<T> values, int index,
            Function<T, class_2561> valueText, class_5678<T> callback) {
        super(x, y, width, height, name);
        this.values = values;
        this.valueText = valueText;
        this.name = name;
        this.callback = callback;
        this.index = index;
        method_25355(label());
    }

    public static <T> class_5677<T> method_32606(Function<T, class_2561> valueText) {
        return new class_5677<>(valueText);
    }

    private class_2561 label() {
        return class_2561.method_43470(name.getString() + ": " + valueText.apply(values.get(index)).getString());
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        // Always steps forward, unlike Minecraft's CycleButton, which steps back to the previous
        // value when Shift is held during the click.
        index = (index + 1) % values.size();
        method_25355(label());
        callback.onValueChange(this, values.get(index));
    }

    @FunctionalInterface
    public interface class_5678<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    public static class class_5677<T> {
        private final Function<T, class_2561> valueText;
        private List<T> values = List.of();
        private T initial;

        class_5677(Function<T, class_2561> valueText) {
            this.valueText = valueText;
        }

        public class_5677<T> method_32620(Collection<T> values) {
            this.values = List.copyOf(values);
            return this;
        }

        @SafeVarargs
        public final class_5677<T> method_32624(T... values) {
            this.values = Arrays.asList(values);
            return this;
        }

        public class_5677<T> method_32619(T initial) {
            this.initial = initial;
            return this;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 name, class_5678<T> callback) {
            int index = Math.max(0, values.indexOf(initial));
            return new class_5676<>(x, y, width, height, name, values, index, valueText, callback);
        }
    }

    @Override
    protected void method_47399(class_6382 output) {
        method_37021(output);
    }
}
