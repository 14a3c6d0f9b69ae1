/*
 * Edits a mimic block's two block ids and its mode, starting from the values the open payload
 * carries. Each widget writes every change straight into the matching field, so the fields always
 * hold the latest input, and save sends exactly those fields along with the block position. Init
 * builds the widgets from the same fields, so a rebuild of the screen keeps whatever was typed.
 */
package teltero.cobblesafari.client.screen;

import java.util.Locale;

import teltero.cobblesafari.block.csboss.CsBossMimicBlock;
import teltero.cobblesafari.network.OpenCsBossMimicConfigPayload;
import teltero.cobblesafari.network.SaveCsBossMimicConfigPayload;
import teltero.cobblesafari.platform.Services;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_5676;

/**
 * Config screen of a mimic block: the block it looks like, the one it looks like in battle, and
 * when it is solid. Save sends them to the server, which checks them again.
 */
public class CsBossMimicConfigScreen extends CobbleSafariConfigScreen {

	private static final String KEY = "gui.cobblesafari.csboss_mimic.";

	private final class_2338 pos;
	private String mimicBlockId;
	private String battleMimicBlockId;
	/**
	 * Starts as the mode at the payload's index and goes back to the server as its ordinal.
	 */
	private CsBossMimicBlock.Mode mode;

	private class_342 mimicBox;
	private class_342 battleMimicBox;

	public CsBossMimicConfigScreen(OpenCsBossMimicConfigPayload initial) {
		super(class_2561.method_43471(KEY + "title"));
		this.pos = initial.pos();
		this.mimicBlockId = initial.mimicBlockId();
		this.battleMimicBlockId = initial.battleMimicBlockId();
		this.mode = CsBossMimicBlock.Mode.byIndex(initial.mode());
	}

	@Override
	protected void method_25426() {
		int left = panelLeft();
		int y = contentTopY();
		// Both boxes span the full 308-pixel panel, the same span as the two 150-wide footer
		// buttons plus their 8-pixel gap. The 256 is the same value LostItemConfigScreen passes as
		// MAX_ID in this argument.
		mimicBox = makeEditBox(left, y, 308, 256, mimicBlockId);
		mimicBox.method_1863(s -> mimicBlockId = s);
		battleMimicBox = makeEditBox(left, y + fieldStride(), 308, 256, battleMimicBlockId);
		battleMimicBox.method_1863(s -> battleMimicBlockId = s);
		// The cycle button offers every Mode value and starts on the current one. Each label key
		// is KEY + "mode." plus the constant's lower-case name, and each press stores the new
		// value in the field.
		addScroll(class_5676.<CsBossMimicBlock.Mode>method_32606(
						m -> class_2561.method_43471(KEY + "mode." + m.name().toLowerCase(Locale.ROOT)))
				.method_32624(CsBossMimicBlock.Mode.values()).method_32619(mode)
				.method_32617(left, y + 2 * fieldStride(), 308, 20, class_2561.method_43471(KEY + "mode"),
						(button, value) -> mode = value));

		int footerY = bottomRowY();
		method_37063(class_4185.method_46430(class_2561.method_43471(KEY + "close"), b -> method_25419())
				.method_46434(left, footerY, 150, 20).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43471(KEY + "save"), b -> save())
				.method_46434(left + 158, footerY, 150, 20).method_46431());
		focusScroll(mimicBox);
	}

	private void save() {
		// Sends the payload before calling method_25419, and the mode goes as its ordinal.
		Services.PLATFORM.sendPayloadToServer(
				new SaveCsBossMimicConfigPayload(pos, mimicBlockId, battleMimicBlockId, mode.ordinal()));
		method_25419();
	}

	@Override
	protected void renderScrollContent(class_332 g, int mouseX, int mouseY, float partialTick) {
		drawFieldLabel(g, mimicBox, KEY + "block");
		drawFieldLabel(g, battleMimicBox, KEY + "battle_block");
	}

	@Override
	protected class_342[] editBoxes() {
		return new class_342[]{mimicBox, battleMimicBox};
	}
}
