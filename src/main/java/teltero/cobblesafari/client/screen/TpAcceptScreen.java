/*
 * Builds the prompt's lines once, in the constructor, and shows them with accept and decline
 * buttons underneath. Every way out except a server withdrawal sends exactly one response that
 * carries the source string back, then clears the screen.
 */
package teltero.cobblesafari.client.screen;

import java.util.ArrayList;
import java.util.List;

import teltero.cobblesafari.network.TpAcceptResponsePayload;
import teltero.cobblesafari.platform.Services;

import net.minecraft.class_2561;
import net.minecraft.class_4185;

/**
 * The teleport prompt: where it leads and its entry fee, with accept and decline. The answer goes
 * back with the source that opened the prompt.
 */
public class TpAcceptScreen extends InfoScreen {

	private static final String KEY = "gui.cobblesafari.tp_accept.";

	private final List<class_2561> lines = new ArrayList<>();
	private final String source;

	/** The dimension id names the destination's logo art, which this screen does not draw. */
	public TpAcceptScreen(String dimensionName, String dimensionId, boolean hasEntryFee, boolean isCobbledollarFee,
			int entryFeeAmount, String entryFeeItem, String source, boolean alreadyPaidToday) {
		super(class_2561.method_43471(KEY + "title"));
		lines.add(class_2561.method_43469(KEY + "destination", dimensionName));
		// A fee already paid today takes precedence over the fee kind; with no fee, only the
		// destination line shows.
		if (hasEntryFee && alreadyPaidToday) {
			lines.add(class_2561.method_43471(KEY + "fee.paid"));
		} else if (hasEntryFee && isCobbledollarFee) {
			lines.add(class_2561.method_43469(KEY + "fee.cobbledollars", entryFeeAmount));
		} else if (hasEntryFee) {
			lines.add(class_2561.method_43469(KEY + "fee.item", entryFeeAmount, entryFeeItem));
		}
		this.source = source;
	}

	@Override
	protected List<class_2561> lines() {
		return lines;
	}

	@Override
	protected void method_25426() {
		// The buttons go 6 pixels under the last line: with two lines addLines returns 60, so they
		// sit at 66.
		int y = addLines() + 6;
		method_37063(class_4185.method_46430(class_2561.method_43471(KEY + "accept"), b -> answer(true))
				.method_46434(left(), y, 150, 20).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43471(KEY + "decline"), b -> method_25419())
				.method_46434(left() + 158, y, 150, 20).method_46431());
	}

	private void answer(boolean accepted) {
		Services.PLATFORM.sendPayloadToServer(new TpAcceptResponsePayload(source, accepted));
		// Clears the screen directly rather than through method_25419. That method is overridden
		// to answer, so calling it here would send a second response.
		field_22787.method_1507(null);
	}

	/** Closing the prompt (decline, Esc) declines it. */
	@Override
	public void method_25419() {
		answer(false);
	}

	/** The server withdrew the prompt: it closes without an answer. */
	public void closeFromServer() {
		field_22787.method_1507(null);
	}
}
