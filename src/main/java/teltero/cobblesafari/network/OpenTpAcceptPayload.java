/*
 * Carries a teleport prompt's content from server to client under cobblesafari:open_tp_accept: the
 * target dimension's name and id, the fee flags, amount and item, the source tag and whether the
 * fee was already paid. ModNetworking.sendOpenTpAccept builds it, and its source string must
 * return in TpAcceptResponsePayload for SafariDroneExitHandler to act on the answer.
 */
package teltero.cobblesafari.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Asks the client to show the teleport prompt: where it leads, its entry fee and the source that
 * the answer goes back to.
 */
public record OpenTpAcceptPayload(
        String dimensionName,
        String dimensionId,
        boolean hasEntryFee,
        boolean isCobbledollarFee,
        int entryFeeAmount,
        String entryFeeItem,
        String source,
        boolean alreadyPaidToday
) implements class_8710 {

    public static final class_8710.class_9154<OpenTpAcceptPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "open_tp_accept"));

    public static final class_9139<class_2540, OpenTpAcceptPayload> STREAM_CODEC = class_9139.method_56437(
        (buf, p) -> {
            buf.method_10814(p.dimensionName);
            buf.method_10814(p.dimensionId);
            buf.method_52964(p.hasEntryFee);
            buf.method_52964(p.isCobbledollarFee);
            // The fee amount is a var-int: 50 takes one byte and 500 takes two.
            buf.method_10804(p.entryFeeAmount);
            // Every field is written unconditionally, so each string needs a non-null value even
            // when hasEntryFee is false.
            buf.method_10814(p.entryFeeItem);
            buf.method_10814(p.source);
            buf.method_52964(p.alreadyPaidToday);
        },
        buf -> new OpenTpAcceptPayload(
            buf.method_19772(),
            buf.method_19772(),
            buf.readBoolean(),
            buf.readBoolean(),
            buf.method_10816(),
            buf.method_19772(),
            buf.method_19772(),
            buf.readBoolean()
        )
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
