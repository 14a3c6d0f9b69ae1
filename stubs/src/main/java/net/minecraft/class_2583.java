// Stand-in for Minecraft's Style (class_2583): colour and formats of a text.
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, EnumSet.noneOf(class_124.class), null, null);

    @Nullable
    private final class_124 color;
    private final Set<class_124> formats;
    @Nullable
    private final class_2558 clickEvent;
    @Nullable
    private final class_2568 hoverEvent;

    private class_2583(@Nullable class_124 color, Set<class_124> formats, @Nullable class_2558 clickEvent, @Nullable class_2568 hoverEvent) {
        this.color = color;
        this.formats = formats;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    /** What clicking the text does (host helper). */
    public @Nullable class_2558 clickEvent() {
        return clickEvent;
    }

    public class_2583 method_10977(@Nullable class_124 newColor) {
        return new class_2583(newColor, formats, clickEvent, hoverEvent);
    }

    public class_2583 method_27706(class_124 format) {
        if (format.method_543()) {
            return method_10977(format);
        }
        // Any non-colour format, reset included, is only added to the set; Minecraft's Style turns
        // reset into the empty style.
        EnumSet<class_124> set = formats.isEmpty() ? EnumSet.noneOf(class_124.class) : EnumSet.copyOf(formats);
        set.add(format);
        return new class_2583(color, set, clickEvent, hoverEvent);
    }

    public class_2583 method_30938(@Nullable Boolean underlined) {
        EnumSet<class_124> set = formats.isEmpty() ? EnumSet.noneOf(class_124.class) : EnumSet.copyOf(formats);
        if (Boolean.TRUE.equals(underlined)) {
            set.add(class_124.field_1073);
        } else {
            set.remove(class_124.field_1073);
        }
        return new class_2583(color, set, clickEvent, hoverEvent);
    }

    public class_2583 method_10958(@Nullable class_2558 event) {
        return new class_2583(color, formats, event, hoverEvent);
    }

    public class_2583 method_10949(@Nullable class_2568 event) {
        return new class_2583(color, formats, clickEvent, event);
    }

    @Override
    public boolean equals(Object o) {
        // Click and hover events are ignored, so styles differing only in them are equal, unlike
        // Minecraft's Style.
        return o instanceof class_2583 s && s.color == color && s.formats.equals(formats);
    }

    @Override
    public int hashCode() {
        return (color == null ? 0 : color.hashCode()) * 31 + formats.hashCode();
    }
}
