/*
 * Opens a plain info screen titled with the gold auspicious poke ball's translation key. The
 * payload is accepted but not read.
 */
package teltero.cobblesafari.client.screen;

import teltero.cobblesafari.network.OpenAuspiciousPokeballGoldConfigPayload;

import net.minecraft.class_2561;

/**
 * Config screen of a gold auspicious poke ball. The open payload carries no settings, so the screen shows its title.
 */
public class AuspiciousPokeballGoldConfigScreen extends InfoScreen {

	public AuspiciousPokeballGoldConfigScreen(OpenAuspiciousPokeballGoldConfigPayload payload) {
		super(class_2561.method_43471("gui.cobblesafari.auspicious_pokeball_gold.title"));
	}
}
