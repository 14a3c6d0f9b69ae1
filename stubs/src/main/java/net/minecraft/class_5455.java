// Stand-in for Minecraft's RegistryAccess (class_5455): the registries by key, the built-in ones
// plus the data-driven ones the host knows (damage types, template pools; biomes and structures are
// none).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5455 implements class_7225.class_7874 {
    private static class_5455 builtIn;

    private final Map<class_5321<?>, class_2378<?>> registries = new LinkedHashMap<>();

    /** The access the game starts with: every built-in registry and the damage types. */
    public static synchronized class_5455 builtIn() {
        if (builtIn == null) {
            builtIn = new class_5455();
            for (class_2378<?> registry : class_7923.all()) {
                builtIn.registries.put(registry.key(), registry);
            }
            class_2370<class_8110> damageTypes = new class_2370<>(class_7924.field_42534);
            for (class_5321<class_8110> key : class_8111.ALL) {
                // Every damage type gets its id path as message id and exhaustion 0.1 here, while
                // Minecraft loads each from data, with message ids such as inFire and 0.0
                // exhaustion for some types.
                damageTypes.add(key.method_29177(), new class_8110(key.method_29177().method_12832(), 0.1F));
            }
            builtIn.registries.put(damageTypes.key(), damageTypes);
            class_2370<class_3785> pools = new class_2370<>(class_7924.field_41249);
            for (java.util.Map.Entry<String, java.util.List<java.net.URL>> file : standin.Resources.under("data").entrySet()) {
                String[] parts = file.getKey().split("/", 5);
                if (parts.length == 5 && parts[2].equals("worldgen") && parts[3].equals("template_pool") && parts[4].endsWith(".json")) {
                    pools.add(class_2960.method_60655(parts[1], parts[4].substring(0, parts[4].length() - 5)), class_3785.read(
                            com.google.gson.JsonParser.parseString(standin.Resources.read(file.getValue().get(0))).getAsJsonObject()));
                }
            }
            builtIn.registries.put(pools.key(), pools);
            builtIn.registries.put(class_7924.field_41236, new class_2370<class_1959>(class_7924.field_41236));
            builtIn.registries.put(class_7924.field_41246, new class_2370<class_3195>(class_7924.field_41246));
        }
        return builtIn;
    }

    /** Adds a registry (host helper, for data-driven registries). */
    public <T> void put(class_2378<T> registry) {
        registries.put(registry.key(), registry);
    }

    @Override
    public <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key) {
        class_2378<T> registry = method_30530(key);
        return new class_7225.class_7226<>() {
            @Override
            public class_5321<? extends class_2378<? extends T>> method_46765() {
                return key;
            }

            @Override
            public java.util.Optional<class_6880.class_6883<T>> method_46746(class_5321<T> entry) {
                return registry.method_40264(entry);
            }
        };
    }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<?> registry = registries.get(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key);
        }
        return (class_2378<E>) registry;
    }
}
