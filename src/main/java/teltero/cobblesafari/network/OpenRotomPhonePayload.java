/*
 * Carries the phone menu's state from server to client under cobblesafari:open_rotom_phone: four
 * flags and two strings. STREAM_CODEC writes them in component order and the decoder reads them in
 * that same order, which is the only thing tying each value on the wire to its field.
 */
package teltero.cobblesafari.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Asks the client to open the Rotom Phone menu: the phone's Rotom and its settings.
 */
public record OpenRotomPhonePayload(
        boolean customWallpaper,
        String rotomName,
        boolean shinyStatus,
        String currentSkin,
        boolean safetyMode,
        boolean rotoGlide
) implements class_8710 {

    public static final class_8710.class_9154<OpenRotomPhonePayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "open_rotom_phone"));

    public static final class_9139<class_2540, OpenRotomPhonePayload> STREAM_CODEC = class_9139.method_56437(
            (buf, p) -> {
                // The booleans are positional: swapping two writes or two reads would silently
                // exchange settings, so that, for example, safetyMode would arrive as rotoGlide.
                buf.method_52964(p.customWallpaper);
                // The name and skin strings use the buffer's default maximum length.
                buf.method_10814(p.rotomName);
                buf.method_52964(p.shinyStatus);
                buf.method_10814(p.currentSkin);
                buf.method_52964(p.safetyMode);
                buf.method_52964(p.rotoGlide);
            },
            buf -> new OpenRotomPhonePayload(
                    buf.readBoolean(),
                    buf.method_19772(),
                    buf.readBoolean(),
                    buf.method_19772(),
                    buf.readBoolean(),
                    buf.readBoolean()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
