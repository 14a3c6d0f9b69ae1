/*
 * Holds the subscreen number from the last snapshot, 0 before any snapshot arrives, and shows it
 * as one translated line.
 */
package teltero.cobblesafari.client.screen.rotomphone;

import java.util.List;

import teltero.cobblesafari.client.screen.InfoScreen;
import teltero.cobblesafari.network.UnionAppResultPayload;

import net.minecraft.class_2561;

/**
 * The phone's union app: shows the subscreen of the server's last snapshot.
 */
public class RotomPhoneUnionScreen extends InfoScreen {

	private int subscreen;

	public RotomPhoneUnionScreen() {
		super(class_2561.method_43471("gui.cobblesafari.rotomphone.union.title"));
	}

	@Override
	protected List<class_2561> lines() {
		return List.of(class_2561.method_43469("gui.cobblesafari.rotomphone.union.subscreen", subscreen));
	}

	public void applyServerSnapshot(UnionAppResultPayload snapshot) {
		// Set before relayout, because the rebuilt line reads this field.
		this.subscreen = snapshot.subscreen();
		relayout();
	}
}
