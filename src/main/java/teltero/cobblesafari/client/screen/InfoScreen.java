/*
 * Lays out a fixed 308-wide column centred in the window. lines() supplies the text, addLines
 * turns it into stacked text widgets, and the title is drawn on every frame. Subclasses change
 * what lines() returns and then call relayout, which rebuilds the widgets from it. Subclasses with
 * buttons call addLines themselves and place their buttons at the y it returns.
 */
package teltero.cobblesafari.client.screen;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_7842;

/**
 * Base of the mod's plain screens: the title on top and lines of text below it, in a centred
 * column; subclasses may add buttons under the lines.
 */
public abstract class InfoScreen extends class_437 {

	private static final int WIDTH = 308;
	private static final int TITLE_Y = 12;
	private static final int LINES_TOP = 32;
	private static final int LINE_HEIGHT = 14;

	protected InfoScreen(class_2561 title) {
		super(title);
	}

	/** The lines to show, read each time the screen is laid out; none unless a subclass says. */
	protected List<class_2561> lines() {
		return List.of();
	}

	@Override
	protected void method_25426() {
		addLines();
	}

	/** Adds the lines as text widgets; gives back the y just below the last. */
	protected int addLines() {
		int y = LINES_TOP;
		for (class_2561 line : lines()) {
			// Each line gets a 12-pixel-high widget on a 14-pixel step, leaving a 2-pixel gap.
			// With two lines they sit at y 32 and 46, and the method returns 60; with no lines it
			// returns 32.
			method_37063(new class_7842(left(), y, WIDTH, LINE_HEIGHT - 2, line, field_22793));
			y += LINE_HEIGHT;
		}
		return y;
	}

	/** Lays the screen out again, so it shows what it holds now. */
	protected void relayout() {
		method_25423(field_22787, field_22789, field_22790);
	}

	protected int left() {
		// For example, a window 428 wide gives 60; a window narrower than 308 gives a negative x.
		return (field_22789 - WIDTH) / 2;
	}

	@Override
	public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
		super.method_25394(g, mouseX, mouseY, partialTick);
		// Drawn after super, so the title lies over the widgets.
		g.method_27534(field_22793, field_22785, field_22789 / 2, TITLE_Y, 0xFFFFFF);
	}
}
