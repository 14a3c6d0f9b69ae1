/*
 * Shows an onboarding form: a wrapped intro text, then two headed groups of checkboxes, and a save
 * button that sends the eight toggles to the server. The constructor seeds eight boolean fields
 * from an OnboardingChoices record. Each checkbox's change callback writes its own field, and
 * currentChoices rebuilds the record from those fields. method_25426 works out the y positions
 * that renderScrollContent later reads, so layout has to run before those headings are drawn.
 * Closing the screen posts a rerun hint to chat.
 */
package teltero.cobblesafari.client.screen;

import java.util.List;
import java.util.function.Consumer;

import teltero.cobblesafari.network.SaveOnboardingPayload;
import teltero.cobblesafari.onboarding.OnboardingChat;
import teltero.cobblesafari.onboarding.OnboardingChoices;
import teltero.cobblesafari.platform.Services;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_4286;
import net.minecraft.class_5481;
import net.minecraft.class_7919;

/**
 * Onboarding screen: an intro text followed by the add-on and main settings to review.
 */
public class OnboardingScreen extends CobbleSafariConfigScreen {

	/**
	 * Prefix for every translation key built here, so "title" becomes
	 * "gui.cobblesafari.onboarding.title".
	 */
	private static final String KEY = "gui.cobblesafari.onboarding.";
	/**
	 * A shared empty array is returned by editBoxes, so no new array is made on each call.
	 */
	private static final class_342[] NO_EDIT_BOXES = new class_342[0];

	// Layout spacing, in pixels.
	private static final int INTRO_LINE_SPACING = 1;
	private static final int SECTION_GAP = 12;
	private static final int HEADER_TO_LEAD = 12;
	private static final int HEADER_TO_BOXES = 14;
	private static final int CHECKBOX_INDENT = 8;
	private static final int CHECKBOX_STRIDE = 22;
	private static final int BOXES_TO_HEADER = 6;
	private static final int INTRO_COLOR = 0xE0E0E0;

	/**
	 * Live toggle states: seeded in the constructor, overwritten by checkbox callbacks and read
	 * back by currentChoices.
	 */
	private boolean legendariesAndMythicals;
	private boolean ultraBeasts;
	private boolean paradox;
	private boolean missingRegular;
	private boolean portalSpawns;
	private boolean portalNotification;
	private boolean rewardBalloons;
	private boolean megaShowdown;

	/**
	 * Starts empty so that no intro lines are drawn before layout has run.
	 */
	private List<class_5481> introLines = List.of();
	/**
	 * Y positions filled during layout and reused when drawing the text in renderScrollContent.
	 */
	private int introY;
	private int addonsHeaderY;
	private int addonsLeadY;
	private int mainHeaderY;

	public OnboardingScreen(OnboardingChoices initial) {
		super(class_2561.method_43471(KEY + "title"));
		legendariesAndMythicals = initial.legendariesAndMythicals();
		ultraBeasts = initial.ultraBeasts();
		paradox = initial.paradox();
		missingRegular = initial.missingRegular();
		portalSpawns = initial.portalSpawns();
		portalNotification = initial.portalNotification();
		rewardBalloons = initial.rewardBalloons();
		megaShowdown = initial.megaShowdown();
	}

	@Override
	protected void method_25426() {
		int left = panelLeft();
		int y = contentTopY();

		// The intro is wrapped to 308 px, the same width as the save button.
		introLines = this.field_22793.method_1728(class_2561.method_43471(KEY + "intro"), 308);
		introY = y;
		// Each intro line advances by the font line height plus 1 px. For example, 3 lines at
		// height 9 take 30 px, and the 12 px gap moves y down 42 in all.
		y += introLines.size() * (this.field_22793.field_2000 + INTRO_LINE_SPACING) + SECTION_GAP;

		addonsHeaderY = y;
		addonsLeadY = y + HEADER_TO_LEAD;
		// The first addon box sits 14 px below the lead line, which is 26 px below the addons
		// header.
		y = addonsLeadY + HEADER_TO_BOXES;

		y = checkbox(left, y, "addon.legendaries", legendariesAndMythicals, v -> legendariesAndMythicals = v);
		y = checkbox(left, y, "addon.ultra_beasts", ultraBeasts, v -> ultraBeasts = v);
		y = checkbox(left, y, "addon.paradox", paradox, v -> paradox = v);
		y = checkbox(left, y, "addon.missing_regular", missingRegular, v -> missingRegular = v);

		mainHeaderY = y + BOXES_TO_HEADER;
		y = mainHeaderY + HEADER_TO_BOXES;

		y = checkbox(left, y, "setting.portal_spawns", portalSpawns, v -> portalSpawns = v);
		y = checkbox(left, y, "setting.portal_notification", portalNotification, v -> portalNotification = v);
		y = checkbox(left, y, "setting.reward_balloons", rewardBalloons, v -> rewardBalloons = v);
		// The returned y is not needed, because the save button is placed at bottomRowY rather
		// than after the last box.
		checkbox(left, y, "setting.mega_showdown", megaShowdown, v -> megaShowdown = v);

		method_37063(class_4185.method_46430(class_2561.method_43471(KEY + "save"), b -> save())
				.method_46434(left, bottomRowY(), 308, 20).method_46431());
	}

	/**
	 * Adds one checkbox at y, indented 8 px, with label and tooltip keys built from key. It
	 * returns y plus 22 for the next box, and the callback passes each new value to onChange.
	 */
	private int checkbox(int left, int y, String key, boolean selected, Consumer<Boolean> onChange) {
		addScroll(class_4286.method_54787(class_2561.method_43471(KEY + key), field_22793)
				.method_54789(left + CHECKBOX_INDENT, y).method_61131(300).method_54794(selected)
				.method_54793(class_7919.method_47407(class_2561.method_43471(KEY + key + ".tooltip")))
				.method_54791((box, value) -> onChange.accept(value)).method_54788());
		return y + CHECKBOX_STRIDE;
	}

	private OnboardingChoices currentChoices() {
		return new OnboardingChoices(legendariesAndMythicals, ultraBeasts, paradox, missingRegular, portalSpawns,
				portalNotification, rewardBalloons, megaShowdown);
	}

	/**
	 * Sends the current choices to the server, then passes null to method_1507 only when
	 * field_22787 is set.
	 */
	private void save() {
		Services.PLATFORM.sendPayloadToServer(new SaveOnboardingPayload(currentChoices()));
		if (this.field_22787 != null) {
			this.field_22787.method_1507(null);
		}
	}

	/**
	 * Closing the screen posts a chat hint on how to rerun the onboarding.
	 */
	@Override
	public void method_25419() {
		// The hint needs both field_22787 and its field_1724 to be non-null, but super runs either
		// way.
		if (field_22787 != null && field_22787.field_1724 != null) {
			field_22787.field_1724.method_7353(
					OnboardingChat.rerunHint("cobblesafari.onboarding.chat.rerun"), false);
		}
		super.method_25419();
	}

	@Override
	protected void renderScrollContent(class_332 g, int mouseX, int mouseY, float partialTick) {
		int left = panelLeft();
		// Uses the same per-line advance as the layout, so the drawn intro fills exactly the space
		// reserved above the addons header.
		int y = introY;
		for (class_5481 line : introLines) {
			g.method_51430(this.field_22793, line, left, y, INTRO_COLOR, false);
			y += this.field_22793.field_2000 + INTRO_LINE_SPACING;
		}

		// Section headers are drawn white and the lead line grey (0xA0A0A0), at the y values
		// stored during layout.
		g.method_51439(this.field_22793, class_2561.method_43471(KEY + "section.addons"), left, addonsHeaderY, 0xFFFFFF, false);
		g.method_51439(this.field_22793, class_2561.method_43471(KEY + "addons.lead"), left, addonsLeadY, 0xA0A0A0, false);
		g.method_51439(this.field_22793, class_2561.method_43471(KEY + "section.main"), left, mainHeaderY, 0xFFFFFF, false);
	}

	@Override
	protected class_342[] editBoxes() {
		// This screen has no text-entry boxes.
		return NO_EDIT_BOXES;
	}
}
