/*
 * A title-only screen for a teleport pad. applyResult only rebuilds the widgets, and with no lines
 * that leaves just the title.
 */
package teltero.cobblesafari.client.screen;

import teltero.cobblesafari.network.OpenTeleportPadConfigPayload;
import teltero.cobblesafari.network.TeleportPadResultPayload;

import net.minecraft.class_2561;

/**
 * Config screen of a teleport pad. The open and result payloads carry no settings, so the screen
 * shows its title.
 */
public class TeleportPadConfigScreen extends InfoScreen {

	public TeleportPadConfigScreen(OpenTeleportPadConfigPayload payload) {
		super(class_2561.method_43471("gui.cobblesafari.teleport_pad.title"));
	}

	/** The server's answer: the screen is laid out again from what it holds. */
	public void applyResult(TeleportPadResultPayload result) {
		relayout();
	}
}
