// Stand-in for Minecraft's ByteTag (class_2481).
package net.minecraft;

public final class class_2481 implements class_2520 {
    private final byte value;

    private class_2481(byte value) {
        this.value = value;
    }

    /**
     * A new tag is made on every call here, whereas the game returns a shared cached instance for
     * each byte value, so == between equal byte tags is false in this stub.
     */
    public static class_2481 method_23233(byte value) {
        return new class_2481(value);
    }

    public byte value() {
        return value;
    }

    @Override
    public byte method_10711() {
        return 1;
    }

    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2481 t && t.value == value;
    }

    @Override
    public int hashCode() {
        return Byte.hashCode(value);
    }

    @Override
    public String toString() {
        return value + "b";
    }
}
