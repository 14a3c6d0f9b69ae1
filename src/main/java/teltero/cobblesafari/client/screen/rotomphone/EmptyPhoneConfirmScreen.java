/*
 * Shows the Rotom's name and level, its species with its aspects joined by commas, and a shiny
 * line only when it is shiny. The list is rebuilt every time the screen lays out. The screen keeps
 * the values passed in and adds no buttons of its own; closeFromServer clears it without sending
 * anything.
 */
package teltero.cobblesafari.client.screen.rotomphone;

import java.util.ArrayList;
import java.util.List;

import teltero.cobblesafari.client.screen.InfoScreen;

import net.minecraft.class_2561;

/**
 * Asks to confirm emptying the phone, showing the Rotom that would leave it.
 */
public class EmptyPhoneConfirmScreen extends InfoScreen {

	private static final String KEY = "gui.cobblesafari.rotomphone.empty.";

	private final String rotomName;
	private final int rotomLevel;
	private final boolean rotomIsShiny;
	private final String speciesId;
	private final List<String> aspects;

	public EmptyPhoneConfirmScreen(String rotomName, int rotomLevel, boolean rotomIsShiny, String speciesId, List<String> aspects) {
		super(class_2561.method_43471(KEY + "title"));
		this.rotomName = rotomName;
		this.rotomLevel = rotomLevel;
		this.rotomIsShiny = rotomIsShiny;
		this.speciesId = speciesId;
		this.aspects = aspects;
	}

	@Override
	protected List<class_2561> lines() {
		List<class_2561> lines = new ArrayList<>();
		lines.add(class_2561.method_43469(KEY + "rotom", rotomName, rotomLevel));
		// An empty aspects list leaves an empty string after the species.
		lines.add(class_2561.method_43469(KEY + "species", speciesId, String.join(", ", aspects)));
		if (rotomIsShiny) {
			lines.add(class_2561.method_43471(KEY + "shiny"));
		}
		return lines;
	}

	/** The server withdrew the question: the screen closes. */
	public void closeFromServer() {
		field_22787.method_1507(null);
	}
}
