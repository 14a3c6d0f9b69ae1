/*
 * Tracks the warp track each player has playing, keyed by UUID in a concurrent map, so the track
 * can be stopped later by its id. onWarpRideStart plays the track and records it. The stop and end
 * calls remove the entry and send a stop for exactly that sound, and they do nothing when no track
 * was recorded.
 */
package teltero.cobblesafari.csmusic;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2770;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

/**
 * The music a player hears from the mod. During a warp ride the ride's own track plays; it stops
 * when the rider takes a portal or the ride ends.
 */
public final class DimensionalMusicManager {

    private DimensionalMusicManager() {}

    /** The warp track playing for each rider. */
    private static final Map<UUID, class_2960> WARP_MUSIC = new ConcurrentHashMap<>();

    /** Starts the ride's track; an empty or unknown id plays nothing. */
    public static void onWarpRideStart(class_3222 player, String musicId) {
        // An id that fails to parse, or is not found as a sound, leaves sound null, so nothing is
        // played or recorded.
        class_2960 id = musicId.isEmpty() ? null : class_2960.method_12829(musicId);
        class_3414 sound = id == null ? null : class_7923.field_41172.method_10223(id);
        if (sound == null) {
            return;
        }
        // The id is recorded so the stop call can name the exact sound. A second start overwrites
        // the earlier id without sending a stop for it.
        WARP_MUSIC.put(player.method_5667(), id);
        player.method_17356(sound, class_3419.field_15253, 1.0F, 1.0F);
    }

    /** Stops the ride's track (the portal was taken). */
    public static void onWarpRideMusicStop(class_3222 player) {
        // remove makes a repeated stop do nothing, because the entry is already gone.
        class_2960 playing = WARP_MUSIC.remove(player.method_5667());
        if (playing != null) {
            player.field_13987.method_14364(new class_2770(playing, class_3419.field_15253));
        }
    }

    /** The ride is over: nothing of it keeps playing. */
    public static void onWarpRideEnd(class_3222 player) {
        onWarpRideMusicStop(player);
    }
}
