/*
 * Carries the details of the Rotom that would leave the phone (name, level, shininess, species id
 * and aspect list) from server to client under cobblesafari:open_empty_phone_confirm. STREAM_CODEC
 * writes the fields in component order and reads them back in the same order.
 */
package teltero.cobblesafari.network;

import java.util.List;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Asks the client to confirm emptying the phone: the Rotom that would leave it.
 */
public record OpenEmptyPhoneConfirmPayload(
        String rotomName,
        int rotomLevel,
        boolean rotomIsShiny,
        String speciesId,
        List<String> aspects
) implements class_8710 {

    public static final class_8710.class_9154<OpenEmptyPhoneConfirmPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "open_empty_phone_confirm"));

    public static final class_9139<class_2540, OpenEmptyPhoneConfirmPayload> STREAM_CODEC = class_9139.method_56437(
            (buf, p) -> {
                // These strings use the buffer's default maximum length rather than an explicit
                // cap.
                buf.method_10814(p.rotomName);
                buf.method_10804(p.rotomLevel);
                buf.method_52964(p.rotomIsShiny);
                buf.method_10814(p.speciesId);
                // Aspects go as a var-int count followed by each string: an empty list costs one
                // byte, and two aspects cost one count byte plus two strings.
                buf.method_34062(p.aspects, class_2540::method_10814);
            },
            buf -> new OpenEmptyPhoneConfirmPayload(
                    buf.method_19772(),
                    buf.method_10816(),
                    buf.readBoolean(),
                    buf.method_19772(),
                    buf.method_34066(class_2540::method_19772)));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
