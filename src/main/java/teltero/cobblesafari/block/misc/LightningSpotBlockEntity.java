/*
 * A block entity created per LightningSpotBlock that adds no fields and only binds the
 * ModBlockEntities.LIGHTNINGSPOT type.
 */
package teltero.cobblesafari.block.misc;

import teltero.cobblesafari.init.ModBlockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public class LightningSpotBlockEntity extends class_2586 {
	public LightningSpotBlockEntity(class_2338 pos, class_2680 state) {
		super(ModBlockEntities.LIGHTNINGSPOT, pos, state);
	}
}
