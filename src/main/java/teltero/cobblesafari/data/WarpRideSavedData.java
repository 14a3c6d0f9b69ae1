/*
 * Keeps, per player UUID, two boolean flags (invulnerable and no-gravity) so they can be read back
 * later. markRiding stores or overwrites a player's flags, consume removes and returns them, and
 * isMarked only checks for an entry. load rebuilds the map from a "Riders" list of compound
 * entries, and method_75 writes the same layout back. get fetches the single instance by DATA_NAME
 * from the server's storage.
 */
package teltero.cobblesafari.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_26;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public class WarpRideSavedData extends class_18 {

    public record PriorBody(boolean invulnerable, boolean noGravity) {}

    private static final String DATA_NAME = "cobblesafari_warp_ride_bodies";
    private static final String KEY_RIDERS = "Riders";
    private static final String KEY_UUID = "Uuid";
    private static final String KEY_PRIOR_INVULNERABLE = "PriorInvulnerable";
    private static final String KEY_PRIOR_NO_GRAVITY = "PriorNoGravity";

    /**
     * Holds one entry per player; a second markRiding for the same UUID replaces the earlier
     * flags.
     */
    private final Map<UUID, PriorBody> riding = new HashMap<>();

    public static WarpRideSavedData load(class_2487 tag, class_7225.class_7874 registries) {
        WarpRideSavedData data = new WarpRideSavedData();
        if (tag.method_10573(KEY_RIDERS, 9)) {
            class_2499 list = tag.method_10554(KEY_RIDERS, 10);
            for (int i = 0; i < list.size(); i++) {
                class_2487 entry = list.method_10602(i);
                // Entries lacking a UUID are skipped rather than failing the whole load.
                if (entry.method_25928(KEY_UUID)) {
                    data.riding.put(
                            entry.method_25926(KEY_UUID),
                            new PriorBody(
                                    entry.method_10577(KEY_PRIOR_INVULNERABLE),
                                    entry.method_10577(KEY_PRIOR_NO_GRAVITY)));
                }
            }
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 compound, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (Map.Entry<UUID, PriorBody> e : riding.entrySet()) {
            class_2487 entry = new class_2487();
            entry.method_25927(KEY_UUID, e.getKey());
            entry.method_10556(KEY_PRIOR_INVULNERABLE, e.getValue().invulnerable());
            entry.method_10556(KEY_PRIOR_NO_GRAVITY, e.getValue().noGravity());
            list.add(entry);
        }
        // The complete list is rebuilt on every save, matching the layout load reads.
        compound.method_10566(KEY_RIDERS, list);
        return compound;
    }

    public static WarpRideSavedData get(MinecraftServer server) {
        class_26 storage = server.method_3847(class_1937.field_25179).method_17983();
        // The no-arg constructor and load are the two factories passed in; which one runs depends
        // on what storage holds under DATA_NAME.
        return storage.method_17924(
                new class_18.class_8645<>(WarpRideSavedData::new, WarpRideSavedData::load, null),
                DATA_NAME);
    }

    public void markRiding(UUID playerUuid, boolean priorInvulnerable, boolean priorNoGravity) {
        riding.put(playerUuid, new PriorBody(priorInvulnerable, priorNoGravity));
        method_80();
    }

    /**
     * Returns null when the player has no entry. method_80 runs only after an actual removal, so a
     * second consume for the same player returns null and skips it.
     */
    public PriorBody consume(UUID playerUuid) {
        PriorBody prior = riding.remove(playerUuid);
        if (prior != null) {
            method_80();
        }
        return prior;
    }

    public boolean isMarked(UUID playerUuid) {
        return riding.containsKey(playerUuid);
    }
}
