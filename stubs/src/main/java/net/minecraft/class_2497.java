// Stand-in for Minecraft's IntTag (class_2497).
package net.minecraft;

public final class class_2497 implements class_2520 {
    private final int value;

    private class_2497(int value) {
        this.value = value;
    }

    /**
     * Always builds a new tag, unlike Minecraft, which reuses cached tags for small values.
     */
    public static class_2497 method_23247(int value) {
        return new class_2497(value);
    }

    public int value() {
        return value;
    }

    @Override
    public byte method_10711() {
        return 3;
    }

    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2497 t && t.value == value;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public String toString() {
        return value + "";
    }
}
