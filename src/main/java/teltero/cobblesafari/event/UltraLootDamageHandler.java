/*
 * Decides whether incoming damage goes through, returning false only when a server-side player is
 * actively blocking with a Stakataka shield that blocks this source, after passing the block to
 * StakatakaShieldItem.onBlocked.
 */
package teltero.cobblesafari.event;

import teltero.cobblesafari.item.ultraloot.StakatakaShieldItem;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

public final class UltraLootDamageHandler {
    private UltraLootDamageHandler() {
    }

    /**
     * Returns false when the damage was blocked by a Stakataka shield.
     */
    public static boolean onLivingHurt(class_1309 entity, class_1282 source) {
        // Client-side calls always let damage through, so the shield effect runs only on the
        // server.
        if (entity.method_37908().method_8608()) {
            return true;
        }
        if (!(entity instanceof class_1657 player) || !player.method_6039()) {
            return true;
        }
        class_1799 used = player.method_6030();
        if (used.method_7909() instanceof StakatakaShieldItem
                && player.method_6061(source)) {
            StakatakaShieldItem.onBlocked(player, used);
            return false;
        }
        return true;
    }
}
