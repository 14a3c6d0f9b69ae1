// Stand-in for Minecraft's StateHolder (class_2688): an owner plus one value per property; the
// neighbouring states (one property changed) come from the owner's state definition.
package net.minecraft;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class class_2688<O, S> {
    protected final O field_24739;
    private final Map<class_2769<?>, Comparable<?>> values;
    private Map<class_2769<?>, Map<Comparable<?>, S>> neighbours;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> values) {
        this.field_24739 = owner;
        this.values = values;
    }

    public Map<class_2769<?>, Comparable<?>> method_11656() {
        return values;
    }

    public <T extends Comparable<T>> boolean method_28498(class_2769<T> property) {
        return values.containsKey(property);
    }

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + field_24739);
        }
        return property.method_11902().cast(value);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        Comparable<?> current = values.get(property);
        if (current == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + field_24739);
        }
        if (current.equals(value)) {
            return (S) this;
        }
        S next = neighbours.get(property).get(value);
        if (next == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + field_24739 + ", it is not an allowed value");
        }
        return next;
    }

    public <T extends Comparable<T>> S method_28493(class_2769<T> property) {
        List<T> all = property.values();
        T current = method_11654(property);
        Iterator<T> it = all.iterator();
        while (it.hasNext()) {
            if (it.next().equals(current)) {
                return method_11657(property, it.hasNext() ? it.next() : all.get(0));
            }
        }
        return method_11657(property, all.get(0));
    }

    void setNeighbours(Map<class_2769<?>, Map<Comparable<?>, S>> neighbours) {
        this.neighbours = neighbours;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public String toString() {
        String props = values.entrySet().stream()
                .map(e -> e.getKey().method_11899() + "=" + ((class_2769) e.getKey()).method_11901((Comparable) e.getValue()))
                .collect(Collectors.joining(","));
        return field_24739 + (props.isEmpty() ? "" : "[" + props + "]");
    }
}
