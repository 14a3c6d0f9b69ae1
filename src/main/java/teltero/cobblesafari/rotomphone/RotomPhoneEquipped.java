/*
 * Locates a Rotom device on a player. findPhoneForHandOrAccessory returns the phone stack itself,
 * while hasRotomDevice only answers yes or no and also accepts the earpiece in either hand.
 */
package teltero.cobblesafari.rotomphone;

import teltero.cobblesafari.compat.accessories.AccessoriesCompat;
import teltero.cobblesafari.init.ModItems;
import teltero.cobblesafari.platform.Services;

import net.minecraft.class_1657;
import net.minecraft.class_1799;

/** Résolution du téléphone équipé (main ou slot accessori·es). */
public final class RotomPhoneEquipped {

    private RotomPhoneEquipped() {
    }

    /**
     * Ordre : main, main secondaire, puis accessori·es.
     */
    public static class_1799 findPhoneForHandOrAccessory(class_1657 player) {
        class_1799 main = player.method_6047();
        if (main.method_31574(ModItems.ROTOM_PHONE)) {
            return main;
        }
        class_1799 off = player.method_6079();
        if (off.method_31574(ModItems.ROTOM_PHONE)) {
            return off;
        }
        // The accessories slot is only queried when that mod is loaded, so AccessoriesCompat is
        // not called without it.
        if (Services.PLATFORM.isModLoaded("accessories")) {
            class_1799 accessory = AccessoriesCompat.getPhoneFromSlot(player);
            if (!accessory.method_7960()) {
                return accessory;
            }
        }
        // Returned instead of null, so callers test for emptiness, as RotomPhoneActivationFx does.
        return class_1799.field_8037;
    }

    public static boolean hasRotomDevice(class_1657 player) {
        if (isRotomDevice(player.method_6047()) || isRotomDevice(player.method_6079())) {
            return true;
        }
        // In the hands, both ROTOM_PHONE and ROTOM_EARPIECE count, but the slot case relies on
        // whatever getPhoneFromSlot returns.
        return Services.PLATFORM.isModLoaded("accessories") && !AccessoriesCompat.getPhoneFromSlot(player).method_7960();
    }

    private static boolean isRotomDevice(class_1799 stack) {
        return stack.method_31574(ModItems.ROTOM_PHONE) || stack.method_31574(ModItems.ROTOM_EARPIECE);
    }
}
