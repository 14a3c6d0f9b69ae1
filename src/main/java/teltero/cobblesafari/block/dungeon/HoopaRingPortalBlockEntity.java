/*
 * Block entity that marks where a sub-dungeon structure's Hoopa ring stands; it stores no data and
 * its server tick does nothing, so it exists only to be found at its position.
 */
package teltero.cobblesafari.block.dungeon;

import teltero.cobblesafari.init.ModBlockEntities;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

/**
 * The Hoopa ring marker of a sub-dungeon structure. It holds nothing: sub-dungeon generation finds
 * the marker and puts the exit wormhole in its place.
 */
public class HoopaRingPortalBlockEntity extends class_2586 {

    /**
     * The block entity type is fixed to HOOPA_RING_PORTAL.
     */
    public HoopaRingPortalBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.HOOPA_RING_PORTAL, pos, state);
    }

    /** A marker has nothing to do while it waits to be replaced. */
    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, HoopaRingPortalBlockEntity blockEntity) {
    }
}
