// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and the components set on it.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import org.jetbrains.annotations.Nullable;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);
    /** A stack over the wire: its NBT as text, or nothing for the empty stack. */
    public static final class_9139<class_9129, class_1799> field_48349 = class_9139.method_56437(
            (buf, stack) -> buf.method_10814(stack.method_7960() ? "" : stack.method_57358(buf.method_56349()).toString()),
            buf -> {
                // Minecraft's codec sends the count, item id and component patch in binary. This
                // stub sends the stack's NBT as one string and parses it back here.
                String text = buf.method_19772();
                try {
                    return text.isEmpty() ? field_8037
                            : method_57360(buf.method_56349(), new class_2522(new com.mojang.brigadier.StringReader(text)).readValue()).orElse(field_8037);
                } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
                    throw new IllegalStateException("Bad item stack " + text, e);
                }
            });

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Optional<?>> patch = new LinkedHashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1799(class_6880<class_1792> item, int count, class_9326 changes) {
        this(item.comp_349(), count);
        patch.putAll(changes.changes());
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7934(int amount) {
        method_7939(count - amount);
    }

    /** Uses up amount, unless the entity is a player in creative mode. */
    public void method_57008(int amount, @Nullable class_1309 entity) {
        if (!(entity instanceof class_1657 player && player.method_31549().field_7477)) {
            method_7934(amount);
        }
    }

    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    public int method_7914() {
        return method_7909().method_7882();
    }

    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    public boolean method_31573(class_6862<class_1792> tag) {
        return class_7923.field_41178.isInTag(method_7909(), tag);
    }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.patch.putAll(patch);
        return copy;
    }

    public class_1799 method_46651(int newCount) {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = method_7972();
        copy.method_7939(newCount);
        return copy;
    }

    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 part = method_46651(taken);
        method_7934(taken);
        return part;
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T method_57824(class_9331<? extends T> type) {
        // Only components set on this stack are seen. Minecraft's stack also falls back to the
        // item's own default components.
        Optional<?> value = patch.get(type);
        return value == null ? null : (T) value.orElse(null);
    }

    public <T> T method_58695(class_9331<? extends T> type, T fallback) {
        T value = method_57824(type);
        return value != null ? value : fallback;
    }

    public boolean method_57826(class_9331<?> type) {
        Optional<?> value = patch.get(type);
        return value != null && value.isPresent();
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T method_57379(class_9331<? super T> type, @Nullable T value) {
        Optional<?> old = patch.put(type, Optional.ofNullable(value));
        return old == null ? null : (T) old.orElse(null);
    }

    public class_9326 method_57380() {
        return new class_9326(patch);
    }

    public int method_7919() {
        // Minecraft clamps damage to between 0 and max damage. Here only setting it clamps, and
        // only at 0.
        return method_58695(class_9334.field_49629, 0);
    }

    public void method_7974(int damage) {
        method_57379(class_9334.field_49629, Math.max(0, damage));
    }

    public int method_7935(class_1309 user) {
        return method_7909().method_7881(this, user);
    }

    public int method_7936() {
        return method_7909().method_7841();
    }

    public boolean method_7963() {
        // Unlike Minecraft, an unbreakable component does not stop wear here.
        return method_7936() > 0;
    }

    /** Wears the stack by amount; a creative player's stack is not worn, a worn-out stack breaks. */
    public void method_7970(int amount, class_1309 user, class_1304 slot) {
        if (!method_7963() || (user instanceof class_1657 p && p.method_31549().field_7477)) {
            return;
        }
        // Unlike Minecraft, Unbreaking does not lessen the amount, and no break effect or
        // durability criterion fires.
        int damage = method_7919() + amount;
        method_7974(damage);
        if (damage >= method_7936()) {
            method_7934(1);
            method_7974(0);
        }
    }

    public boolean method_7958() {
        return method_7909().method_7886(this);
    }

    public class_2561 method_7964() {
        return method_7909().method_7864(this);
    }

    public class_1269 method_7981(class_1838 context) {
        return method_7909().method_7884(context);
    }

    public static boolean method_7973(class_1799 a, class_1799 b) {
        return a == b || (a.method_7947() == b.method_7947() && method_31577(a, b));
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && (a.method_7960() && b.method_7960() || a.patch.equals(b.patch));
    }

    /** The stack as NBT: id, count and the set components. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_2520 method_57358(class_7225.class_7874 registries) {
        if (method_7960()) {
            throw new IllegalStateException("Cannot encode empty ItemStack");
        }
        class_2487 tag = new class_2487();
        tag.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(item)));
        tag.method_10569("count", count);
        class_2487 components = new class_2487();
        for (Map.Entry<class_9331<?>, Optional<?>> e : patch.entrySet()) {
            class_2960 id = class_7923.field_49658.method_10221(e.getKey());
            Codec codec = e.getKey().method_57875();
            if (id == null || codec == null) {
                continue;
            }
            if (e.getValue().isEmpty()) {
                components.method_10566("!" + id, new class_2487());
            } else {
                // registries is ignored here. Values are encoded with plain NBT ops, while
                // Minecraft uses registry-aware ops.
                codec.encodeStart(class_2509.field_11560, e.getValue().get()).result()
                        .ifPresent(t -> components.method_10566(id.toString(), (class_2520) t));
            }
        }
        if (!components.method_33133()) {
            tag.method_10566("components", components);
        }
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Optional<class_1799> method_57360(class_7225.class_7874 registries, class_2520 nbt) {
        if (!(nbt instanceof class_2487 tag)) {
            return Optional.empty();
        }
        class_2960 id = class_2960.method_12829(tag.method_10558("id"));
        if (id == null || !class_7923.field_41178.method_10250(id)) {
            return Optional.empty();
        }
        // Unlike Minecraft, a count outside 1 to 99 is taken as it is.
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(id), tag.method_10573("count", 99) ? tag.method_10550("count") : 1);
        class_2487 components = tag.method_10562("components");
        for (String key : components.method_10541()) {
            boolean removed = key.startsWith("!");
            class_2960 typeId = class_2960.method_12829(removed ? key.substring(1) : key);
            class_9331 type = typeId == null ? null : class_7923.field_49658.method_10223(typeId);
            if (type == null) {
                continue;
            }
            if (removed) {
                stack.patch.put(type, Optional.empty());
            } else if (type.method_57875() != null) {
                ((Codec) type.method_57875()).parse(class_2509.field_11560, components.method_10580(key)).result()
                        .ifPresent(v -> stack.patch.put(type, Optional.of(v)));
            }
        }
        return Optional.of(stack);
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
