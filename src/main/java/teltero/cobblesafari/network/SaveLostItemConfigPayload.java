/*
 * Carries a block position and an NBT compound from client to server under
 * cobblesafari:save_lost_item_config, in the same layout as OpenLostItemConfigPayload.
 * ModNetworking hands it to LostItemConfigServerHandler.handleSave.
 */
package teltero.cobblesafari.network;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Client request to change a lost item: its position and the edited config, in the form of
 * OpenLostItemConfigPayload's.
 */
public record SaveLostItemConfigPayload(class_2338 pos, class_2487 config) implements class_8710 {

    public static final class_8710.class_9154<SaveLostItemConfigPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "save_lost_item_config"));

    /**
     * The compound is decoded as sent; the handler reads "Skin" from it and passes the whole
     * compound to readConfig only after its creative, reach and block checks.
     */
    public static final class_9139<class_2540, SaveLostItemConfigPayload> STREAM_CODEC = class_9139.method_56437(
            (buf, p) -> buf.method_10807(p.pos).method_10794(p.config),
            buf -> new SaveLostItemConfigPayload(buf.method_10811(), buf.method_10798()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
