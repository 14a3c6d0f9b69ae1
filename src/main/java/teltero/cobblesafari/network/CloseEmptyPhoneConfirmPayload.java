/*
 * Defines an empty payload under the cobblesafari:close_empty_phone_confirm id. Its codec neither
 * writes nor reads any bytes, so each decode yields a new, equal instance. Only the type id that
 * method_56479 returns tells it apart from the other empty payloads.
 */
package teltero.cobblesafari.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Tells the client that its empty phone confirmation no longer stands. It carries nothing.
 */
public record CloseEmptyPhoneConfirmPayload() implements class_8710 {

    public static final class_8710.class_9154<CloseEmptyPhoneConfirmPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "close_empty_phone_confirm"));

    public static final class_9139<class_2540, CloseEmptyPhoneConfirmPayload> STREAM_CODEC = class_9139.method_56437(
            (buf, p) -> { }, buf -> new CloseEmptyPhoneConfirmPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
