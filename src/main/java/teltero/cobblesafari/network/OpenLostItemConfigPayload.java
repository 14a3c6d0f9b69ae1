/*
 * Carries a block position and an NBT compound from server to client under
 * cobblesafari:open_lost_item_config. SaveLostItemConfigPayload uses the identical layout for the
 * client's reply.
 */
package teltero.cobblesafari.network;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Asks the client to open the lost item config screen: the block's position and its config as
 * writeConfig holds it, with the skin under "Skin".
 */
public record OpenLostItemConfigPayload(class_2338 pos, class_2487 config) implements class_8710 {

    public static final class_8710.class_9154<OpenLostItemConfigPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "open_lost_item_config"));

    /**
     * The chained call works because the position writer returns the buffer; reading mirrors it,
     * position first, then the compound.
     */
    public static final class_9139<class_2540, OpenLostItemConfigPayload> STREAM_CODEC = class_9139.method_56437(
            (buf, p) -> buf.method_10807(p.pos).method_10794(p.config),
            buf -> new OpenLostItemConfigPayload(buf.method_10811(), buf.method_10798()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
