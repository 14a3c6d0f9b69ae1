// Stand-in for Minecraft's NbtOps (class_2509): NBT as a DataFixerUpper data format.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.jetbrains.annotations.Nullable;

public class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    protected class_2509() {
    }

    /**
     * Gives an empty compound, while Minecraft's NbtOps gives the end tag for an empty value.
     */
    @Override
    public class_2520 empty() {
        return new class_2487();
    }

    @Override
    public class_2520 createString(String value) {
        return class_2519.method_23256(value);
    }

    /**
     * Picks the tag type from the number's class and makes an int tag for any other class, while
     * Minecraft's NbtOps makes a double tag from any number here.
     */
    @Override
    public class_2520 createNumeric(Number value) {
        if (value instanceof Byte b) return class_2481.method_23233(b);
        if (value instanceof Long l) return class_2503.method_23251(l);
        if (value instanceof Float f) return class_2494.method_23244(f);
        if (value instanceof Double d) return class_2489.method_23241(d);
        return class_2497.method_23247(value.intValue());
    }

    @Override
    public class_2520 createList(Stream<class_2520> values) {
        class_2499 list = new class_2499();
        values.forEach(list::add);
        return list;
    }

    @Override
    public class_2520 createMap(Map<class_2520, class_2520> map) {
        class_2487 tag = new class_2487();
        map.forEach((k, v) -> tag.method_10566(k.method_10714(), v));
        return tag;
    }

    @Override
    public DataResult<String> getStringValue(class_2520 input) {
        return input instanceof class_2519 s ? DataResult.success(s.method_10714()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Number> getNumberValue(class_2520 input) {
        Number value = number(input);
        return value != null ? DataResult.success(value) : DataResult.error(() -> "Not a number: " + input);
    }

    /** The value of a numeric tag; null for any other tag or none. */
    static @Nullable Number number(@Nullable class_2520 tag) {
        if (tag instanceof class_2481 b) return b.value();
        if (tag instanceof class_2497 i) return i.value();
        if (tag instanceof class_2503 l) return l.value();
        if (tag instanceof class_2494 f) return f.value();
        if (tag instanceof class_2489 d) return d.value();
        return null;
    }

    /**
     * Only list tags stream here, while Minecraft also streams int, byte and long array tags.
     */
    @Override
    public DataResult<Stream<class_2520>> getStream(class_2520 input) {
        return input instanceof class_2499 list ? DataResult.success(list.stream()) : DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Map<class_2520, class_2520>> getMapValues(class_2520 input) {
        if (!(input instanceof class_2487 tag)) {
            return DataResult.error(() -> "Not a map: " + input);
        }
        Map<class_2520, class_2520> out = new LinkedHashMap<>();
        for (String key : tag.method_10541()) {
            out.put(class_2519.method_23256(key), tag.method_10580(key));
        }
        return DataResult.success(out);
    }
}
