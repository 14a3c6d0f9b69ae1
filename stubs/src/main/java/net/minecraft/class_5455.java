// Stand-in for Minecraft's RegistryAccess (class_5455): the registries by key, the built-in ones
// plus the data-driven ones the host knows (damage types).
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
                damageTypes.add(key.method_29177(), new class_8110(key.method_29177().method_12832(), 0.1F));
            }
            builtIn.registries.put(damageTypes.key(), damageTypes);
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
