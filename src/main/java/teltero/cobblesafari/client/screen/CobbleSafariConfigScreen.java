package teltero.cobblesafari.client.screen;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;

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

	protected CobbleSafariConfigScreen(class_2561 title) {
		super(title);
	}

	protected int panelLeft() {
		return (field_22789 - PANEL_WIDTH) / 2;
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
}
