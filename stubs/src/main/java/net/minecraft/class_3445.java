// Stand-in for Minecraft's Stat (class_3445): one counter kept per player.
package net.minecraft;

public class class_3445<T> {
    private final T value;

    public class_3445(T value) {
        this.value = value;
    }

    public T method_14951() {
        return value;
    }
}
