/*
 * Lists the cached conversations as literal lines, and the snapshot payload itself is not read.
 * Because lines() reads the cache on every layout, relayout shows whatever the cache holds at that
 * moment.
 */
package teltero.cobblesafari.client.screen.rotomphone;

import java.util.List;

import teltero.cobblesafari.client.screen.InfoScreen;
import teltero.cobblesafari.network.ChatAppResultPayload;
import teltero.cobblesafari.rotomphone.ChatConversationClientCache;

import net.minecraft.class_2561;

/**
 * The phone's chat app: the conversations in the client's cache, one a line.
 */
public class RotomPhoneChatScreen extends InfoScreen {

	public RotomPhoneChatScreen() {
		super(class_2561.method_43471("gui.cobblesafari.rotomphone.chat.title"));
	}

	@Override
	protected List<class_2561> lines() {
		// The cast fixes the stream's element type to class_2561 so that toList matches the return
		// type.
		return ChatConversationClientCache.conversations().stream().map(c -> (class_2561) class_2561.method_43470(c)).toList();
	}

	/** The server's snapshot: the screen is laid out again from the cache. */
	public void applyServerSnapshot(ChatAppResultPayload snapshot) {
		relayout();
	}
}
