/*
 * Same replaced-block storage and restore as CsBossTileBlockEntity, registered under the separate
 * updraft block-entity type.
 */
package teltero.cobblesafari.block.csboss;

import teltero.cobblesafari.init.ModBlockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class CsBossUpdraftTileBlockEntity extends CsBossTileBlockEntity {
    public CsBossUpdraftTileBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.CSBOSS_UPDRAFT, pos, state);
    }
}
