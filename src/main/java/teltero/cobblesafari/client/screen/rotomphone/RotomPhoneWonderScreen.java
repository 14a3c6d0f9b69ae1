/*
 * A title-only phone app screen. applyServerSnapshot ignores its payload and rebuilds the widgets,
 * and with no lines that leaves only the title.
 */
package teltero.cobblesafari.client.screen.rotomphone;

import teltero.cobblesafari.client.screen.InfoScreen;
import teltero.cobblesafari.network.WonderAppResultPayload;

import net.minecraft.class_2561;

/**
 * The phone's wonder trade app. Its snapshots carry no data, so the screen shows its title.
 */
public class RotomPhoneWonderScreen extends InfoScreen {

	public RotomPhoneWonderScreen() {
		super(class_2561.method_43471("gui.cobblesafari.rotomphone.wonder.title"));
	}

	/** The server's snapshot: the screen is laid out again from what it holds. */
	public void applyServerSnapshot(WonderAppResultPayload snapshot) {
		relayout();
	}
}
