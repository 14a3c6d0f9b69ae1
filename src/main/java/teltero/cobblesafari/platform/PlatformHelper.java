/*
 * Declares what the shared code needs from the mod loader: sending payloads in each direction,
 * checking for other mods and testing whether a worn elytra can glide.
 */
package teltero.cobblesafari.platform;

import net.minecraft.class_1657;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

/**
 * What the shared code asks of the mod loader.
 */
public interface PlatformHelper {

    /** Sends a server-to-client payload to one player. */
    void sendPayloadToPlayer(class_3222 player, class_8710 payload);

    /** Sends a client-to-server payload from the local player. */
    void sendPayloadToServer(class_8710 payload);

    /**
     * Whether a mod with this id is present in the running game.
     */
    boolean isModLoaded(String modId);

    /** Whether the chest item the player wears could start gliding right now. */
    boolean canWornElytraFly(class_1657 player);
}
