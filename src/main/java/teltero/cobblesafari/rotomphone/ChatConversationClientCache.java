/*
 * Holds the chat conversation list synced to this client. The list starts empty and each sync
 * replaces it.
 */
package teltero.cobblesafari.rotomphone;

import java.util.List;

/**
 * The client's copy of the player's chat conversations, replaced whole by each sync.
 */
public final class ChatConversationClientCache {

    private static List<String> conversations = List.of();

    private ChatConversationClientCache() {
    }

    public static void setConversations(List<String> synced) {
        // Copying keeps later changes to the synced list out of the cache, and readers get an
        // unmodifiable list.
        conversations = List.copyOf(synced);
    }

    public static List<String> conversations() {
        return conversations;
    }
}
