// Stand-in for Minecraft's MapColor (class_3620) and its Brightness (class_6594): the colour a block
// shows on a map, by id, packed with a brightness as id * 4 + brightness, and its RGB.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public final class class_3620 {
    private static final class_3620[] BY_ID = new class_3620[64];

    /** Each brightness's share of the colour, out of 255: low, normal, high, lowest. */
    private static final int[] SHADES = {180, 220, 255, 135};

    public static final class_3620 field_16008 = new class_3620(0, 0);
    /** Stone grey (host helper: the colour of stone). */
    public static final class_3620 STONE = new class_3620(11, 0x707070);
    public static final class_3620 field_16019 = new class_3620(12, 0x4040FF);

    public final int field_16021;
    private final int rgb;

    private class_3620(int id, int rgb) {
        this.field_16021 = id;
        this.rgb = rgb;
        BY_ID[id] = this;
    }

    /** A packed colour as drawn (ABGR, opaque); the clear colour and unknown ids are transparent. */
    public static int method_38480(int packed) {
        class_3620 color = BY_ID[packed >> 2 & 63];
        if (color == null || color.rgb == 0) {
            return 0;
        }
        int shade = SHADES[packed & 3];
        return 0xFF000000 | (color.rgb & 0xFF) * shade / 255 << 16 | (color.rgb >> 8 & 0xFF) * shade / 255 << 8 | (color.rgb >> 16 & 0xFF) * shade / 255;
    }

    public static @Nullable class_3620 method_38479(int id) {
        return BY_ID[id];
    }

    public byte method_38481(class_6594 brightness) {
        return (byte) (field_16021 * 4 + brightness.ordinal());
    }

    /**
     * Only three brightnesses exist here, while Minecraft's Brightness also has LOWEST. Packed ids
     * with low bits 3 still get its shade in method_38480.
     */
    public enum class_6594 {
        field_34759,
        field_34760,
        field_34761
    }
}
