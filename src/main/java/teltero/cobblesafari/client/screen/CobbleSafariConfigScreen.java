package teltero.cobblesafari.client.screen;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_6382;

/**
 * Base of the mod's config screens: a centred panel with the title on top, a column of fields and
 * a bottom row of buttons.
 */
public abstract class CobbleSafariConfigScreen extends class_437 {

	private static final int PANEL_WIDTH = 308;
	private static final int TITLE_Y = 12;
	private static final int FIELD_HEIGHT = 20;
	private static final int LABEL_GAP = 2;
	private static final int ROW_GAP = 4;
	private static final int BOTTOM_MARGIN = 28;
	private static final int TICKBOX_GAP = 4;

	protected CobbleSafariConfigScreen(class_2561 title) {
		super(title);
	}

	protected int panelLeft() {
		return (field_22789 - PANEL_WIDTH) / 2;
	}

	/** The first row's top: below the title, with room for that row's label above it. */
	protected int contentTopY() {
		return TITLE_Y + field_22793.field_2000 + ROW_GAP + field_22793.field_2000 + LABEL_GAP;
	}

	protected int bottomRowY() {
		return field_22790 - BOTTOM_MARGIN;
	}

	/** From one field row to the next: the label above a field, the field and a gap. */
	protected int fieldStride() {
		return field_22793.field_2000 + LABEL_GAP + FIELD_HEIGHT + ROW_GAP;
	}

	protected <T extends class_339> T addScroll(T widget) {
		return method_37063(widget);
	}

	protected class_342 makeEditBox(int x, int y, int width, int maxLength, String text) {
		class_342 box = new class_342(field_22793, x, y, width, FIELD_HEIGHT, class_2561.method_43470(""));
		box.method_1880(maxLength);
		box.method_1852(text);
		return addScroll(box);
	}

	/** Puts the keyboard focus on the field, so typing goes there at once. */
	protected void focusScroll(class_342 box) {
		method_25395(box);
	}

	/**
	 * Adds a tickbox on the label line of the row at y, flush with the panel's right edge; a click
	 * ticks or unticks it and tells onChange.
	 */
	protected TitleTickbox addTitleTickbox(int y, class_2561 label, boolean ticked, Consumer<Boolean> onChange) {
		int size = field_22793.field_2000;
		int width = size + TICKBOX_GAP + field_22793.method_1727(label.getString());
		return addScroll(new TitleTickbox(field_22793, panelLeft() + PANEL_WIDTH - width, y - size - LABEL_GAP, width,
				label, ticked, onChange));
	}

	/** Draws the label just above a visible field. */
	protected void drawFieldLabel(class_332 g, class_342 box, String key) {
		if (box.method_1885()) {
			g.method_51439(field_22793, class_2561.method_43471(key), box.method_46426(),
					box.method_46427() - field_22793.field_2000 - LABEL_GAP, 0xA0A0A0, false);
		}
	}

	@Override
	public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
		super.method_25394(g, mouseX, mouseY, partialTick);
		g.method_27534(field_22793, field_22785, field_22789 / 2, TITLE_Y, 0xFFFFFF);
		renderScrollContent(g, mouseX, mouseY, partialTick);
	}

	protected abstract void renderScrollContent(class_332 g, int mouseX, int mouseY, float partialTick);

	/** The screen's edit boxes. */
	protected abstract class_342[] editBoxes();

	/** A small tickbox with its label, drawn on a row's label line. */
	protected static final class TitleTickbox extends class_339 {
		private final class_327 font;
		private final Consumer<Boolean> onChange;
		private boolean ticked;

		private TitleTickbox(class_327 font, int x, int y, int width, class_2561 label, boolean ticked,
				Consumer<Boolean> onChange) {
			super(x, y, width, font.field_2000, label);
			this.font = font;
			this.ticked = ticked;
			this.onChange = onChange;
		}

		/** Sets the tick without telling the callback. */
		public void setTicked(boolean ticked) {
			this.ticked = ticked;
		}

		@Override
		public void method_25348(double mouseX, double mouseY) {
			ticked = !ticked;
			onChange.accept(ticked);
		}

		@Override
		protected void method_48579(class_332 g, int mouseX, int mouseY, float partialTick) {
			int x = method_46426();
			int y = method_46427();
			g.method_25294(x, y, x + field_22759, y + field_22759, 0xFFA0A0A0);
			g.method_25294(x + 1, y + 1, x + field_22759 - 1, y + field_22759 - 1, ticked ? 0xFF55FF55 : 0xFF000000);
			g.method_51439(font, method_25369(), x + field_22759 + TICKBOX_GAP, y + 1, 0xA0A0A0, false);
		}

		@Override
		protected void method_47399(class_6382 output) {
			method_37021(output);
		}
	}
}
