// Stand-in for Minecraft's MappedRegistry (class_2370): ids, values and holders in registration
// order; tags are read from data/<ns>/tags/<registry path>/<tag path>.json on the classpath.
package net.minecraft;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

import standin.DataTags;

public class class_2370<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
    private final Map<class_6862<T>, Set<T>> tagCache = new HashMap<>();

    public class_2370(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public synchronized class_6880.class_6883<T> add(class_2960 id, T value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.method_29177());
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.method_29177());
        }
        class_6880.class_6883<T> holder = new class_6880.class_6883<>(this, class_5321.method_29179(key, id), value);
        byId.put(id, holder);
        byValue.put(value, holder);
        tagCache.clear();
        // Registering a block item here also records it in the block-to-item map, while Minecraft
        // does that in its item registration code, not in the registry.
        if (value instanceof class_1747 blockItem) {
            blockItem.method_7713(class_1792.field_8003, blockItem);
        }
        return holder;
    }

    @Override
    public class_5321<? extends class_2378<T>> key() {
        return key;
    }

    @Override
    public @Nullable class_2960 method_10221(T value) {
        class_6880.class_6883<T> holder = byValue.get(value);
        return holder == null ? null : holder.method_40237().method_29177();
    }

    @Override
    public @Nullable T method_10223(@Nullable class_2960 id) {
        class_6880.class_6883<T> holder = id == null ? null : byId.get(id);
        return holder == null ? null : holder.comp_349();
    }

    @Override
    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    @Override
    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> entryKey) {
        return Optional.ofNullable(byId.get(entryKey.method_29177()));
    }

    @Override
    public class_6880.class_6883<T> holderOf(T value) {
        class_6880.class_6883<T> holder = byValue.get(value);
        if (holder == null) {
            throw new IllegalStateException("Unregistered value in " + key.method_29177() + ": " + value);
        }
        return holder;
    }

    @Override
    public synchronized boolean isInTag(T value, class_6862<T> tag) {
        // A tag is read from the classpath on its first query and cached until the next add, while
        // Minecraft binds tags when data packs load.
        return tagCache.computeIfAbsent(tag, t -> DataTags.resolve(this, t.comp_327())).contains(value);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(class_6880.class_6883::comp_349).iterator();
    }
}
