// Stand-in for the accessories mod's AccessoriesCapability: an entity's accessory slots. The host
// never loads that mod, so no entity has any.
package io.wispforest.accessories.api;

import io.wispforest.accessories.api.slot.SlotEntryReference;

import net.minecraft.class_1309;
import net.minecraft.class_1792;

import org.jetbrains.annotations.Nullable;

public interface AccessoriesCapability {

    static @Nullable AccessoriesCapability get(class_1309 entity) {
        return null;
    }

    @Nullable
    SlotEntryReference getFirstEquipped(class_1792 item);
}
