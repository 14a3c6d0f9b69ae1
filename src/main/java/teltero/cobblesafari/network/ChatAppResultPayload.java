/*
 * Defines an empty payload under the cobblesafari:chat_app_result id. Its codec writes no bytes
 * and builds a fresh instance on read, so the packet's arrival is its whole message. method_56479
 * returns TYPE, tying instances to that id.
 */
package teltero.cobblesafari.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * The server's snapshot for the phone's chat app. It carries nothing.
 */
public record ChatAppResultPayload() implements class_8710 {

    public static final class_8710.class_9154<ChatAppResultPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "chat_app_result"));

    public static final class_9139<class_2540, ChatAppResultPayload> STREAM_CODEC = class_9139.method_56437(
            (buf, p) -> { }, buf -> new ChatAppResultPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
