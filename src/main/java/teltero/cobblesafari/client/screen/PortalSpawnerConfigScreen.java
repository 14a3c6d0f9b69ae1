/*
 * Edits one portal spawner's settings as toggle and text state seeded from the open payload, and
 * sends them back in a save payload. Each numeric box writes its text into a string field through
 * its responder, and init builds the widgets from those fields, so the text carries over to the
 * new widgets. On save, each field is parsed and falls back to the payload value. Only the boxes
 * for the current mode are placed on screen; the rest are hidden off-view. The status line counts
 * down the payload's remaining ticks using game time elapsed since the screen first opened.
 */
package teltero.cobblesafari.client.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import teltero.cobblesafari.block.dungeon.PortalSpawnerMode;
import teltero.cobblesafari.block.dungeon.PortalSpawnerStatus;
import teltero.cobblesafari.network.OpenPortalSpawnerConfigPayload;
import teltero.cobblesafari.network.SavePortalSpawnerConfigPayload;
import teltero.cobblesafari.platform.Services;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_4286;
import net.minecraft.class_5676;

/**
 * Client-side configuration screen for a portal spawner. Mode-specific fields are
 * shown or moved out of view when the mode changes.
 */
public class PortalSpawnerConfigScreen extends CobbleSafariConfigScreen {

	/**
	 * Prefix shared by this screen's translation keys.
	 */
	private static final String KEY = "gui.cobblesafari.portal_spawner.";

	/**
	 * Hidden mode boxes are moved here as well as being made invisible.
	 */
	private static final int OUT_OF_VIEW = -4096;
	/**
	 * Box length limit, matching the six-digit filter.
	 */
	private static final int MAX_DIGITS = 6;

	private static final int STATUS_Y = 36;
	private static final int ENABLED_Y = 50;
	private static final int DESTINATION_Y = 74;

	private final OpenPortalSpawnerConfigPayload initial;
	/**
	 * Destination cycle values; the first entry "" means a random destination.
	 */
	private final List<String> destinationValues;

	private boolean enabled;
	private String destination;
	private PortalSpawnerMode mode;
	private String lifespanText;
	private String intervalText;
	private String minIntervalText;
	private String maxIntervalText;
	private String minSignalText;

	/**
	 * Long.MIN_VALUE marks a time not yet recorded; it is set only once, so a later init does not
	 * restart the countdown.
	 */
	private long openedAtGameTime = Long.MIN_VALUE;

	private class_342 lifespanBox;
	private class_342 intervalBox;
	private class_342 minIntervalBox;
	private class_342 maxIntervalBox;
	private class_342 minSignalBox;

	public PortalSpawnerConfigScreen(OpenPortalSpawnerConfigPayload initial) {
		super(class_2561.method_43471(KEY + "title"));
		this.initial = initial;
		this.destinationValues = new ArrayList<>();
		this.destinationValues.add("");
		// Skips empty ids and duplicates, so "" stays the single random entry.
		for (String id : initial.destinations()) {
			if (!id.isEmpty() && !this.destinationValues.contains(id)) {
				this.destinationValues.add(id);
			}
		}
		this.enabled = initial.enabled();
		// A destination that is not among the offered ids falls back to random.
		this.destination = this.destinationValues.contains(initial.destination())
				? initial.destination() : "";
		this.mode = PortalSpawnerMode.byOrdinal(initial.mode());
		this.lifespanText = Integer.toString(initial.lifespanSeconds());
		this.intervalText = Integer.toString(initial.intervalSeconds());
		this.minIntervalText = Integer.toString(initial.minIntervalSeconds());
		this.maxIntervalText = Integer.toString(initial.maxIntervalSeconds());
		this.minSignalText = Integer.toString(initial.minSignal());
	}

	private int row3Y() {
		// Top of the third row: 106 plus one line height plus 4, leaving room for the field label.
		return 106 + field_22793.field_2000 + 4;
	}

	@Override
	protected void method_25426() {
		if (openedAtGameTime == Long.MIN_VALUE && field_22787 != null && field_22787.field_1687 != null) {
			openedAtGameTime = field_22787.field_1687.method_8510();
		}

		int left = panelLeft();
		int row3 = row3Y();

		addScroll(class_4286.method_54787(class_2561.method_43471(KEY + "enabled"), field_22793)
				.method_54789(left, ENABLED_Y).method_54794(enabled)
				.method_54791((checkbox, value) -> enabled = value).method_54788());
		addScroll(class_5676.<String>method_32606(this::destinationLabel).method_32620(destinationValues)
				.method_32619(destination)
				.method_32617(left, DESTINATION_Y, 308, 20,
						class_2561.method_43471(KEY + "destination"), (button, value) -> destination = value));

		lifespanBox = numericBox(left, row3, lifespanText, s -> lifespanText = s);
		addScroll(class_5676.<PortalSpawnerMode>method_32606(m -> class_2561.method_43471(m.translationKey()))
				.method_32624(PortalSpawnerMode.values()).method_32619(mode)
				.method_32617(left + 158, row3, 150, 20,
						class_2561.method_43471(KEY + "mode"), (button, value) -> {
							mode = value;
							relayoutModeFields();
						}));

		// Y of 0 is a placeholder; relayoutModeFields places or hides these four boxes.
		intervalBox = numericBox(left, 0, intervalText, s -> intervalText = s);
		minIntervalBox = numericBox(left, 0, minIntervalText, s -> minIntervalText = s);
		maxIntervalBox = numericBox(left, 0, maxIntervalText, s -> maxIntervalText = s);
		minSignalBox = numericBox(left, 0, minSignalText, s -> minSignalText = s);

		int footerY = bottomRowY();
		method_37063(class_4185.method_46430(class_2561.method_43471(KEY + "close"), b -> method_25419())
				.method_46434(left, footerY, 150, 20).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43471(KEY + "save"), b -> {
					save();
					method_25419();
				}).method_46434(left + 158, footerY, 150, 20).method_46431());
		// Must run after all four mode boxes exist, since it moves each one.
		relayoutModeFields();
	}

	private class_342 numericBox(int x, int y, String value, Consumer<String> responder) {
		class_342 box = makeEditBox(x, y, 150, MAX_DIGITS, value);
		// Only digits are allowed, six at most, and empty is accepted, so parseOr falls back only
		// on empty text.
		box.method_1890(s -> s.matches("\\d{0,6}"));
		box.method_1863(responder);
		return box;
	}

	private class_2561 destinationLabel(String id) {
		if (id.isEmpty()) {
			return class_2561.method_43471(KEY + "destination.random");
		}
		return class_2561.method_43471("dimension.cobblesafari." + id);
	}

	private void relayoutModeFields() {
		int left = panelLeft();
		// Mode boxes go one field stride below the third row.
		int row4 = row3Y() + fieldStride();

		hideField(intervalBox);
		hideField(minIntervalBox);
		hideField(maxIntervalBox);
		hideField(minSignalBox);

		// Any mode not listed here leaves all four boxes hidden.
		switch (mode) {
			case INTERVAL -> showField(intervalBox, left, row4);
			case RANDOM_INTERVAL -> {
				showField(minIntervalBox, left, row4);
				showField(maxIntervalBox, left + 158, row4);
			}
			case REDSTONE -> showField(minSignalBox, left, row4);
			default -> { }
		}
	}

	private static void hideField(class_342 box) {
		box.method_1862(false);
		box.method_48229(OUT_OF_VIEW, OUT_OF_VIEW);
	}

	private static void showField(class_342 box, int x, int y) {
		box.method_48229(x, y);
		box.method_1862(true);
	}

	private void save() {
		Services.PLATFORM.sendPayloadToServer(new SavePortalSpawnerConfigPayload(
				initial.pos(), enabled, destination,
				parseOr(lifespanText, initial.lifespanSeconds()),
				mode.ordinal(),
				parseOr(intervalText, initial.intervalSeconds()),
				parseOr(minIntervalText, initial.minIntervalSeconds()),
				parseOr(maxIntervalText, initial.maxIntervalSeconds()),
				parseOr(minSignalText, initial.minSignal())));
	}

	/**
	 * Trims and parses; text that does not parse, such as an empty box, returns the fallback.
	 */
	private static int parseOr(String text, int fallback) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	@Override
	protected class_342[] editBoxes() {
		return new class_342[]{lifespanBox, intervalBox, minIntervalBox, maxIntervalBox, minSignalBox};
	}

	@Override
	protected void renderScrollContent(class_332 g, int mouseX, int mouseY, float partialTick) {
		g.method_51439(field_22793, statusLine(), panelLeft(), STATUS_Y, 0xFFFFFF, false);

		drawFieldLabel(g, lifespanBox, KEY + "lifespan");
		drawFieldLabel(g, intervalBox, KEY + "interval");
		drawFieldLabel(g, minIntervalBox, KEY + "min_interval");
		drawFieldLabel(g, maxIntervalBox, KEY + "max_interval");
		drawFieldLabel(g, minSignalBox, KEY + "min_signal");
	}

	private class_2561 statusLine() {
		PortalSpawnerStatus status = PortalSpawnerStatus.byOrdinal(initial.status());
		if (!status.hasCountdown()) {
			return class_2561.method_43471(status.translationKey());
		}
		long elapsed = 0L;
		// Elapsed stays 0 if no world is loaded or the open time was never recorded.
		if (openedAtGameTime != Long.MIN_VALUE && field_22787 != null && field_22787.field_1687 != null) {
			elapsed = Math.max(0L, field_22787.field_1687.method_8510() - openedAtGameTime);
		}
		// Clamped at zero; for example, 1200 ticks remaining minus 200 elapsed gives 1000, shown
		// as "0:50".
		long remaining = Math.max(0L, initial.statusRemainingTicks() - elapsed);
		return class_2561.method_43469(status.translationKey(), formatTicks(remaining));
	}

	private static String formatTicks(long ticks) {
		// Converts at 20 ticks per second; 90000 ticks is 4500 seconds, shown as "1:15:00", while
		// under an hour the result is "m:ss".
		long totalSeconds = ticks / 20L;
		long hours = totalSeconds / 3600L;
		long minutes = (totalSeconds % 3600L) / 60L;
		long seconds = totalSeconds % 60L;
		return hours > 0L ? String.format("%d:%02d:%02d", hours, minutes, seconds)
				: String.format("%d:%02d", minutes, seconds);
	}
}
