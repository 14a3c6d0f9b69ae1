/*
 * Block entity that the portal creates only at its lower-left cell; it holds no data and is typed
 * as ModBlockEntities.ULTRA_ENTRANCE_PORTAL.
 */
package teltero.cobblesafari.block.dungeon;

import teltero.cobblesafari.init.ModBlockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public class UltraEntrancePortalBlockEntity extends class_2586 {

    public UltraEntrancePortalBlockEntity(class_2338 pos, class_2680 blockState) {
        super(ModBlockEntities.ULTRA_ENTRANCE_PORTAL, pos, blockState);
    }
}
