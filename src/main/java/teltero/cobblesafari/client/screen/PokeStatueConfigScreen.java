/*
 * Builds the editor for one poke statue from the open payload and, on confirm, sends every edited
 * value back in a save payload before closing. Typing a species rebuilds the animation list
 * through the model renderer, which reuses a species cache across lookups. One stepper row edits
 * progress or, for the creative variant when not fixed, playback speed; setFixed stores the box
 * text into the old target before showStepperValue switches the filter and text to the new one.
 * The payload values are kept apart from the live state so reset can restore them and scale
 * parsing can fall back to them.
 */
package teltero.cobblesafari.client.screen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import teltero.cobblesafari.block.pokestatue.AbstractPokeStatueBlockEntity;
import teltero.cobblesafari.block.pokestatue.CreativeStatueBlockEntity;
import teltero.cobblesafari.block.pokestatue.PokeStatueVariant;
import teltero.cobblesafari.client.renderer.PokeStatueModelRenderer;
import teltero.cobblesafari.network.OpenPokeStatueConfigPayload;
import teltero.cobblesafari.network.SavePokeStatueConfigPayload;
import teltero.cobblesafari.platform.Services;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;

/**
 * Scrollable configuration screen for a poke statue. The fixed, show-dummy and
 * particles controls are only offered for the creative statue.
 */
public class PokeStatueConfigScreen extends CobbleSafariConfigScreen {

	private static final int ARROW_WIDTH = 20;
	private static final int STEP_GAP = 4;

	/**
	 * Step used by the single-arrow buttons on the stepper row.
	 */
	private static final float STEP_FINE = 0.01F;

	/**
	 * Step used by the double-arrow buttons on the stepper row.
	 */
	private static final float STEP_COARSE = 0.1F;

	private final class_2338 pos;
	private final PokeStatueVariant variant;

	/**
	 * Snapshot of the opened statue, used by reset, by refreshAnimations(true) and as the scale
	 * fallback when the scale box does not parse.
	 */
	private final String initialSpecies;
	private final int initialMode;
	private final float initialScale;
	private final int initialColor;
	private final String initialAnimation;
	private final float initialProgress;
	private final boolean initialFixed;
	private final float initialSpeed;
	private final boolean initialShowDummy;
	private final boolean initialParticles;

	/**
	 * Live mode value, moved only through variant.cycleMode by the mode arrows.
	 */
	private int mode;

	/**
	 * Entry 0 is always the empty string, meaning no animation; until refreshAnimations runs, that
	 * is the only entry.
	 */
	private List<String> animations = new ArrayList<>(List.of(""));

	private int animationIndex;

	/**
	 * Passed to PokeStatueModelRenderer.resolve on every species lookup.
	 */
	private final Map<String, PokeStatueModelRenderer.StatueSpecies> speciesCache = new HashMap<>();

	private class_342 speciesBox;
	private class_342 scaleBox;
	private class_342 colorBox;
	private class_342 progressBox;

	/**
	 * Row tops recorded in init so renderScrollContent can draw each selector's label and value at
	 * the arrows' rows.
	 */
	private int modeRowY;
	private int animationRowY;

	private boolean fixed;
	private float progress;
	private float speed;
	private boolean showDummy;
	private boolean particles;
	private TitleTickbox fixedTickbox;
	private TitleTickbox dummyTickbox;
	private TitleTickbox particlesTickbox;

	public PokeStatueConfigScreen(OpenPokeStatueConfigPayload initial) {
		super(class_2561.method_43471("gui.cobblesafari.pokestatue.title"));
		this.pos = initial.pos();
		this.variant = PokeStatueVariant.byId(initial.variant());

		this.initialSpecies = initial.species();
		this.initialMode = initial.mode();
		this.initialScale = initial.scale();
		this.initialColor = initial.color();
		this.initialAnimation = initial.animation();
		this.initialProgress = initial.progress();
		this.initialFixed = initial.fixed();
		this.initialSpeed = initial.speed();
		this.initialShowDummy = initial.showDummy();
		this.initialParticles = initial.particles();
		this.mode = initial.mode();
		this.fixed = initial.fixed();
		this.progress = initial.progress();
		this.speed = initial.speed();
		this.showDummy = initial.showDummy();
		this.particles = initial.particles();
	}

	/**
	 * Only the creative variant offers the dummy, fixed and particles tickboxes and speed editing.
	 */
	private boolean hasPlaybackOptions() {
		return variant == PokeStatueVariant.CREATIVE;
	}

	/**
	 * True when the stepper row edits speed instead of progress; for any non-creative variant it
	 * is always false.
	 */
	private boolean editingSpeed() {
		return hasPlaybackOptions() && !fixed;
	}

	@Override
	protected void method_25426() {
		int left = panelLeft();
		int y = contentTopY();

		speciesBox = makeEditBox(left, y, 308, 256, initialSpecies);
		// Each keystroke rebuilds the animation list, keeping the current animation if the new
		// species still lists it.
		speciesBox.method_1863(s -> refreshAnimations(false));
		if (hasPlaybackOptions()) {
			dummyTickbox = addTitleTickbox(y, class_2561.method_43471("gui.cobblesafari.pokestatue.show_dummy"),
					showDummy, ticked -> this.showDummy = ticked);
		}
		y += fieldStride();

		modeRowY = y;
		addScroll(class_4185.method_46430(class_2561.method_43470("<"), b -> mode = variant.cycleMode(mode, -1))
				.method_46434(left, y, ARROW_WIDTH, 20).method_46431());
		addScroll(class_4185.method_46430(class_2561.method_43470(">"), b -> mode = variant.cycleMode(mode, 1))
				.method_46434(left + 308 - ARROW_WIDTH, y, ARROW_WIDTH, 20).method_46431());
		y += rowStride();

		animationRowY = y;
		if (hasPlaybackOptions()) {
			fixedTickbox = addTitleTickbox(y, class_2561.method_43471("gui.cobblesafari.pokestatue.fixed"), fixed, this::setFixed);
		}
		addScroll(class_4185.method_46430(class_2561.method_43470("<"), b -> cycleAnimation(-1))
				.method_46434(left, y, ARROW_WIDTH, 20).method_46431());
		addScroll(class_4185.method_46430(class_2561.method_43470(">"), b -> cycleAnimation(1))
				.method_46434(left + 308 - ARROW_WIDTH, y, ARROW_WIDTH, 20).method_46431());
		y += rowStride();

		if (hasPlaybackOptions()) {
			particlesTickbox = addTitleTickbox(y, class_2561.method_43471("gui.cobblesafari.pokestatue.particles"), particles, ticked -> this.particles = ticked);
			// The particles tickbox is visible only while the stepper edits speed.
			particlesTickbox.field_22764 = editingSpeed();
		}
		addScroll(class_4185.method_46430(class_2561.method_43470("«"), b -> nudgeStepper(-STEP_COARSE))
				.method_46434(left, y, ARROW_WIDTH, 20).method_46431());
		addScroll(class_4185.method_46430(class_2561.method_43470("‹"), b -> nudgeStepper(-STEP_FINE))
				.method_46434(left + ARROW_WIDTH, y, ARROW_WIDTH, 20).method_46431());
		// Stepper layout across the 308-pixel row: with 20-pixel arrows and a 4 gap, field is 44
		// and boxWidth is 220, so the fine-up arrow sits at left+268 and the coarse-up arrow at
		// left+288.
		int field = ARROW_WIDTH * 2 + STEP_GAP;
		int boxWidth = 308 - ARROW_WIDTH * 4 - STEP_GAP * 2;
		progressBox = makeEditBox(left + field, y, boxWidth, 4, "");
		showStepperValue();
		// The responder is attached after showStepperValue has filled the box, so the initial fill
		// does not call storeStepperValue.
		progressBox.method_1863(s -> storeStepperValue());
		addScroll(class_4185.method_46430(class_2561.method_43470("›"), b -> nudgeStepper(STEP_FINE))
				.method_46434(left + field + boxWidth + STEP_GAP, y, ARROW_WIDTH, 20).method_46431());
		addScroll(class_4185.method_46430(class_2561.method_43470("»"), b -> nudgeStepper(STEP_COARSE))
				.method_46434(left + 308 - ARROW_WIDTH, y, ARROW_WIDTH, 20).method_46431());
		y += rowStride();

		scaleBox = makeEditBox(left, y, 150, 4, formatScale(initialScale));
		scaleBox.method_1890(this::isScaleDraft);
		colorBox = makeEditBox(left + 158, y, 150, 7, formatColor(initialColor));
		// Accepts an optional # and up to six hex digits while typing; parseColor later needs
		// exactly six.
		colorBox.method_1890(s -> s.isEmpty() || s.matches("#?[0-9a-fA-F]{0,6}"));

		int duoY = bottomRowY();
		method_37063(class_4185.method_46430(class_2561.method_43471("gui.cobblesafari.pokestatue.reset"), b -> reset())
				.method_46434(left, duoY, 150, 20).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43471("gui.cobblesafari.pokestatue.confirm"), b -> confirm())
				.method_46434(left + 158, duoY, 150, 20).method_46431());

		// Runs after speciesBox exists, selecting the saved animation or index 0 if the species
		// lacks it.
		refreshAnimations(true);
		focusScroll(speciesBox);
	}

	private int rowStride() {
		// Row height is 32 pixels plus one font line plus 4, leaving room for the label above each
		// row.
		return 32 + field_22793.field_2000 + 4;
	}

	/** Rebuild the animation list for the current species, optionally restoring the saved animation. */
	private void refreshAnimations(boolean keepInitial) {
		String wanted = keepInitial ? initialAnimation : currentAnimation();
		PokeStatueModelRenderer.StatueSpecies info =
				PokeStatueModelRenderer.resolve(speciesBox.method_1882().trim(), speciesCache);
		List<String> names = new ArrayList<>();
		names.add(""); // index 0 = no animation played
		names.addAll(PokeStatueModelRenderer.listAnimations(info));
		this.animations = names;
		// An animation the species does not list falls back to index 0, no animation.
		int found = names.indexOf(wanted);
		this.animationIndex = found >= 0 ? found : 0;
	}

	private String currentAnimation() {
		return animationIndex >= 0 && animationIndex < animations.size() ? animations.get(animationIndex) : "";
	}

	private void cycleAnimation(int direction) {
		int count = animations.size();
		// Wraps both ways; with 3 entries at index 0, direction -1 gives (-1 % 3 + 3) % 3 = 2. The
		// count is at least 1 because of the empty entry.
		animationIndex = ((animationIndex + direction) % count + count) % count;
	}

	private static boolean isProgressDraft(String s) {
		// Allows a 0 or 1, optionally followed by a dot and up to two digits, such as "0.75" or
		// "1."; "2" is rejected, and empty is allowed mid-edit.
		return s.isEmpty() || s.matches("[01](\\.\\d{0,2})?");
	}

	private void setFixed(boolean fixed) {
		// Stores first, so text typed for the old target lands there before the box switches
		// between progress and speed.
		storeStepperValue();
		this.fixed = fixed;
		if (particlesTickbox != null) {
			particlesTickbox.field_22764 = editingSpeed();
		}
		showStepperValue();
	}

	private void showStepperValue() {
		if (editingSpeed()) {
			// Speed reuses the scale pattern: at most one whole digit and two decimals.
			progressBox.method_1890(this::isScaleDraft);
		} else {
			progressBox.method_1890(PokeStatueConfigScreen::isProgressDraft);
		}
		progressBox.method_1852(formatProgress(editingSpeed() ? speed : progress));
	}

	private void storeStepperValue() {
		try {
			// Parsing the box text works for either target; sanitizeSpeed or sanitizeProgress is
			// applied depending on which value is being edited.
			float typed = Float.parseFloat(progressBox.method_1882().trim());
			if (editingSpeed()) {
				this.speed = CreativeStatueBlockEntity.sanitizeSpeed(typed);
			} else {
				this.progress = AbstractPokeStatueBlockEntity.sanitizeProgress(typed);
			}
		} catch (NumberFormatException ignored) {
			// mid-edit (empty, ".", "0.") — the last valid value is kept
		}
	}

	private void nudgeStepper(float delta) {
		// Nudges start from the stored value, not the box text, and the box is then rewritten from
		// the result.
		if (editingSpeed()) {
			this.speed = CreativeStatueBlockEntity.sanitizeSpeed(speed + delta);
		} else {
			this.progress = AbstractPokeStatueBlockEntity.sanitizeProgress(progress + delta);
		}
		showStepperValue();
	}

	private static String formatProgress(float value) {
		// Formats to two decimals, then trims; for example, 0.5 becomes "0.50", then "0.5".
		return trimTrailingZeros(String.format(Locale.ROOT, "%.2f", value));
	}

	private boolean isScaleDraft(String s) {
		// At most one whole digit, then an optional dot with up to two decimals; "2.5" passes and
		// "10" is rejected.
		return s.isEmpty() || s.matches("\\d?(\\.\\d{0,2})?");
	}

	private float parseScale() {
		try {
			// The typed value goes through sanitizeScale with the variant's maximum scale; if it
			// does not parse, for example when the box is empty or holds ".", the initial scale is
			// used.
			return AbstractPokeStatueBlockEntity.sanitizeScale(
					Float.parseFloat(scaleBox.method_1882().trim()), variant.getMaxScale());
		} catch (NumberFormatException ignored) {
			return initialScale;
		}
	}

	private static String formatScale(float value) {
		return trimTrailingZeros(String.format(Locale.ROOT, "%.2f", value));
	}

	private static String trimTrailingZeros(String s) {
		// Removes trailing zeros and then a dangling dot; "1.00" becomes "1." and then "1", and
		// "0.00" becomes "0." and then "0".
		String t = s.replaceAll("0+$", "").replaceAll("\\.$", "");
		return t.isEmpty() ? "0" : t;
	}

	private static String formatColor(int color) {
		// A negative colour means none and shows as empty; otherwise the low 24 bits show as
		// #RRGGBB, so 255 becomes "#0000FF".
		return color < 0 ? "" : String.format("#%06X", color & 0xFFFFFF);
	}

	private static int parseColor(String raw) {
		if (raw == null || raw.isBlank()) {
			return -1;
		}
		String s = raw.trim();
		if (s.startsWith("#")) {
			s = s.substring(1);
		}
		// A partial entry such as "#12F" gives -1, no colour, instead of failing.
		if (!s.matches("[0-9a-fA-F]{6}")) {
			return -1;
		}
		return Integer.parseInt(s, 16);
	}

	private void reset() {
		speciesBox.method_1852(initialSpecies);
		mode = initialMode;
		scaleBox.method_1852(formatScale(initialScale));
		colorBox.method_1852(formatColor(initialColor));
		progress = initialProgress;
		speed = initialSpeed;
		fixed = initialFixed;
		showDummy = initialShowDummy;
		particles = initialParticles;
		// The tickboxes keep their own ticked state, so each one is set by hand to match the
		// restored fields.
		if (fixedTickbox != null) {
			fixedTickbox.setTicked(fixed);
		}
		if (particlesTickbox != null) {
			particlesTickbox.setTicked(particles);
			particlesTickbox.field_22764 = editingSpeed();
		}
		if (dummyTickbox != null) {
			dummyTickbox.setTicked(showDummy);
		}
		// Runs after fixed is restored, so the box shows progress or speed to match it.
		showStepperValue();
		// Runs last, so the saved animation is selected again after the species text is reset.
		refreshAnimations(true);
	}

	private void confirm() {
		Services.PLATFORM.sendPayloadToServer(new SavePokeStatueConfigPayload(
				pos, variant.getId(), speciesBox.method_1882().trim(), mode,
				parseScale(), parseColor(colorBox.method_1882()), currentAnimation(),
				progress, !hasPlaybackOptions() || fixed, speed, !hasPlaybackOptions() || showDummy, hasPlaybackOptions() && particles));
		method_25419();
	}

	@Override
	protected class_342[] editBoxes() {
		return new class_342[]{speciesBox, scaleBox, colorBox, progressBox};
	}

	@Override
	protected void renderScrollContent(class_332 g, int mouseX, int mouseY, float partialTick) {
		drawFieldLabel(g, speciesBox, "gui.cobblesafari.pokestatue.species");
		drawFieldLabel(g, scaleBox, "gui.cobblesafari.pokestatue.scale");
		drawFieldLabel(g, colorBox, "gui.cobblesafari.pokestatue.color");
		// The label follows whichever value the stepper row is editing.
		drawFieldLabel(g, progressBox, editingSpeed() ? "gui.cobblesafari.pokestatue.speed" : "gui.cobblesafari.pokestatue.progress");

		int left = panelLeft();
		drawSelector(g, left, modeRowY, variant.modeLabelKey(), class_2561.method_43471(variant.modeValueKey(mode)));
		String animation = currentAnimation();
		drawSelector(g, left, animationRowY, "gui.cobblesafari.pokestatue.animation",
				animation.isEmpty() ? class_2561.method_43471("gui.cobblesafari.pokestatue.animation.default") : class_2561.method_43470(animation));
	}

	/** Label above the row, value centred in the row between the arrows. */
	private void drawSelector(class_332 g, int left, int rowY, String labelKey, class_2561 value) {
		// The label sits one line height plus 4 pixels above the row; the value is centred at
		// left+154, the middle of the 308-pixel row, and centred vertically in the 20-pixel
		// height.
		g.method_51439(field_22793, class_2561.method_43471(labelKey), left, rowY - 4 - field_22793.field_2000, 0xA0A0A0, false);
		g.method_27534(field_22793, value, left + 154,
				rowY + (20 - field_22793.field_2000) / 2, 0xFFFFFF);
	}
}
