/*
 * Carries a list of strings under the cobblesafari:chat_conversation_sync id. The codec writes the
 * list through method_34062 with method_10814 per entry, and reads it back through method_34066
 * with method_19772, one entry after another in stream order.
 */
package teltero.cobblesafari.network;

import java.util.List;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * The player's chat conversations, kept in the client's cache.
 */
public record ChatConversationSyncPayload(List<String> conversations) implements class_8710 {

    public static final class_8710.class_9154<ChatConversationSyncPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "chat_conversation_sync"));

    /**
     * The write and read halves must stay paired, since changing the string codec on one side only
     * would misread every entry after the first.
     */
    public static final class_9139<class_2540, ChatConversationSyncPayload> STREAM_CODEC = class_9139.method_56437(
            (buf, p) -> buf.method_34062(p.conversations, class_2540::method_10814),
            buf -> new ChatConversationSyncPayload(buf.method_34066(class_2540::method_19772)));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
