/*
 * Looks through a player's accessory slots, via the accessories mod's capability API, for a worn
 * Rotom phone and returns its stack.
 */
package teltero.cobblesafari.compat.accessories;

import io.wispforest.accessories.api.AccessoriesCapability;
import io.wispforest.accessories.api.slot.SlotEntryReference;

import teltero.cobblesafari.init.ModItems;

import net.minecraft.class_1657;
import net.minecraft.class_1799;

/**
 * Reads the accessories mod's slots. Call only when that mod is loaded.
 */
public final class AccessoriesCompat {

    private AccessoriesCompat() {}

    /** The first Rotom phone worn in an accessory slot, or the empty stack. */
    public static class_1799 getPhoneFromSlot(class_1657 player) {
        AccessoriesCapability capability = AccessoriesCapability.get(player);
        // A player with no capability and a player with no phone equipped both fall through to the
        // same empty stack.
        SlotEntryReference entry = capability == null ? null : capability.getFirstEquipped(ModItems.ROTOM_PHONE);
        return entry == null ? class_1799.field_8037 : entry.stack();
    }
}
