/*
 * Lists the statue kinds, each with a numeric id, a mode count and a largest scale, and provides
 * the mode arithmetic and translation keys for each kind. CREATIVE takes its mode count from the
 * CreativeStatueTexture constants and its scale cap from CreativeStatueBlockEntity.MAX_SCALE.
 */
package teltero.cobblesafari.block.pokestatue;

import java.util.Locale;

/**
 * The kinds of statue: each has its own set of modes and its own largest scale.
 */
public enum PokeStatueVariant {
    CREATIVE(0, CreativeStatueTexture.values().length, CreativeStatueBlockEntity.MAX_SCALE);

    private final int id;
    private final int modeCount;
    private final float maxScale;

    PokeStatueVariant(int id, int modeCount, float maxScale) {
        this.id = id;
        this.modeCount = modeCount;
        this.maxScale = maxScale;
    }

    /** Unknown ids fall back to the first variant. */
    public static PokeStatueVariant byId(int id) {
        for (PokeStatueVariant variant : values()) {
            if (variant.id == id) {
                return variant;
            }
        }
        // Unlike CreativeStatueTexture.byId, lookup here matches the stored id rather than the
        // ordinal.
        return values()[0];
    }

    public int getId() {
        return id;
    }

    public int getModeCount() {
        return modeCount;
    }

    public float getMaxScale() {
        return maxScale;
    }

    /** The mode one step in the direction from mode, wrapping round at both ends. */
    public int cycleMode(int mode, int direction) {
        // floorMod keeps the result in 0..modeCount-1 even for negative steps: with three modes,
        // mode 0 and direction -1 give 2, and mode 2 and direction +1 give 0.
        return Math.floorMod(mode + direction, modeCount);
    }

    /** The translation key naming what this variant's mode picks. */
    public String modeLabelKey() {
        return "gui.cobblesafari.pokestatue." + name().toLowerCase(Locale.ROOT) + ".mode";
    }

    /** The translation key of one of this variant's modes. */
    public String modeValueKey(int mode) {
        // For example, CREATIVE with mode 2 gives gui.cobblesafari.pokestatue.creative.mode.2.
        return modeLabelKey() + "." + mode;
    }
}
