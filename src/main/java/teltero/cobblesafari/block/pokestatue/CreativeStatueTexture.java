/*
 * Lists the creative statue looks, each with a greyscale switch, a tint used when the statue has
 * no colour of its own, and an opacity. styleFor turns a statue colour into a render style. Ids
 * are ordinals, so reordering the constants changes what each id means.
 */
package teltero.cobblesafari.block.pokestatue;

/**
 * The modes of a creative statue: the species' own texture, a grey stone look, or a see-through
 * hologram. The statue's colour tints each; without one a default tint applies.
 */
public enum CreativeStatueTexture {
    NATURAL(false, 0xFFFFFF, 1.0F),
    STONE(true, 0xFFFFFF, 1.0F),
    HOLOGRAM(true, 0x64FF54, 0.6F);

    private final boolean greyscale;
    private final int defaultRgb;
    private final float alpha;

    CreativeStatueTexture(boolean greyscale, int defaultRgb, float alpha) {
        this.greyscale = greyscale;
        this.defaultRgb = defaultRgb;
        this.alpha = alpha;
    }

    /** Unknown ids fall back to NATURAL. */
    public static CreativeStatueTexture byId(int id) {
        CreativeStatueTexture[] all = values();
        return id >= 0 && id < all.length ? all[id] : NATURAL;
    }

    public PokeStatueRenderStyle styleFor(int color) {
        // NO_COLOR selects the default tint; any other colour keeps only its low 24 bits, so
        // 0xFF112233 becomes the tint 0x112233.
        int rgb = color == AbstractPokeStatueBlockEntity.NO_COLOR ? defaultRgb : color & 0xFFFFFF;
        return new PokeStatueRenderStyle(greyscale, rgb, alpha);
    }
}
