// Stand-in for Minecraft's DataComponentPatch (class_9326): components set (or removed) on a stack.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class class_9326 {
    private final Map<class_9331<?>, Optional<?>> changes;

    public class_9326(Map<class_9331<?>, Optional<?>> changes) {
        this.changes = Collections.unmodifiableMap(new LinkedHashMap<>(changes));
    }

    public Set<Map.Entry<class_9331<?>, Optional<?>>> method_57846() {
        return changes.entrySet();
    }

    Map<class_9331<?>, Optional<?>> changes() {
        return changes;
    }
}
