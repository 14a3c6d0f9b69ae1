// Stand-in for Minecraft's MerchantScreen (class_492): the client's trading screen, shown while the
// player's trading menu is open; closing it (Esc) closes the menu on the server. Drawing does nothing.
package net.minecraft;

public class class_492 extends class_437 {
    public class_492(class_2561 title) {
        super(title);
    }

    /** The client tells the server the screen closed (the container-close packet), then shows none. */
    @Override
    public void method_25419() {
        class_3222 player = field_22787.serverPlayer();
        if (player != null) {
            // Closes the server menu directly, where the game sends a close packet.
            player.field_13995.execute(player::method_14247);
        }
        super.method_25419();
    }

    /** A container screen does not pause the game. */
    @Override
    public boolean method_25421() {
        return false;
    }
}
