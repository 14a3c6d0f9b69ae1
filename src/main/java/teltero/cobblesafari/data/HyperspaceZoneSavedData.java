/*
 * Persists one HyperspaceZone per instance UUID in data stored under DATA_NAME. It is reached
 * through get(server), which either builds it empty or runs load on the saved tag. Each zone is
 * saved as a compound holding its star number and two string lists, types and target species,
 * which readStrings and writeStrings convert in both directions while keeping list order. put and
 * a successful remove flag the data for saving, while get(UUID) only reads.
 */
package teltero.cobblesafari.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import teltero.cobblesafari.dungeon.hyperspace.HyperspaceZone;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_26;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class HyperspaceZoneSavedData extends class_18 {

    private static final String DATA_NAME = "cobblesafari_hyperspace_zones";
    private static final String KEY_ZONES = "Zones";
    private static final String KEY_INSTANCE = "Instance";
    private static final String KEY_STAR = "Star";
    private static final String KEY_TYPES = "Types";
    private static final String KEY_SPECIES = "Species";

    private final Map<UUID, HyperspaceZone> zones = new HashMap<>();

    public static HyperspaceZoneSavedData load(class_2487 tag, class_7225.class_7874 registries) {
        HyperspaceZoneSavedData data = new HyperspaceZoneSavedData();
        // Type 10 selects compound entries; compounds lacking an Instance UUID are skipped, so
        // they vanish on the next save.
        class_2499 list = tag.method_10554(KEY_ZONES, 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 zoneTag = list.method_10602(i);
            if (zoneTag.method_25928(KEY_INSTANCE)) {
                data.zones.put(
                    zoneTag.method_25926(KEY_INSTANCE),
                    new HyperspaceZone(
                        zoneTag.method_10550(KEY_STAR),
                        readStrings(zoneTag.method_10554(KEY_TYPES, 8)),
                        readStrings(zoneTag.method_10554(KEY_SPECIES, 8))
                    )
                );
            }
        }
        return data;
    }

    public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (Map.Entry<UUID, HyperspaceZone> entry : zones.entrySet()) {
            class_2487 zoneTag = new class_2487();
            zoneTag.method_25927(KEY_INSTANCE, entry.getKey());
            zoneTag.method_10569(KEY_STAR, entry.getValue().star());
            zoneTag.method_10566(KEY_TYPES, writeStrings(entry.getValue().types()));
            zoneTag.method_10566(KEY_SPECIES, writeStrings(entry.getValue().targetSpecies()));
            list.add(zoneTag);
        }
        tag.method_10566(KEY_ZONES, list);
        return tag;
    }

    public static HyperspaceZoneSavedData get(MinecraftServer server) {
        class_26 storage = server.method_3847(class_1937.field_25179).method_17983();
        return storage.method_17924(
            new class_18.class_8645<>(HyperspaceZoneSavedData::new, HyperspaceZoneSavedData::load, null),
            DATA_NAME
        );
    }

    @Nullable
    public HyperspaceZone get(UUID instanceId) {
        return zones.get(instanceId);
    }

    /**
     * Replaces any zone already stored for the id and always flags a save, even when the same zone
     * is put again.
     */
    public void put(UUID instanceId, HyperspaceZone zone) {
        zones.put(instanceId, zone);
        method_80();
    }

    public void remove(UUID instanceId) {
        // Only an actual removal flags a save; unknown ids leave the data untouched.
        if (zones.remove(instanceId) != null) {
            method_80();
        }
    }

    /**
     * Copies each element as a string in list order; callers pass a list already filtered to type
     * 8, the string tag type.
     */
    private static List<String> readStrings(class_2499 list) {
        List<String> out = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            out.add(list.method_10608(i));
        }
        return out;
    }

    /**
     * Wraps each value as a string tag in the same order; iterating requires types and
     * targetSpecies to be non-null.
     */
    private static class_2499 writeStrings(List<String> values) {
        class_2499 list = new class_2499();
        for (String v : values) {
            list.add(class_2519.method_23256(v));
        }
        return list;
    }
}
