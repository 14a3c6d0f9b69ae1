// Stand-in for Minecraft's StateDefinition (class_2689) and its Builder (class_2689.class_2690):
// every combination of the properties' values becomes one state object.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class class_2689<O, S extends class_2688<O, S>> {
    private final Map<String, class_2769<?>> properties;
    private final List<S> states;

    /**
     * The defaultGetter is never used in this stub, while Minecraft's state definition uses it to
     * build its state codec.
     */
    private class_2689(Function<O, S> defaultGetter, O owner, StateFactory<O, S> factory, Map<String, class_2769<?>> properties) {
        this.properties = Collections.unmodifiableMap(properties);
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> property : properties.values()) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.values()) {
                    Map<class_2769<?>, Comparable<?>> copy = new LinkedHashMap<>(combo);
                    copy.put(property, value);
                    next.add(copy);
                }
            }
            combos = next;
        }
        Map<Map<class_2769<?>, Comparable<?>>, S> byValues = new HashMap<>();
        List<S> list = new ArrayList<>();
        for (Map<class_2769<?>, Comparable<?>> combo : combos) {
            S state = factory.create(owner, Collections.unmodifiableMap(combo));
            byValues.put(combo, state);
            list.add(state);
        }
        for (S state : list) {
            Map<class_2769<?>, Map<Comparable<?>, S>> neighbours = new HashMap<>();
            for (class_2769<?> property : properties.values()) {
                Map<Comparable<?>, S> byValue = new HashMap<>();
                for (Comparable<?> value : property.values()) {
                    Map<class_2769<?>, Comparable<?>> key = new LinkedHashMap<>(state.method_11656());
                    key.put(property, value);
                    byValue.put(value, byValues.get(key));
                }
                neighbours.put(property, byValue);
            }
            state.setNeighbours(neighbours);
        }
        this.states = Collections.unmodifiableList(list);
    }

    public S method_11664() {
        return states.get(0);
    }

    public List<S> method_11662() {
        return states;
    }

    public class_2769<?> method_11663(String name) {
        return properties.get(name);
    }

    @FunctionalInterface
    public interface StateFactory<O, S> {
        S create(O owner, Map<class_2769<?>, Comparable<?>> values);
    }

    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final Map<String, class_2769<?>> properties = new LinkedHashMap<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        /**
         * Only duplicate names are refused in this stub, while Minecraft's builder also rejects
         * invalidly named properties and properties with fewer than two values.
         */
        public class_2690<O, S> method_11667(class_2769<?>... added) {
            for (class_2769<?> property : added) {
                if (properties.containsKey(property.method_11899())) {
                    throw new IllegalArgumentException(owner + " has duplicate property: " + property.method_11899());
                }
                properties.put(property.method_11899(), property);
            }
            return this;
        }

        public class_2689<O, S> method_11668(Function<O, S> defaultGetter, StateFactory<O, S> factory) {
            return new class_2689<>(defaultGetter, owner, factory, properties);
        }
    }
}
