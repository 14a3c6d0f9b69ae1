/*
 * Shows one underground dig's screen, with its text lines taken from the client's
 * TreasureRegistry. Each dig update handler rebuilds the screen without reading the payload, and
 * playSound plays a sound event by id. The session id given at creation is kept unchanged and
 * exposed through getSessionId.
 */
package teltero.cobblesafari.underground;

import java.util.List;
import java.util.UUID;

import teltero.cobblesafari.client.screen.InfoScreen;
import teltero.cobblesafari.underground.logic.TreasureRegistry;
import teltero.cobblesafari.underground.network.UndergroundPayloads;

import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;

/**
 * The screen of one underground dig: the treasures the client's registry knows, and the dig's
 * updates, sounds and end from the server, matched by session id.
 */
public class UndergroundScreen extends InfoScreen {

	private final UUID sessionId;

	public UndergroundScreen(UUID sessionId) {
		super(class_2561.method_43471("gui.cobblesafari.underground.title"));
		this.sessionId = sessionId;
	}

	public UUID getSessionId() {
		return sessionId;
	}

	@Override
	protected List<class_2561> lines() {
		// The registry is read on every call, so the lines always reflect the latest sync.
		return TreasureRegistry.entries().stream().map(e -> (class_2561) class_2561.method_43470(e)).toList();
	}

	/** The update carries no grid: the screen is laid out again from what it holds. */
	public void onGridUpdate(UndergroundPayloads.GridUpdatePayload update) {
		// Calling init again with the screen's own client, width and height rebuilds it as if it
		// had just opened. The update's contents are never read.
		method_25423(field_22787, field_22789, field_22790);
	}

	/**
	 * Stability changes, revealed treasures and the dig's end are all handled the same way: the
	 * screen is rebuilt, and nothing here closes it.
	 */
	public void onStabilityUpdate(UndergroundPayloads.StabilityUpdatePayload update) {
		method_25423(field_22787, field_22789, field_22790);
	}

	public void onTreasureRevealed(UndergroundPayloads.TreasureRevealedPayload update) {
		method_25423(field_22787, field_22789, field_22790);
	}

	public void onGameEnd(UndergroundPayloads.GameEndPayload end) {
		method_25423(field_22787, field_22789, field_22790);
	}

	/** Plays the sound event with the id given. */
	public void playSound(String soundType) {
		// The id is parsed strictly, so a malformed soundType throws. The sound plays without a
		// position, at pitch and volume 1.
		class_310.method_1551().method_1483().method_4873(
				class_1109.method_4757(class_3414.method_47908(class_2960.method_60654(soundType)), 1.0F, 1.0F));
	}
}
