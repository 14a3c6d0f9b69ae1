/*
 * Records, per player id, the server tick at which that player's teleporter cooldown ends.
 */
package teltero.cobblesafari.teleporter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;

/**
 * Teleporters' per-player state: a player who has just been teleported is left alone for a while,
 * so arriving on a teleporter does not send them straight on.
 */
public final class TeleporterTickHandler {

    private static final int COOLDOWN_TICKS = 40;
    private static final Map<UUID, Integer> COOLDOWN_UNTIL = new HashMap<>();

    private TeleporterTickHandler() {
    }

    /** Starts the player's cooldown from the current server tick. */
    public static void setTeleportCooldown(class_3222 player) {
        // The stored value is an end tick: a cooldown started at server tick 1000 lasts until tick
        // 1040, and calling again restarts it.
        COOLDOWN_UNTIL.put(player.method_5667(), player.method_5682().method_3780() + COOLDOWN_TICKS);
    }
}
