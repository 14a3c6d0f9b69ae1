/*
 * Shows the boss id from an open payload, read-only, as the screen's one line. The id is kept
 * exactly as given and passed as the argument of the translated line.
 */
package teltero.cobblesafari.client.screen;

import java.util.List;

import teltero.cobblesafari.network.OpenCsBossTriggerConfigPayload;

import net.minecraft.class_2561;

/**
 * Shows which boss a boss trigger anchor starts.
 */
public class CsBossTriggerConfigScreen extends InfoScreen {

	private final String bossId;

	public CsBossTriggerConfigScreen(OpenCsBossTriggerConfigPayload payload) {
		super(class_2561.method_43471("gui.cobblesafari.csboss_trigger.title"));
		this.bossId = payload.bossId();
	}

	@Override
	protected List<class_2561> lines() {
		return List.of(class_2561.method_43469("gui.cobblesafari.csboss_trigger.boss", bossId));
	}
}
