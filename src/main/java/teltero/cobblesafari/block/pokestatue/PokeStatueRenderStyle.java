/*
 * Carries one statue's draw settings, built by CreativeStatueTexture.styleFor; whether the model
 * is translucent follows from alpha alone.
 */
package teltero.cobblesafari.block.pokestatue;

/**
 * How a statue's model is drawn: the texture in greys or its own colours, the tint as 24-bit RGB,
 * and the opacity.
 */
public record PokeStatueRenderStyle(boolean greyscale, int rgb, float alpha) {

    /** Drawn see-through when not fully opaque. */
    public boolean translucent() {
        return alpha < 1.0F;
    }
}
