// Stand-in for Minecraft's LongTag (class_2503).
package net.minecraft;

public final class class_2503 implements class_2520 {
    private final long value;

    private class_2503(long value) {
        this.value = value;
    }

    /**
     * Always builds a new tag, unlike Minecraft, which reuses cached tags for small values.
     */
    public static class_2503 method_23251(long value) {
        return new class_2503(value);
    }

    public long value() {
        return value;
    }

    @Override
    public byte method_10711() {
        return 4;
    }

    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2503 t && t.value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return value + "L";
    }
}
