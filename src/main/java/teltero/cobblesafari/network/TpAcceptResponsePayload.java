/*
 * Carries a source string and an accepted flag from client to server under
 * cobblesafari:tp_accept_response; the codec writes the source then the flag and reads them back
 * in that order.
 */
package teltero.cobblesafari.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * The player's answer to a teleport prompt, with the source the prompt came from.
 */
public record TpAcceptResponsePayload(String source, boolean accepted) implements class_8710 {

    public static final class_8710.class_9154<TpAcceptResponsePayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "tp_accept_response"));

    public static final class_9139<class_2540, TpAcceptResponsePayload> STREAM_CODEC = class_9139.method_56437(
        (buf, p) -> {
            // The source is the string the prompt was opened with; ModNetworking's receiver
            // compares it to SafariDroneExitHandler.SOURCE and ignores any other value.
            buf.method_10814(p.source);
            buf.method_52964(p.accepted);
        },
        buf -> new TpAcceptResponsePayload(buf.method_19772(), buf.readBoolean())
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
