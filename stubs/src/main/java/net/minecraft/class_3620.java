// Stand-in for Minecraft's MapColor (class_3620) and its Brightness (class_6594): the colour a block
// shows on a map, by id, packed with a brightness as id * 4 + brightness.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public final class class_3620 {
    private static final class_3620[] BY_ID = new class_3620[64];

    public static final class_3620 field_16008 = new class_3620(0);
    /** Stone grey (host helper: the colour of stone). */
    public static final class_3620 STONE = new class_3620(11);
    public static final class_3620 field_16019 = new class_3620(12);

    public final int field_16021;

    private class_3620(int id) {
        this.field_16021 = id;
        BY_ID[id] = this;
    }

    public static @Nullable class_3620 method_38479(int id) {
        return BY_ID[id];
    }

    public byte method_38481(class_6594 brightness) {
        return (byte) (field_16021 * 4 + brightness.ordinal());
    }

    public enum class_6594 {
        field_34759,
        field_34760,
        field_34761
    }
}
