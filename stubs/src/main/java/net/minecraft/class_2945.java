// Stand-in for Minecraft's SynchedEntityData (class_2945) and its Builder (class_9222): values an
// entity shares with clients, by accessor.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();

    private final class_9221 owner;
    private final Map<Integer, Object> values;

    class_2945(class_9221 owner, Map<Integer, Object> values) {
        this.owner = owner;
        this.values = values;
    }

    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_9221> type, class_2941<T> serializer) {
        int id = 0;
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            Integer next = NEXT_ID.get(c);
            if (next != null) {
                id = Math.max(id, next);
            }
        }
        // Ids have no cap here; the game's SynchedEntityData throws past 254.
        NEXT_ID.put(type, id + 1);
        return new class_2940<>(id, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> accessor) {
        if (!values.containsKey(accessor.comp_2327())) {
            throw new IllegalArgumentException("Unknown data accessor " + accessor.comp_2327() + " for " + owner);
        }
        return (T) values.get(accessor.comp_2327());
    }

    public <T> void method_12778(class_2940<T> accessor, T value) {
        // An undefined accessor is added silently here; the game's set throws, as get does.
        Object old = values.put(accessor.comp_2327(), value);
        if (old == null || !old.equals(value)) {
            owner.method_5674(accessor);
        }
    }

    public static class class_9222 {
        private final class_9221 owner;
        private final Map<Integer, Object> values = new HashMap<>();

        public class_9222(class_9221 owner) {
            this.owner = owner;
        }

        public <T> class_9222 method_56912(class_2940<T> accessor, T value) {
            values.put(accessor.comp_2327(), value);
            return this;
        }

        public class_2945 method_56911() {
            return new class_2945(owner, values);
        }
    }
}
