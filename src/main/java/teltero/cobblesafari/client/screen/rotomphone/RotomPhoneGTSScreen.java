/*
 * A title-only phone app screen. applyServerSnapshot ignores its payload and rebuilds the widgets,
 * and with no lines that leaves only the title.
 */
package teltero.cobblesafari.client.screen.rotomphone;

import teltero.cobblesafari.client.screen.InfoScreen;
import teltero.cobblesafari.network.GtsAppResultPayload;

import net.minecraft.class_2561;

/**
 * The phone's GTS app. Its snapshots carry no data, so the screen shows its title.
 */
public class RotomPhoneGTSScreen extends InfoScreen {

	public RotomPhoneGTSScreen() {
		super(class_2561.method_43471("gui.cobblesafari.rotomphone.gts.title"));
	}

	/** The server's snapshot: the screen is laid out again from what it holds. */
	public void applyServerSnapshot(GtsAppResultPayload snapshot) {
		relayout();
	}
}
