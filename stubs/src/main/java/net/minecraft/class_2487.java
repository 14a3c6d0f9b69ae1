// Stand-in for Minecraft's CompoundTag (class_2487): named NBT values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public final class class_2487 implements class_2520 {
    /**
     * Entries keep insertion order here, so method_10541 and toString list keys in the order they
     * were put; the game's compound tag holds its entries in a HashMap, whose iteration order does
     * not follow insertion.
     */
    private final Map<String, class_2520> tags = new LinkedHashMap<>();

    public Set<String> method_10541() {
        return tags.keySet();
    }

    public boolean method_33133() {
        return tags.isEmpty();
    }

    public @Nullable class_2520 method_10566(String key, class_2520 tag) {
        return tags.put(key, tag);
    }

    public @Nullable class_2520 method_10580(String key) {
        return tags.get(key);
    }

    public boolean method_10545(String key) {
        return tags.containsKey(key);
    }

    public byte method_10540(String key) {
        class_2520 tag = tags.get(key);
        return tag == null ? 0 : tag.method_10711();
    }

    /** Whether the key holds a tag of the type (99: any number). */
    public boolean method_10573(String key, int type) {
        int actual = method_10540(key);
        if (actual == type) {
            return true;
        }
        return type == 99 && actual >= 1 && actual <= 6;
    }

    private Number number(String key) {
        Number value = class_2509.number(tags.get(key));
        return value != null ? value : 0;
    }

    public void method_10567(String key, byte value) {
        tags.put(key, class_2481.method_23233(value));
    }

    public void method_10556(String key, boolean value) {
        method_10567(key, (byte) (value ? 1 : 0));
    }

    public void method_10569(String key, int value) {
        tags.put(key, class_2497.method_23247(value));
    }

    public void method_10544(String key, long value) {
        tags.put(key, class_2503.method_23251(value));
    }

    public void method_10548(String key, float value) {
        tags.put(key, class_2494.method_23244(value));
    }

    public void method_10549(String key, double value) {
        tags.put(key, class_2489.method_23241(value));
    }

    public void method_10582(String key, String value) {
        tags.put(key, class_2519.method_23256(value));
    }

    public void method_10570(String key, byte[] value) {
        tags.put(key, new class_2479(value));
    }

    public void method_10539(String key, int[] value) {
        tags.put(key, new class_2495(value));
    }

    public void method_25927(String key, UUID value) {
        tags.put(key, class_2512.method_25929(value));
    }

    public byte method_10571(String key) {
        return number(key).byteValue();
    }

    public boolean method_10577(String key) {
        return method_10571(key) != 0;
    }

    public int method_10550(String key) {
        return number(key).intValue();
    }

    public long method_10537(String key) {
        return number(key).longValue();
    }

    public float method_10583(String key) {
        return number(key).floatValue();
    }

    public double method_10574(String key) {
        return number(key).doubleValue();
    }

    public String method_10558(String key) {
        class_2520 tag = tags.get(key);
        return tag instanceof class_2519 s ? s.method_10714() : "";
    }

    public byte[] method_10547(String key) {
        return tags.get(key) instanceof class_2479 a ? a.method_10521() : new byte[0];
    }

    public int[] method_10561(String key) {
        return tags.get(key) instanceof class_2495 a ? a.method_10588() : new int[0];
    }

    public class_2487 method_10562(String key) {
        return tags.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2499 method_10554(String key, int elementType) {
        if (tags.get(key) instanceof class_2499 list && (list.isEmpty() || list.method_10601() == elementType)) {
            return list;
        }
        return new class_2499();
    }

    public boolean method_25928(String key) {
        return tags.get(key) instanceof class_2495 a && a.method_10588().length == 4;
    }

    public UUID method_25926(String key) {
        return class_2512.method_25930(tags.get(key));
    }

    public class_2487 method_10543(class_2487 other) {
        for (Map.Entry<String, class_2520> e : other.tags.entrySet()) {
            if (e.getValue() instanceof class_2487 c && tags.get(e.getKey()) instanceof class_2487 mine) {
                mine.method_10543(c);
            } else {
                tags.put(e.getKey(), e.getValue().method_10707());
            }
        }
        return this;
    }

    @Override
    public byte method_10711() {
        return 10;
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        for (Map.Entry<String, class_2520> e : tags.entrySet()) {
            copy.tags.put(e.getKey(), e.getValue().method_10707());
        }
        return copy;
    }

    @Override
    public class_2520 method_10707() {
        return method_10553();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, class_2520> e : tags.entrySet()) {
            String key = e.getKey().matches("[A-Za-z0-9._+-]+") ? e.getKey() : class_2519.method_23256(e.getKey()).toString();
            sb.append(first ? "" : ",").append(key).append(':').append(e.getValue());
            first = false;
        }
        return sb.append('}').toString();
    }
}
