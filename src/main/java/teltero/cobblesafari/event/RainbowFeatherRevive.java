/*
 * Lets a held rainbow feather save an entity from death: tryConsume spends one feather, sets
 * health to 1, replaces the entity's status effects and notifies clients through ModNetworking,
 * returning true only when a feather was spent.
 */
package teltero.cobblesafari.event;

import teltero.cobblesafari.init.ModItems;
import teltero.cobblesafari.network.ModNetworking;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_174;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_5712;
import net.minecraft.class_8103;

public final class RainbowFeatherRevive {
    /**
     * Duration in ticks; at 20 ticks a second, 6000 is five minutes.
     */
    private static final int FIVE_MINUTES = 6000;

    private RainbowFeatherRevive() {
    }

    /**
     * Consumes a held rainbow feather to save the entity from death.
     * Returns true if a feather was used.
     */
    public static boolean tryConsume(class_1309 entity, class_1282 source) {
        // Damage carrying this tag skips the revive entirely, and no feather is taken.
        if (source.method_48789(class_8103.field_42242)) {
            return false;
        }
        // Starts as the empty stack so that, when no hand holds a feather, the empty check below
        // returns false.
        class_1799 consumed = class_1799.field_8037;
        for (class_1268 hand : class_1268.values()) {
            class_1799 held = entity.method_5998(hand);
            if (held.method_31574(ModItems.RAINBOW_FEATHER)) {
                // One feather is copied before the held stack shrinks, so the criterion below
                // still gets the item even if the hand is now empty.
                consumed = held.method_46651(1);
                held.method_7934(1);
                break;
            }
        }
        if (consumed.method_7960()) {
            return false;
        }
        // The stat, criterion and game event apply only to server players; other living entities
        // are still revived.
        if (entity instanceof class_3222 player) {
            player.method_7259(class_3468.field_15372.method_14956(ModItems.RAINBOW_FEATHER));
            class_174.field_1204.method_9165(player, consumed);
            entity.method_32876(class_5712.field_28146);
        }
        entity.method_6033(1.0F);
        // Existing effects are cleared first so the list below is the full set left afterwards;
        // several effect types are added twice with a different length and level.
        entity.method_6012();
        entity.method_6092(new class_1293(class_1294.field_5924, 15 * 60, 1));
        entity.method_6092(new class_1293(class_1294.field_5898, 5 * 20, 1));
        entity.method_6092(new class_1293(class_1294.field_5918, 40 * 20, 0));
        entity.method_6092(new class_1293(class_1294.field_5898, FIVE_MINUTES, 3));
        entity.method_6092(new class_1293(class_1294.field_5924, 20 * 20, 1));
        entity.method_6092(new class_1293(class_1294.field_5918, FIVE_MINUTES, 0));
        entity.method_6092(new class_1293(class_1294.field_5907, FIVE_MINUTES, 0));
        entity.method_6092(new class_1293(class_1294.field_5914, FIVE_MINUTES, 4));
        entity.method_6092(new class_1293(class_1294.field_5904, FIVE_MINUTES, 2));
        entity.method_6092(new class_1293(class_1294.field_5910, FIVE_MINUTES, 2));
        ModNetworking.sendRainbowFeatherUsed(entity);
        return true;
    }
}
