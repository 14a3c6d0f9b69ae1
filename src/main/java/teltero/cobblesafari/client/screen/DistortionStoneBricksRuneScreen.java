/*
 * Shows a rune's text under a fixed title as one literal, untranslated line, so the text appears
 * exactly as the caller passed it.
 */
package teltero.cobblesafari.client.screen;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2561;

/**
 * Shows the rune text carved into distortion stone bricks.
 */
public class DistortionStoneBricksRuneScreen extends InfoScreen {

	private final String text;

	public DistortionStoneBricksRuneScreen(class_2338 pos, String text) {
		super(class_2561.method_43471("gui.cobblesafari.rune.title"));
		this.text = text;
	}

	@Override
	protected List<class_2561> lines() {
		return List.of(class_2561.method_43470(text));
	}
}
