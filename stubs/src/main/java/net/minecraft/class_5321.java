// Stand-in for Minecraft's ResourceKey (class_5321): a registry id plus an entry id.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_5321<T> {
    /**
     * Keys stay in this map for the whole run, while the game's class holds interned keys weakly
     * so unused ones can be collected.
     */
    private static final Map<String, class_5321<?>> INTERNED = new ConcurrentHashMap<>();

    private final class_2960 registry;
    private final class_2960 location;

    private class_5321(class_2960 registry, class_2960 location) {
        this.registry = registry;
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    private static <T> class_5321<T> create(class_2960 registry, class_2960 location) {
        return (class_5321<T>) INTERNED.computeIfAbsent(registry + "/" + location, k -> new class_5321<>(registry, location));
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registryKey, class_2960 location) {
        return create(registryKey.location, location);
    }

    /** The key naming a registry itself (root registry "minecraft:root"). */
    public static <T> class_5321<class_2378<T>> ofRegistry(class_2960 location) {
        return create(class_2960.method_60656("root"), location);
    }

    public class_2960 method_29177() {
        return location;
    }

    public class_2960 registry() {
        return registry;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + location + "]";
    }
}
