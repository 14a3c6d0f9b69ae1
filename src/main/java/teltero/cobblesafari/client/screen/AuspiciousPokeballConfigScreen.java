/*
 * Opens a plain info screen titled with the auspicious poke ball's translation key. The payload is
 * accepted but not read.
 */
package teltero.cobblesafari.client.screen;

import teltero.cobblesafari.network.OpenAuspiciousPokeballConfigPayload;

import net.minecraft.class_2561;

/**
 * Config screen of an auspicious poke ball. The open payload carries no settings, so the screen shows its title.
 */
public class AuspiciousPokeballConfigScreen extends InfoScreen {

	public AuspiciousPokeballConfigScreen(OpenAuspiciousPokeballConfigPayload payload) {
		super(class_2561.method_43471("gui.cobblesafari.auspicious_pokeball.title"));
	}
}
