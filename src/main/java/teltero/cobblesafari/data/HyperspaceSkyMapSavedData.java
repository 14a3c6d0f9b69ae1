/*
 * Keeps per-instance sky map entries plus one shared spawn colour array in data stored under
 * DATA_NAME on the server, so they survive restarts. get(server) fetches the single object,
 * building it empty or running load on the saved tag. put, remove and setSpawnColors change the
 * in-memory state and flag it for saving. method_75 then writes everything back as a list of
 * compound entries keyed by UUID.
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

import org.jetbrains.annotations.Nullable;

public class HyperspaceSkyMapSavedData extends class_18 {

    private static final String DATA_NAME = "cobblesafari_hyperspace_skymaps";
    private static final String KEY_INSTANCES = "Instances";
    private static final String KEY_INSTANCE = "InstanceId";
    private static final String KEY_SOURCE = "Source";
    private static final String KEY_COLORS = "Colors";
    private static final String KEY_SPAWN = "Spawn";

    public enum Source {
        PORTAL,
        SPAWN
    }

    /**
     * colors is null for entries with no colour array; the accessor is restated only to carry the
     * nullable marker.
     */
    public record Entry(Source source, @Nullable byte[] colors) {
        @Nullable
        public byte[] colors() {
            return colors;
        }
    }

    /**
     * Keyed by instance UUID; as a HashMap it gives no fixed order, so entries are saved in
     * arbitrary order.
     */
    private final Map<UUID, Entry> instances = new HashMap<>();
    private byte[] spawnColors;

    public static HyperspaceSkyMapSavedData load(class_2487 tag, class_7225.class_7874 registries) {
        HyperspaceSkyMapSavedData data = new HyperspaceSkyMapSavedData();
        // Type 10 asks for a list of compound tags; a missing key gives an empty list and so an
        // empty map.
        class_2499 list = tag.method_10554(KEY_INSTANCES, 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entryTag = list.method_10602(i);
            // Compounds without a UUID under InstanceId are skipped and disappear at the next
            // save.
            if (entryTag.method_25928(KEY_INSTANCE)) {
                // Falls back to SPAWN with null colors unless Source reads PORTAL and Colors holds
                // a byte array (type 7). A PORTAL entry lacking colours therefore loads as SPAWN,
                // and colours saved on a SPAWN entry are not read back.
                Source source = Source.SPAWN;
                byte[] colors = null;
                if (Source.PORTAL.name().equals(entryTag.method_10558(KEY_SOURCE)) && entryTag.method_10573(KEY_COLORS, 7)) {
                    source = Source.PORTAL;
                    colors = entryTag.method_10547(KEY_COLORS);
                }
                data.instances.put(entryTag.method_25926(KEY_INSTANCE), new Entry(source, colors));
            }
        }
        if (tag.method_10573(KEY_SPAWN, 7)) {
            data.spawnColors = tag.method_10547(KEY_SPAWN);
        }
        return data;
    }

    public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (Map.Entry<UUID, Entry> entry : instances.entrySet()) {
            class_2487 entryTag = new class_2487();
            entryTag.method_25927(KEY_INSTANCE, entry.getKey());
            entryTag.method_10582(KEY_SOURCE, entry.getValue().source().name());
            // Null colours write no Colors key, which load turns back into null.
            if (entry.getValue().colors() != null) {
                entryTag.method_10570(KEY_COLORS, entry.getValue().colors());
            }
            list.add(entryTag);
        }
        tag.method_10566(KEY_INSTANCES, list);
        if (spawnColors != null) {
            tag.method_10570(KEY_SPAWN, spawnColors);
        }
        return tag;
    }

    public static HyperspaceSkyMapSavedData get(MinecraftServer server) {
        class_26 storage = server.method_3847(class_1937.field_25179).method_17983();
        return storage.method_17924(
            new class_18.class_8645<>(HyperspaceSkyMapSavedData::new, HyperspaceSkyMapSavedData::load, null),
            DATA_NAME
        );
    }

    @Nullable
    public Entry get(UUID instanceId) {
        return instances.get(instanceId);
    }

    public void put(UUID instanceId, Entry entry) {
        instances.put(instanceId, entry);
        method_80();
    }

    public void remove(UUID instanceId) {
        // Only an actual removal flags the data for saving; an unknown id changes nothing.
        if (instances.remove(instanceId) != null) {
            method_80();
        }
    }

    @Nullable
    public byte[] getSpawnColors() {
        return spawnColors;
    }

    /**
     * Passing null clears the array, and the next save then writes no Spawn key.
     */
    public void setSpawnColors(byte[] colors) {
        this.spawnColors = colors;
        method_80();
    }
}
