// Stand-in for Minecraft's Property (class_2769): a named, finite set of values of one type.
package net.minecraft;

import java.util.List;
import java.util.Optional;

/**
 * Equality is identity here, unlike the game's Property, which compares name and value class.
 */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String method_11899() {
        return name;
    }

    public Class<T> method_11902() {
        return type;
    }

    public abstract List<T> values();

    public abstract String method_11901(T value);

    public Optional<T> method_11900(String valueName) {
        for (T value : values()) {
            if (method_11901(value).equals(valueName)) {
                return Optional.of(value);
            }
        }
        return Optional.empty();
    }

    @Override
    public String toString() {
        return "Property{name=" + name + ", values=" + values() + "}";
    }
}
