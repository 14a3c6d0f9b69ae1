/*
 * Declares the glazed flag for the states of the two-block statue and leaves everything else to
 * subclasses.
 */
package teltero.cobblesafari.block.pokestatue;

import net.minecraft.class_2746;
import net.minecraft.class_4970;

/**
 * The two-block statue; only its lower, unglazed half takes edits.
 */
public abstract class PokeStatueBlock extends AbstractPokeStatueBlock {

    public static final class_2746 GLAZED = class_2746.method_11825("glazed");

    protected PokeStatueBlock(class_4970.class_2251 properties) {
        super(properties);
    }
}
