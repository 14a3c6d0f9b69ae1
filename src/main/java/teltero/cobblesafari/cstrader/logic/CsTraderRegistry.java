/*
 * Loads trader definitions from the JSON files of the data packs into a static map keyed by file
 * name, and serves them by that name. load clears and refills the map, handing each file's root
 * object to parseTrader, which descends through parseGroup, parseTrade and parseSpec. The helpers
 * list, integer and item supply empty lists, defaults and item lookups along the way. A file that
 * fails anywhere in parsing is logged and left out, while the other files still load, so getTrader
 * returns null both before load runs and for a trader whose file failed.
 */
package teltero.cobblesafari.cstrader.logic;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import teltero.cobblesafari.CobbleSafari;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * The traders of the data packs, by name: data/&lt;ns&gt;/cstrader/&lt;name&gt;.json.
 */
public final class CsTraderRegistry {

	private static final String FOLDER = "cstrader";
	/**
	 * Shared static state: load clears and fills it, and getTrader only reads it.
	 */
	private static final Map<String, CsTraderDefinition> TRADERS = new HashMap<>();

	private CsTraderRegistry() {
	}

	/** Reads every trader again (server start and data pack reload). */
	public static void load(class_3300 resources) {
		// Clearing first drops traders whose files were removed since the previous load.
		TRADERS.clear();
		for (Map.Entry<class_2960, class_3298> file : resources.method_14488(FOLDER, id -> id.method_12832().endsWith(".json")).entrySet()) {
			String path = file.getKey().method_12832();
			// Strips the folder prefix and the extension: "cstrader/foo.json" gives "foo", and a
			// nested "cstrader/a/b.json" gives "a/b". The namespace is not part of the name, so
			// same-named files in two namespaces collide and the later put replaces the earlier.
			String name = path.substring(FOLDER.length() + 1, path.length() - ".json".length());
			try (Reader reader = file.getValue().method_43039()) {
				TRADERS.put(name, parseTrader(JsonParser.parseReader(reader).getAsJsonObject()));
			} catch (IOException | RuntimeException e) {
				CobbleSafari.LOGGER.warn("[CSTrader] Skipping trader {}: {}", file.getKey(), e.getMessage());
			}
		}
	}

	@Nullable
	public static CsTraderDefinition getTrader(String name) {
		return TRADERS.get(name);
	}

	private static CsTraderDefinition parseTrader(JsonObject json) {
		// LinkedHashMap keeps variants in file order, which resolveVariant relies on for its
		// blank-id fallback.
		Map<String, CsTraderVariantDefinition> variants = new LinkedHashMap<>();
		for (Map.Entry<String, JsonElement> variant : json.getAsJsonObject("variants").entrySet()) {
			JsonObject v = variant.getValue().getAsJsonObject();
			// A missing texture becomes the empty string, and a variant without "tradeGroups" gets
			// an empty list.
			variants.put(variant.getKey(), new CsTraderVariantDefinition(v.has("texture") ? v.get("texture").getAsString() : "",
					list(v, "tradeGroups", CsTraderRegistry::parseGroup)));
		}
		return new CsTraderDefinition(variants);
	}

	private static CsTraderTradeGroup parseGroup(JsonObject json) {
		// Both bounds default to 1 when absent, so a group with no bounds offers exactly one
		// trade.
		return new CsTraderTradeGroup(list(json, "trades", CsTraderRegistry::parseTrade),
				integer(json, "minTrades", 1), integer(json, "maxTrades", 1));
	}

	private static CsTraderTradeDefinition parseTrade(JsonObject json) {
		List<class_2960> tmPool = new ArrayList<>();
		if (json.has("resultTmPool")) {
			json.getAsJsonArray("resultTmPool").forEach(id -> tmPool.add(class_2960.method_60654(id.getAsString())));
		}
		// Defaults when a key is absent: quantities 1, priceShiftMax 0, maxUses 12, xp 1,
		// priceMultiplier 0.05, resultQtyMin and resultQtyMax 0, resultQty 1. sourceItem1 is
		// required and its absence throws; sourceItem2 becomes null, while sourceQty2 still
		// defaults to 1.
		return new CsTraderTradeDefinition(
				item(json.get("sourceItem1").getAsString()), integer(json, "sourceQty1", 1),
				json.has("sourceItem2") ? item(json.get("sourceItem2").getAsString()) : null, integer(json, "sourceQty2", 1),
				integer(json, "priceShiftMax", 0), integer(json, "maxUses", 12), integer(json, "xp", 1),
				json.has("priceMultiplier") ? json.get("priceMultiplier").getAsFloat() : 0.05F,
				tmPool,
				list(json, "resultOptions", o -> new CsTraderResultOption(parseSpec(o), integer(o, "qty", 1))),
				list(json, "resultItems", CsTraderRegistry::parseSpec),
				integer(json, "resultQtyMin", 0), integer(json, "resultQtyMax", 0), integer(json, "resultQty", 1));
	}

	/** {"item": id, "components": {component id: value}}. */
	private static CsTraderItemSpec parseSpec(JsonObject json) {
		List<CsTraderComponentSpec> components = new ArrayList<>();
		if (json.has("components")) {
			for (Map.Entry<String, JsonElement> c : json.getAsJsonObject("components").entrySet()) {
				components.add(new CsTraderComponentSpec(class_2960.method_60654(c.getKey()), c.getValue()));
			}
		}
		return new CsTraderItemSpec(item(json.get("item").getAsString()), components);
	}

	private static class_1792 item(String id) {
		class_2960 key = class_2960.method_60654(id);
		// An id missing from the registry throws instead of returning a default item, so load
		// skips the whole trader that uses it.
		if (!class_7923.field_41178.method_10250(key)) {
			throw new IllegalArgumentException("unknown item " + id);
		}
		return class_7923.field_41178.method_10223(key);
	}

	private static <T> List<T> list(JsonObject json, String key, Function<JsonObject, T> parser) {
		List<T> out = new ArrayList<>();
		// A missing key yields an empty list; an element that is not a JSON object throws.
		if (json.has(key)) {
			json.getAsJsonArray(key).forEach(e -> out.add(parser.apply(e.getAsJsonObject())));
		}
		return out;
	}

	private static int integer(JsonObject json, String key, int fallback) {
		return json.has(key) ? json.get(key).getAsInt() : fallback;
	}
}
