/*
 * Declares a field-less server-to-client signal under cobblesafari:open_teleport_pad_config, which
 * ModNetworking.register registers.
 */
package teltero.cobblesafari.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Asks the client to open the teleport pad config screen. It carries nothing.
 */
public record OpenTeleportPadConfigPayload() implements class_8710 {

    public static final class_8710.class_9154<OpenTeleportPadConfigPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "open_teleport_pad_config"));

    /**
     * Nothing is written and the decoder returns a new instance, so the payload brings no settings
     * for the screen to show.
     */
    public static final class_9139<class_2540, OpenTeleportPadConfigPayload> STREAM_CODEC = class_9139.method_56437(
            (buf, p) -> { }, buf -> new OpenTeleportPadConfigPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
