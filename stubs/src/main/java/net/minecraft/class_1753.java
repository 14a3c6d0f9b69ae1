// Stand-in for Minecraft's BowItem (class_1753): drawn while used; let go, it shoots the first ammo
// of the #minecraft:arrows item tag in the player's inventory, made by that ammo item, where the
// player looks, faster the longer it was drawn, and uses one of the ammo.
package net.minecraft;

public class class_1753 extends class_1792 {
    private static final int DRAW_LIMIT = 72000;

    public class_1753(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // A creative player without arrows may draw Minecraft's bow, but not this one. Minecraft
        // also looks in both hands before the inventory.
        if (findAmmo(player).method_7960()) {
            return class_1271.method_22431(stack);
        }
        player.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        return DRAW_LIMIT;
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 level, class_1309 user, int remainingUseTicks) {
        if (!(user instanceof class_1657 player)) {
            return;
        }
        class_1799 ammo = findAmmo(player);
        float drawn = (method_7881(stack, user) - remainingUseTicks) / 20.0F;
        float power = Math.min((drawn * drawn + drawn * 2.0F) / 3.0F, 1.0F);
        if (ammo.method_7960() || power < 0.1F) {
            return;
        }
        if (!level.method_8608()) {
            class_1665 arrow = ((class_1744) ammo.method_7909()).method_7702(level, ammo, player, stack);
            // Unlike Minecraft, the arrow is never made critical at full draw, no sound plays and
            // the bow takes no wear.
            arrow.method_24919(player, player.method_36455(), player.method_36454(), 0.0F, power * 3.0F, 1.0F);
            level.method_8649(arrow);
        }
        ammo.method_57008(1, player);
    }

    private static class_1799 findAmmo(class_1657 player) {
        class_1661 inventory = player.method_31548();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (stack.method_31573(class_3489.ARROWS)) {
                return stack;
            }
        }
        return class_1799.field_8037;
    }
}
