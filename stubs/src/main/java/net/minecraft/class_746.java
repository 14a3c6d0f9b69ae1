// Stand-in for Minecraft's LocalPlayer (class_746): the client's own player, with the game mode and
// inventory that the server's player has.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    public class_746(class_638 level, GameProfile profile) {
        super(level, profile);
    }

    /**
     * Takes the server player's game mode (creative or not) and inventory, hands and armour, as the
     * game's packets bring them (host helper).
     */
    public void syncFrom(class_3222 player) {
        method_31549().field_7477 = player.method_31549().field_7477;
        for (int i = 0; i < player.method_31548().field_7547.size(); i++) {
            method_31548().field_7547.set(i, player.method_31548().field_7547.get(i).method_7972());
        }
        method_31548().field_7545 = player.method_31548().field_7545;
        for (class_1304 slot : class_1304.values()) {
            if (slot != class_1304.field_6173) {
                method_5673(slot, player.method_6118(slot).method_7972());
            }
        }
    }
}
