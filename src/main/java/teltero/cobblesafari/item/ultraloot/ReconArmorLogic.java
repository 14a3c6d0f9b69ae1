/*
 * Gliding rules for a full set of ReconArmorItem. canGlide requires the feature to be enabled, all
 * four armor slots to hold the set, and spare chest durability. flightTick, given the number of
 * ticks already flown, wears down the chestplate and emits a game event, on the server only.
 */
package teltero.cobblesafari.item.ultraloot;

import teltero.cobblesafari.config.MiscConfig;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_5712;

public final class ReconArmorLogic {

    private static final class_1304[] ARMOR_SLOTS = {
            class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166
    };

    /**
     * Client-side copy of the toggle, read by canGlide on the client and by the tooltip. It stays
     * true until set otherwise.
     */
    private static volatile boolean clientElytraEnabled = true;

    private ReconArmorLogic() {}

    public static void setClientElytraEnabled(boolean enabled) {
        clientElytraEnabled = enabled;
    }

    public static boolean isClientElytraEnabled() {
        return clientElytraEnabled;
    }

    public static boolean isFullSet(class_1309 entity) {
        for (class_1304 slot : ARMOR_SLOTS) {
            if (!(entity.method_6118(slot).method_7909() instanceof ReconArmorItem)) {
                return false;
            }
        }
        return true;
    }

    public static boolean canGlide(class_1309 entity) {
        boolean enabled = entity.method_37908().method_8608()
                ? clientElytraEnabled
                : MiscConfig.isUltraReconElytraEnabled();
        if (!enabled || !isFullSet(entity)) {
            return false;
        }
        class_1799 chest = entity.method_6118(class_1304.field_6174);
        // Damage must stay below max minus one: with max 100, damage 98 can glide and damage 99
        // cannot.
        return chest.method_7919() < chest.method_7936() - 1;
    }

    public static void flightTick(class_1309 entity, int flightTicks) {
        if (entity.method_37908().method_8608()) {
            return;
        }
        int next = flightTicks + 1;
        // Every 10th tick emits the event, and every 20th also costs one chest durability.
        // flightTicks 19 makes next 20 and does both, while 9 makes 10 and only emits the event.
        if (next % 10 == 0) {
            if (next % 20 == 0) {
                entity.method_6118(class_1304.field_6174).method_7970(1, entity, class_1304.field_6174);
            }
            entity.method_32876(class_5712.field_28158);
        }
    }
}
