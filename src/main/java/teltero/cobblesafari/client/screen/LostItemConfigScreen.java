package teltero.cobblesafari.client.screen;

import teltero.cobblesafari.network.OpenLostItemConfigPayload;

import net.minecraft.class_2561;

/**
 * Config screen of a lost item. The open payload carries no settings, so the screen shows its title.
 */
public class LostItemConfigScreen extends InfoScreen {

	public LostItemConfigScreen(OpenLostItemConfigPayload payload) {
		super(class_2561.method_43471("gui.cobblesafari.lost_item_config.title"));
	}
}
