/*
 * Base data for two-block statues: subclasses report the material the statue is made of, and the
 * material says whether the statue is a hologram.
 */
package teltero.cobblesafari.block.pokestatue;

import net.minecraft.class_2338;
import net.minecraft.class_2591;
import net.minecraft.class_2680;

/**
 * The data of the two-block statue, whose mode is the material it is made of.
 */
public abstract class PokeStatueBlockEntity extends AbstractPokeStatueBlockEntity {

    protected PokeStatueBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    public abstract Material getMaterial();

    /**
     * What a statue is made of; a hologram stands on a lit display pedestal.
     */
    public interface Material {
        boolean isHologram();
    }
}
