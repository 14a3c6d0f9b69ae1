/*
 * Declares a field-less server-to-client payload under cobblesafari:rotomphone_notification, which
 * ModNetworking.register registers.
 */
package teltero.cobblesafari.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * A Rotom Phone notification, kept in the client's cache. It carries nothing.
 */
public record RotomPhoneNotificationPayload() implements class_8710 {

    public static final class_8710.class_9154<RotomPhoneNotificationPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "rotomphone_notification"));

    /**
     * Encodes to nothing and decodes to a new instance, so no notification content travels with
     * it; its arrival is the only signal.
     */
    public static final class_9139<class_2540, RotomPhoneNotificationPayload> STREAM_CODEC = class_9139.method_56437(
            (buf, p) -> { }, buf -> new RotomPhoneNotificationPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
