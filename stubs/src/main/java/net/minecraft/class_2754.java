// Stand-in for Minecraft's EnumProperty (class_2754): values of an enum that names itself (StringRepresentable).
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

public class class_2754<T extends Enum<T> & class_3542> extends class_2769<T> {
    private final List<T> values;

    protected class_2754(String name, Class<T> type, Collection<T> values) {
        super(name, type);
        // Only an empty value list is refused in this stub, while Minecraft's EnumProperty also
        // rejects two values with the same serialized name.
        if (values.isEmpty()) {
            throw new IllegalArgumentException("Trying to make empty EnumProperty '" + name + "'");
        }
        this.values = Collections.unmodifiableList(new ArrayList<>(values));
    }

    public static <T extends Enum<T> & class_3542> class_2754<T> method_11850(String name, Class<T> type) {
        return method_11851(name, type, v -> true);
    }

    public static <T extends Enum<T> & class_3542> class_2754<T> method_11851(String name, Class<T> type, Predicate<T> filter) {
        return new class_2754<>(name, type, Arrays.stream(type.getEnumConstants()).filter(filter).toList());
    }

    @Override
    public List<T> values() {
        return values;
    }

    @Override
    public String method_11901(T value) {
        return value.method_15434();
    }
}
