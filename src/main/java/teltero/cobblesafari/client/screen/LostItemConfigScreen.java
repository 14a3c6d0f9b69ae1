/*
 * Edits a lost item's config, which arrives as a compound tag and goes back as one. The
 * constructor turns the tag into the texts map of strings, and every box writes straight into that
 * map, so texts is the only store of typed input. Init rebuilds the boxes from texts, and
 * relayoutModeFields only moves and hides them. save turns texts back into a tag, falling back to
 * the opened values wherever a number or id is empty or the loot item fails to parse.
 */
package teltero.cobblesafari.client.screen;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import teltero.cobblesafari.block.misc.LostItemBlockEntity;
import teltero.cobblesafari.block.misc.LostItemSkin;
import teltero.cobblesafari.block.misc.LostItemStackText;
import teltero.cobblesafari.network.OpenLostItemConfigPayload;
import teltero.cobblesafari.network.SaveLostItemConfigPayload;
import teltero.cobblesafari.platform.Services;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_5676;
import net.minecraft.class_7225;
import net.minecraft.class_7923;

/**
 * Config screen of a lost item: the skin, the mode and the loot of that mode (roll range and pools,
 * a loot table, or an item written as text), and the ball it shows. Fields of the other modes are
 * moved out of view.
 */
public class LostItemConfigScreen extends CobbleSafariConfigScreen {

	private static final String KEY = "gui.cobblesafari.lost_item_config.";
	/**
	 * Boxes of inactive modes are parked at this coordinate, far off any screen, as well as
	 * hidden.
	 */
	private static final int OUT_OF_VIEW = -4096;
	private static final int HALF = 150;
	private static final int FULL = 308;
	/**
	 * The two half-width columns sit at left and left + 158, leaving an 8-pixel gap, and together
	 * span FULL: 150 + 8 + 150 = 308.
	 */
	private static final int RIGHT = 158;
	private static final int ARROW_WIDTH = 20;
	private static final int MAX_ID = 256;

	private static final List<String> INT_KEYS = List.of("MinRoll", "MaxRoll");
	private static final List<String> ID_KEYS = List.of("Pokeball", "PoolBerry", "PoolCandy", "PoolBalls", "PoolTreasures", "LostItemLootTable");
	/** The loot item's fields: its id, its components as LostItemStackText writes them, its count. */
	private static final String ITEM_ID = "ItemId";
	private static final String ITEM_COMPONENTS = "ItemComponents";
	private static final String ITEM_COUNT = "ItemCount";

	private final class_2338 pos;
	private final class_2487 initial;
	private final class_7225.class_7874 registries;
	/** Field texts by config key, kept so typed input survives when init rebuilds the widgets. */
	private final Map<String, String> texts = new LinkedHashMap<>();
	private final Map<String, class_342> boxes = new LinkedHashMap<>();
	private LostItemSkin skin;
	private int mode;
	private int skinRowY;

	public LostItemConfigScreen(OpenLostItemConfigPayload payload) {
		super(class_2561.method_43471(KEY + "title"));
		this.pos = payload.pos();
		this.initial = payload.config();
		// Kept so the loot stack can be decoded here and encoded again in writeLootItem.
		this.registries = class_310.method_1551().field_1687.method_30349();
		this.skin = LostItemSkin.byName(initial.method_10558("Skin"));
		this.mode = initial.method_10550("Mode");
		// Entries go in as ids, then rolls, then the three item fields. That insertion order is
		// the order in which boxes are built, labelled and returned by editBoxes.
		for (String key : ID_KEYS) {
			texts.put(key, initial.method_10558(key));
		}
		for (String key : INT_KEYS) {
			texts.put(key, Integer.toString(initial.method_10550(key)));
		}
		// Tag type 10 is a compound. A missing or undecodable stack becomes the empty stack.
		class_1799 loot = initial.method_10573("LootItemStack", 10)
				? class_1799.method_57360(registries, initial.method_10562("LootItemStack")).orElse(class_1799.field_8037)
				: class_1799.field_8037;
		// With no stack the box shows the old LootItem string; with a stack it shows the item's
		// registry id.
		texts.put(ITEM_ID, loot.method_7960() ? initial.method_10558("LootItem") : class_7923.field_41178.method_10221(loot.method_7909()).toString());
		texts.put(ITEM_COMPONENTS, LostItemStackText.writeComponents(loot, registries));
		// An empty stack still shows a count of 1, which is also the fallback parseOr uses for the
		// count in writeLootItem.
		texts.put(ITEM_COUNT, Integer.toString(loot.method_7960() ? 1 : loot.method_7947()));
	}

	@Override
	protected void method_25426() {
		int left = panelLeft();
		skinRowY = contentTopY();
		// The arrows only change the skin; renderScrollContent draws the skin's name between them
		// on every frame, so no label needs updating.
		addScroll(class_4185.method_46430(class_2561.method_43470("<"), b -> skin = skin.prev())
				.method_46434(left, skinRowY, ARROW_WIDTH, 20).method_46431());
		addScroll(class_4185.method_46430(class_2561.method_43470(">"), b -> skin = skin.next())
				.method_46434(left + HALF - ARROW_WIDTH, skinRowY, ARROW_WIDTH, 20).method_46431());
		addScroll(class_5676.<Integer>method_32606(m -> class_2561.method_43471(KEY + "mode." + m))
				.method_32624(LostItemBlockEntity.MODE_POOLS, LostItemBlockEntity.MODE_LOOT_TABLE, LostItemBlockEntity.MODE_ITEM)
				.method_32619(mode)
				.method_32617(left + RIGHT, skinRowY, HALF, 20, class_2561.method_43471(KEY + "mode"), (button, value) -> {
					mode = value;
					// Moving the boxes at once makes the new mode's fields appear without a
					// rebuild.
					relayoutModeFields();
				}));

		// Init can run again, so the map is cleared first to drop boxes from an earlier layout.
		boxes.clear();
		for (String key : texts.keySet()) {
			boolean wide = key.equals("Pokeball") || key.equals("LostItemLootTable") || key.equals(ITEM_COMPONENTS);
			class_342 box = makeEditBox(left, OUT_OF_VIEW, wide ? FULL : HALF, MAX_ID, texts.get(key));
			// Ids take only the characters of a resource id, numbers only digits; empty text keeps
			// the value the screen opened with.
			if (INT_KEYS.contains(key) || key.equals(ITEM_COUNT)) {
				// Two digits at most, so rolls and count can only be typed as 0 to 99.
				box.method_1890(s -> s.matches("\\d{0,2}"));
			} else if (!key.equals(ITEM_COMPONENTS)) {
				// Every other key except ItemComponents is an id; the components box is left
				// unfiltered.
				box.method_1890(s -> s.matches("[a-z0-9_.:/-]*"));
			}
			box.method_1863(s -> texts.put(key, s));
			boxes.put(key, box);
		}
		// The ball box sits on the row under the skin in every mode, and relayoutModeFields never
		// moves it.
		boxes.get("Pokeball").method_48229(left, skinRowY + fieldStride());

		int footerY = bottomRowY();
		method_37063(class_4185.method_46430(class_2561.method_43471(KEY + "close"), b -> method_25419())
				.method_46434(left, footerY, HALF, 20).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43471(KEY + "save"), b -> {
					save();
					method_25419();
				}).method_46434(left + RIGHT, footerY, HALF, 20).method_46431());
		// Runs last, once every box exists, to place the boxes of the current mode.
		relayoutModeFields();
	}

	private void relayoutModeFields() {
		int left = panelLeft();
		// Mode fields start two strides under the skin row, below the ball box.
		int row = skinRowY + 2 * fieldStride();
		for (Map.Entry<String, class_342> entry : boxes.entrySet()) {
			// First every mode box is hidden and parked off screen; then the switch shows only the
			// current mode's boxes.
			if (!entry.getKey().equals("Pokeball")) {
				entry.getValue().method_1862(false);
				entry.getValue().method_48229(OUT_OF_VIEW, OUT_OF_VIEW);
			}
		}
		switch (mode) {
			case LostItemBlockEntity.MODE_LOOT_TABLE -> show("LostItemLootTable", left, row);
			case LostItemBlockEntity.MODE_ITEM -> {
				show(ITEM_ID, left, row);
				show(ITEM_COUNT, left + RIGHT, row);
				show(ITEM_COMPONENTS, left, row + fieldStride());
			}
			// Pools mode, and any mode number outside the three, lays out the roll range and then
			// the four pools in three rows of two.
			default -> {
				show("MinRoll", left, row);
				show("MaxRoll", left + RIGHT, row);
				show("PoolBerry", left, row + fieldStride());
				show("PoolCandy", left + RIGHT, row + fieldStride());
				show("PoolBalls", left, row + 2 * fieldStride());
				show("PoolTreasures", left + RIGHT, row + 2 * fieldStride());
			}
		}
	}

	private void show(String key, int x, int y) {
		boxes.get(key).method_48229(x, y);
		boxes.get(key).method_1862(true);
	}

	/** Sends the config in writeConfig's form, with the skin. */
	private void save() {
		class_2487 config = new class_2487();
		config.method_10569("Mode", mode);
		for (String key : INT_KEYS) {
			// An empty or unparsable roll keeps the roll the screen opened with.
			config.method_10569(key, parseOr(texts.get(key), initial.method_10550(key)));
		}
		for (String key : ID_KEYS) {
			String id = texts.get(key).trim();
			config.method_10582(key, id.isEmpty() ? initial.method_10558(key) : id);
		}
		writeLootItem(config);
		config.method_10582("Skin", skin.method_15434());
		Services.PLATFORM.sendPayloadToServer(new SaveLostItemConfigPayload(pos, config));
	}

	/**
	 * The typed item, parsed with its components and count; an empty id clears it. Text that does
	 * not parse keeps the loot item the screen opened with.
	 */
	private void writeLootItem(class_2487 config) {
		String id = texts.get(ITEM_ID).trim();
		try {
			class_1799 stack = id.isEmpty() ? class_1799.field_8037
					: LostItemStackText.parse(id, texts.get(ITEM_COMPONENTS), parseOr(texts.get(ITEM_COUNT), 1), registries);
			config.method_10582("LootItem", id);
			if (!stack.method_7960()) {
				config.method_10566("LootItemStack", stack.method_57358(registries));
			}
		} catch (CommandSyntaxException e) {
			config.method_10582("LootItem", initial.method_10558("LootItem"));
			if (initial.method_10573("LootItemStack", 10)) {
				config.method_10566("LootItemStack", initial.method_10562("LootItemStack"));
			}
		}
	}

	private static int parseOr(String text, int fallback) {
		try {
			// Trims first, so " 7 " gives 7; empty or non-digit text returns the fallback.
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	@Override
	protected class_342[] editBoxes() {
		// Returns the boxes in the insertion order of texts, including the hidden ones.
		return boxes.values().toArray(class_342[]::new);
	}

	@Override
	protected void renderScrollContent(class_332 g, int mouseX, int mouseY, float partialTick) {
		int left = panelLeft();
		// The skin caption sits 4 pixels above the skin row. The name is centred at left + 75,
		// between the arrows, and vertically in the 20-pixel row.
		g.method_51439(field_22793, class_2561.method_43471(KEY + "skin"), left, skinRowY - 4 - field_22793.field_2000, 0xA0A0A0, false);
		g.method_27534(field_22793, class_2561.method_43471("gui.cobblesafari.lost_item.skin." + skin.method_15434()),
				left + HALF / 2, skinRowY + (20 - field_22793.field_2000) / 2, 0xFFFFFF);
		for (Map.Entry<String, class_342> entry : boxes.entrySet()) {
			// Label keys are the config key in lower case; for example, MinRoll reads KEY +
			// "minroll".
			drawFieldLabel(g, entry.getValue(), KEY + entry.getKey().toLowerCase());
		}
	}
}
