/*
 * Records a set of player UUIDs, persisted as a list under "Seen". hasSeen queries the set,
 * markSeen adds to it and reset removes from it, and each call method_80 only when the set
 * actually changed. get fetches the instance by DATA_NAME from server storage, with load
 * rebuilding it from a saved tag.
 */
package teltero.cobblesafari.data;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2520;
import net.minecraft.class_26;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public class WarpRideTutorialSavedData extends class_18 {
    private static final String DATA_NAME = "cobblesafari_warp_ride_tutorial";
    private static final String KEY_SEEN = "Seen";

    private final Set<UUID> seen = new HashSet<>();

    public static WarpRideTutorialSavedData load(class_2487 tag, class_7225.class_7874 registries) {
        WarpRideTutorialSavedData data = new WarpRideTutorialSavedData();
        // Each element is converted back to a UUID through class_2512; any repeated UUIDs collapse
        // into one set entry.
        class_2499 list = tag.method_10554(KEY_SEEN, 11);
        for (class_2520 element : list) {
            data.seen.add(class_2512.method_25930(element));
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 compound, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (UUID id : seen) {
            list.add(class_2512.method_25929(id));
        }
        compound.method_10566(KEY_SEEN, list);
        return compound;
    }

    public static WarpRideTutorialSavedData get(MinecraftServer server) {
        class_26 storage = server.method_3847(class_1937.field_25179).method_17983();
        return storage.method_17924(
                new class_18.class_8645<>(WarpRideTutorialSavedData::new, WarpRideTutorialSavedData::load, null),
                DATA_NAME);
    }

    public boolean hasSeen(UUID playerUuid) {
        return seen.contains(playerUuid);
    }

    public void markSeen(UUID playerUuid) {
        // add returns false for a UUID already present, so repeat calls leave method_80 uncalled.
        if (seen.add(playerUuid)) {
            method_80();
        }
    }

    /**
     * Returns whether the player was present, so a caller can tell a real reset from a no-op.
     */
    public boolean reset(UUID playerUuid) {
        boolean removed = seen.remove(playerUuid);
        if (removed) {
            method_80();
        }
        return removed;
    }
}
