package teltero.cobblesafari.block.base;

import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

/** A block whose state follows from the blocks around it. */
public interface NeighborDerivedBlock {

    /** The state this block would take at pos among the current neighbours. */
    class_2680 apparentStateAt(class_1936 level, class_2338 pos);
}
