// Stand-in for Minecraft's NbtUtils (class_2512): block states, positions and UUIDs as NBT.
package net.minecraft;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public final class class_2512 {
    private class_2512() {
    }

    public static class_2495 method_25929(UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        return new class_2495(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public static UUID method_25930(class_2520 tag) {
        if (!(tag instanceof class_2495 a) || a.method_10588().length != 4) {
            throw new IllegalArgumentException("Expected UUID-Array to be of length 4");
        }
        int[] v = a.method_10588();
        return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }

    public static class_2520 method_10692(class_2338 pos) {
        return new class_2495(new int[]{pos.method_10263(), pos.method_10264(), pos.method_10260()});
    }

    public static Optional<class_2338> method_10691(class_2487 tag, String key) {
        int[] v = tag.method_10561(key);
        return v.length == 3 ? Optional.of(new class_2338(v[0], v[1], v[2])) : Optional.empty();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_2487 method_10686(class_2680 state) {
        class_2487 tag = new class_2487();
        tag.method_10582("Name", String.valueOf(class_7923.field_41175.method_10221(state.method_26204())));
        if (!state.method_11656().isEmpty()) {
            class_2487 props = new class_2487();
            for (Map.Entry<class_2769<?>, Comparable<?>> e : state.method_11656().entrySet()) {
                props.method_10582(e.getKey().method_11899(), ((class_2769) e.getKey()).method_11901((Comparable) e.getValue()));
            }
            tag.method_10566("Properties", props);
        }
        return tag;
    }

    /**
     * Ignores the lookup argument and finds the block in the global block registry, while
     * Minecraft's version resolves the name through the lookup it is given.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_2680 method_10681(class_7871<class_2248> blocks, class_2487 tag) {
        if (!tag.method_10573("Name", 8)) {
            return class_2246.field_10124.method_9564();
        }
        // A name that is not a valid id gives air here, as an unknown block does, while
        // Minecraft's parsing throws on an invalid id.
        class_2960 id = class_2960.method_12829(tag.method_10558("Name"));
        class_2248 block = id == null ? null : class_7923.field_41175.method_17966(id).orElse(null);
        if (block == null) {
            return class_2246.field_10124.method_9564();
        }
        class_2680 state = block.method_9564();
        class_2487 props = tag.method_10562("Properties");
        for (String name : props.method_10541()) {
            class_2769 property = block.method_9595().method_11663(name);
            if (property != null) {
                Optional<Comparable> value = property.method_11900(props.method_10558(name));
                if (value.isPresent()) {
                    state = state.method_11657(property, value.get());
                }
            }
        }
        return state;
    }
}
