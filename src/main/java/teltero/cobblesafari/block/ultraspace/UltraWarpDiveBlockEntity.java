/*
 * Holds a block entity with no state or behaviour of its own, bound to the ULTRAWARPDIVE type from
 * ModBlockEntities.
 */
package teltero.cobblesafari.block.ultraspace;

import teltero.cobblesafari.init.ModBlockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public class UltraWarpDiveBlockEntity extends class_2586 {

    public UltraWarpDiveBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.ULTRAWARPDIVE, pos, state);
    }

}
