/*
 * Builds the obstacle rule table from JSON files under obstacle_rules in the server's resources.
 * Each load starts from empty and also clears the MoveFieldEffect cache. A file that fails to read
 * or parse is logged and skipped while the rest still load. Each file yields at most one rule
 * keyed by its kind, and tryClear reads the result through get.
 */
package teltero.cobblesafari.dungeon.hyperspace.obstacle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import teltero.cobblesafari.CobbleSafari;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public final class ObstacleRuleDataLoader {

	private static final String PREFIX = "obstacle_rules";
	private static final Map<ObstacleKind, ObstacleRule> RULES = new EnumMap<>(ObstacleKind.class);

	private ObstacleRuleDataLoader() {}

	@Nullable
	public static ObstacleRule get(ObstacleKind kind) {
		return RULES.get(kind);
	}

	public static void load(MinecraftServer server) {
		// Clearing first means that rules removed from the data stop applying after a reload.
		RULES.clear();
		MoveFieldEffect.clearCache();
		Map<class_2960, class_3298> resources = server.method_34864()
				.method_14488(PREFIX, id -> id.method_12832().endsWith(".json"));
		for (Map.Entry<class_2960, class_3298> entry : resources.entrySet()) {
			String source = entry.getKey().toString();
			try (InputStreamReader reader = new InputStreamReader(entry.getValue().method_14482())) {
				JsonElement root = JsonParser.parseReader(reader);
				ObstacleRule rule = root.isJsonObject() ? parse(root.getAsJsonObject(), source) : null;
				// Two files naming the same kind overwrite each other, and whichever is put last
				// wins.
				if (rule != null) RULES.put(rule.kind(), rule);
			} catch (Exception e) {
				CobbleSafari.LOGGER.error("[Obstacles] Failed to load {}", source, e);
			}
		}

		// A kind left without a rule gets null from get, so tryClear returns without any message.
		for (ObstacleKind kind : ObstacleKind.values()) {
			if (!RULES.containsKey(kind)) {
				CobbleSafari.LOGGER.warn("[Obstacles] no rule for '{}': it cannot be cleared", kind.blockName());
			}
		}
		CobbleSafari.LOGGER.info("[Obstacles] Loaded {} obstacle rule(s)", RULES.size());
	}

	/**
	 * The obstacle id must have the cobblesafari namespace and a path equal to a kind's block
	 * name; otherwise the file is ignored. Missing fields default to a per-kind no_move message
	 * key, no loot table, and anyMove false.
	 */
	private static ObstacleRule parse(JsonObject json, String source) {
		class_2960 obstacle = json.has("obstacle")
				? class_2960.method_12829(json.get("obstacle").getAsString().trim()) : null;
		ObstacleKind kind = null;
		for (ObstacleKind k : ObstacleKind.values()) {
			if (obstacle != null
					&& "cobblesafari".equals(obstacle.method_12836())
					&& k.blockName().equals(obstacle.method_12832())) {
				kind = k;
			}
		}
		if (kind == null) {
			CobbleSafari.LOGGER.warn("[Obstacles] {} names no known obstacle block - ignored", source);
			return null;
		}

		String message = json.has("message") ? json.get("message").getAsString().trim()
				: "cobblesafari.obstacle.no_move." + kind.id();
		class_2960 loot = json.has("lootTable")
				? class_2960.method_12829(json.get("lootTable").getAsString().trim()) : null;
		boolean anyMove = json.has("anyMove") && json.get("anyMove").getAsBoolean();
		return new ObstacleRule(kind, readIds(json, "types"), readIds(json, "moves"), anyMove, message, loot);
	}

	/**
	 * Trims and lowercases every primitive entry, so " Fire " becomes "fire". A missing key or a
	 * non-array value yields an empty set.
	 */
	private static Set<String> readIds(JsonObject json, String key) {
		Set<String> out = new HashSet<>();
		if (!json.has(key) || !json.get(key).isJsonArray()) return out;
		for (JsonElement el : json.getAsJsonArray(key)) {
			if (el.isJsonPrimitive()) {
				out.add(el.getAsString().trim().toLowerCase(Locale.ROOT));
			}
		}
		return out;
	}
}
