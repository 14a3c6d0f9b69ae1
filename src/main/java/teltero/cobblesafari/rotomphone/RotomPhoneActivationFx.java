/*
 * Plays the Rotom phone activation for a player. It sends an activation message carrying the
 * player's equipped phone, then plays ROTOM_CRY in the player's world at coordinates taken from
 * the player.
 */
package teltero.cobblesafari.rotomphone;

import teltero.cobblesafari.init.ModItems;
import teltero.cobblesafari.network.ModNetworking;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

public final class RotomPhoneActivationFx {

    private static final class_3414 ROTOM_CRY =
            class_3414.method_47908(class_2960.method_60655("cobblemon", "pokemon.rotom.cry"));

    private RotomPhoneActivationFx() {
    }

    public static void trigger(class_3222 player) {
        class_1799 device = RotomPhoneEquipped.findPhoneForHandOrAccessory(player);
        // When no phone is found, a new ROTOM_PHONE stack is sent instead, so the message always
        // carries an item; a found stack goes through method_7972 first.
        ModNetworking.sendRotomPhoneActivation(player,
                device.method_7960() ? new class_1799(ModItems.ROTOM_PHONE) : device.method_7972());
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                ROTOM_CRY, class_3419.field_15248, 1.0F, 1.0F);
    }
}
