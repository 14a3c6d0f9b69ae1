/*
 * Sends a block position and a text string from server to client under
 * cobblesafari:open_rune_editor; the codec writes the position then the text and reads them back
 * in that order.
 */
package teltero.cobblesafari.network;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Asks the client to open the rune editor of the distortion stone bricks at pos, with their text.
 */
public record OpenRuneEditorPayload(class_2338 pos, String text) implements class_8710 {

    public static final class_8710.class_9154<OpenRuneEditorPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "open_rune_editor"));

    public static final class_9139<class_2540, OpenRuneEditorPayload> STREAM_CODEC = class_9139.method_56437(
            (buf, p) -> {
                buf.method_10807(p.pos);
                // The text has no explicit cap here, only the buffer's default maximum string
                // length, unlike the 256-character ids in other payloads.
                buf.method_10814(p.text);
            },
            buf -> new OpenRuneEditorPayload(buf.method_10811(), buf.method_19772()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
