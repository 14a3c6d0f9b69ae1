/*
 * Wraps one item stack as a payload with its own type id, encoded with the item stack stream
 * codec.
 */
package teltero.cobblesafari.network;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record RotomPhoneActivationPayload(class_1799 device) implements class_8710 {
    public static final class_8710.class_9154<RotomPhoneActivationPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("cobblesafari", "rotomphone_activation")
    );

    /**
     * The codec is typed on class_9129 rather than class_2540 because class_1799.field_48349
     * requires that buffer type, so any channel sending this payload has to supply it.
     */
    public static final class_9139<class_9129, RotomPhoneActivationPayload> STREAM_CODEC =
            class_9139.method_56434(
                    class_1799.field_48349,
                    RotomPhoneActivationPayload::device,
                    RotomPhoneActivationPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
