/*
 * Sends a single entity id under its own payload type; the codec pairs one int field codec with
 * the entityId getter and the record constructor.
 */
package teltero.cobblesafari.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record RainbowFeatherUsedPayload(int entityId) implements class_8710 {

    public static final class_8710.class_9154<RainbowFeatherUsedPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("cobblesafari", "rainbow_feather_used")
    );

    /**
     * Adding a field to the record means extending this composite with a codec and getter for it,
     * in constructor order.
     */
    public static final class_9139<class_2540, RainbowFeatherUsedPayload> STREAM_CODEC = class_9139.method_56434(
            class_9135.field_48550, RainbowFeatherUsedPayload::entityId,
            RainbowFeatherUsedPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
