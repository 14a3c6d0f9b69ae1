package teltero.cobblesafari.block.pokestatue;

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

    public int getId() {
        return id;
    }

    public int getModeCount() {
        return modeCount;
    }

    public float getMaxScale() {
        return maxScale;
    }
}
