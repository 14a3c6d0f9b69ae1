// Stand-in for Minecraft's DimensionDataStorage (class_26): the saved data of a level by name. A
// dirty entry is written to NBT and read back when asked for again, as after a save and reload.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> cache = new HashMap<>();
    /**
     * Saved NBT is held only in this map, never written to files on disk as Minecraft's storage
     * does.
     */
    private final Map<String, class_2487> saved = new HashMap<>();
    private final class_7225.class_7874 registries;

    public class_26(class_7225.class_7874 registries) {
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String name) {
        class_18 data = cache.get(name);
        if (data == null) {
            class_2487 tag = saved.get(name);
            data = tag != null ? type.comp_1642().apply(tag.method_10562("data"), registries) : type.comp_1641().get();
            cache.put(name, data);
        }
        return (T) data;
    }

    /** Writes every dirty entry (the host's save). */
    public void method_125() {
        for (Map.Entry<String, class_18> e : cache.entrySet()) {
            if (e.getValue().method_79()) {
                class_2487 tag = new class_2487();
                tag.method_10566("data", e.getValue().method_75(new class_2487(), registries));
                saved.put(e.getKey(), tag);
                e.getValue().method_78(false);
            }
        }
    }

    /** Saves, then forgets the live objects, so the next lookup reads the saved NBT (host helper). */
    public void reload() {
        method_125();
        cache.clear();
    }
}
