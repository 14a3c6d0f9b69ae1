/*
 * Finds the open screen's children of one widget type, in the screen's own order, and clicks one
 * of them with the left button just inside its corner.
 */
package teltero.cobblesafari.client;

import java.util.List;

import net.minecraft.class_339;
import net.minecraft.class_7842;

import standin.Host;

/** Test helper: reads and clicks the widgets of the client's open screen. */
final class Screens {
    private Screens() {
    }

    static <T extends class_339> List<T> widgets(Host host, Class<T> type) {
        // Indices count only widgets of the given type. If no screen is open, field_1755 is null
        // and this call throws.
        return host.client.field_1755.method_25396().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** The screen's lines of text, in order. */
    static List<String> lines(Host host) {
        return widgets(host, class_7842.class).stream().map(line -> line.method_25369().getString()).toList();
    }

    /** Clicks the widget of the type at the index (in the screen's order) with the left button. */
    static void click(Host host, Class<? extends class_339> type, int index) {
        class_339 widget = widgets(host, type).get(index);
        // Adding 1 to the method_46426/method_46427 position puts the click inside the widget
        // rather than on its edge; button 0 is the left button.
        host.click(widget.method_46426() + 1, widget.method_46427() + 1, 0);
    }
}
