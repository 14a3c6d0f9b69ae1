/*
 * Block entity for the belltower bell that accepts the bell block's ring event, so the event is
 * handled instead of refused.
 */
package teltero.cobblesafari.block.misc;

import teltero.cobblesafari.init.ModBlockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

/**
 * The block entity of a belltower bell. It takes the ring event, so the ring (with the rung face)
 * is passed on to clients.
 */
public class BelltowerBellBlockEntity extends class_2586 {

    public BelltowerBellBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.BELLTOWER_BELL, pos, state);
    }

    @Override
    public boolean method_11004(int type, int data) {
        // Takes EVENT_RING whatever its data (the rung face) and leaves every other event type to
        // the parent.
        return type == BelltowerBellBlock.EVENT_RING || super.method_11004(type, data);
    }
}
