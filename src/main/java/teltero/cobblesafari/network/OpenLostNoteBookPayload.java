/*
 * Sends a single item stack from server to client under cobblesafari:open_lost_notebook. Its codec
 * composes the item stack codec with the book accessor and the record constructor, so that one
 * component is the whole wire format, and a new component needs another accessor-codec pair in the
 * composition.
 */
package teltero.cobblesafari.network;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Asks the client to show the lost notebook: the book stack to read.
 */
public record OpenLostNoteBookPayload(class_1799 book) implements class_8710 {

    public static final class_8710.class_9154<OpenLostNoteBookPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "open_lost_notebook"));

    /**
     * Encoding an item stack needs registry access, hence the registry-aware buffer.
     */
    public static final class_9139<class_9129, OpenLostNoteBookPayload> STREAM_CODEC =
            class_9139.method_56434(class_1799.field_48349, OpenLostNoteBookPayload::book, OpenLostNoteBookPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
