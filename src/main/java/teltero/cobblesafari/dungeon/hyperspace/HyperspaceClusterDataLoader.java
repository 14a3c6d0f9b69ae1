/*
 * Reads every .json resource under hyperspace_clusters from the server's resource manager and
 * checks it at three levels: the file, each cluster and each member. The clusters that pass are
 * registered in HyperspaceClusterRegistry, which load clears first, so a reload replaces the old
 * set instead of adding to it. A file that is not an object, has a bad header or throws while
 * being read is counted as skipped. A bad cluster or member is only dropped with a warning, and
 * the rest of its file still loads. Star and type are read once per file and copied into each of
 * its clusters.
 */
package teltero.cobblesafari.dungeon.hyperspace;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.ranges.IntRange;

import teltero.cobblesafari.CobbleSafari;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.server.MinecraftServer;

/**
 * Loads the Hyperspace cluster files ({@code hyperspace_clusters/*.json}). Each file gives the
 * {@code star}/{@code type} of every cluster it contains; a cluster {@code id} must be unique
 * within its file.
 */
public final class HyperspaceClusterDataLoader {
	/**
	 * Only resources below this folder whose path ends in .json are scanned.
	 */
	private static final String PREFIX = "hyperspace_clusters";
	/**
	 * Used for a member with no position key; any other value is kept as written, only trimmed.
	 */
	private static final String DEFAULT_POSITION = "grounded";

	private HyperspaceClusterDataLoader() {
	}

	public static void load(MinecraftServer server) {
		// Because of this clear, a file that fails on this load leaves none of its old clusters
		// registered.
		HyperspaceClusterRegistry.clear();
		var files = server.method_34864().method_14488(PREFIX, id -> id.method_12832().endsWith(".json"));
		int clusters = 0;
		int skipped = 0;
		for (var entry : files.entrySet()) {
			String source = entry.getKey().toString();
			// Each file gets its own try, so one broken file is logged and counted as skipped
			// without stopping the others.
			try (var reader = new InputStreamReader(entry.getValue().method_14482())) {
				JsonElement root = JsonParser.parseReader(reader);
				if (!root.isJsonObject()) {
					skipped++;
					continue;
				}
				// Null means a file-level error; an empty list, where every cluster was rejected,
				// is not null and counts as a loaded file with zero clusters.
				List<HyperspaceCluster> parsed = parseFile(root.getAsJsonObject(), source);
				if (parsed == null) {
					skipped++;
					continue;
				}
				// Registration waits until the whole file has parsed, so a member value of the
				// wrong JSON type, which throws, skips the file and registers none of its
				// clusters.
				parsed.forEach(HyperspaceClusterRegistry::register);
				clusters += parsed.size();
			} catch (Exception e) {
				CobbleSafari.LOGGER.error("[Hyperspace] Failed to load {}", source, e);
				skipped++;
			}
		}
		// The loaded count is derived, e.g. 5 files with 2 skipped logs 3.
		CobbleSafari.LOGGER.info("[Hyperspace] Loaded {} cluster(s) from {} file(s), {} file(s) skipped",
				clusters, files.size() - skipped, skipped);
	}

	private static List<HyperspaceCluster> parseFile(JsonObject json, String source) {
		if (!json.has("star") || !json.has("type") || !json.has("clusters")
				|| !json.get("clusters").isJsonArray()) {
			CobbleSafari.LOGGER.warn("[Hyperspace] {} needs star, type and a clusters array", source);
			return null;
		}
		int star = json.get("star").getAsInt();
		// Trimmed and lowercased, so " Water " becomes "water"; a blank type then fails the
		// isEmpty check below.
		String type = json.get("type").getAsString().trim().toLowerCase(Locale.ROOT);
		// Star must lie in 1..5 inclusive.
		if (star < 1 || star > 5 || type.isEmpty()) {
			CobbleSafari.LOGGER.warn("[Hyperspace] {} has an invalid star or type", source);
			return null;
		}
		List<HyperspaceCluster> out = new ArrayList<>();
		Set<String> ids = new HashSet<>();
		for (JsonElement el : json.getAsJsonArray("clusters")) {
			if (!el.isJsonObject()) {
				continue;
			}
			HyperspaceCluster cluster = parseCluster(el.getAsJsonObject(), star, type, source);
			if (cluster == null) {
				continue;
			}
			// The first cluster with a given id wins, compared after trim and lowercase; the set
			// lives only for this call, so the same id in two files is not caught here.
			if (!ids.add(cluster.id())) {
				CobbleSafari.LOGGER.warn("[Hyperspace] {} duplicate cluster id '{}' - ignored", source, cluster.id());
				continue;
			}
			out.add(cluster);
		}
		return out;
	}

	private static HyperspaceCluster parseCluster(JsonObject json, int star, String type, String source) {
		if (!json.has("id") || !json.has("members") || !json.get("members").isJsonArray()) {
			CobbleSafari.LOGGER.warn("[Hyperspace] {} cluster without id or members - ignored", source);
			return null;
		}
		String id = json.get("id").getAsString().trim().toLowerCase(Locale.ROOT);
		// Weight defaults to 1.0 when absent; zero or a negative weight drops the cluster.
		double weight = json.has("weight") ? json.get("weight").getAsDouble() : 1.0D;
		// The id is normalised before the class_2960.method_20208 check, so an upper-case id is
		// tested and stored in lowercase.
		if (id.isEmpty() || !class_2960.method_20208(id) || weight <= 0D) {
			CobbleSafari.LOGGER.warn("[Hyperspace] {} cluster '{}' has an invalid id or weight - ignored", source, id);
			return null;
		}
		List<HyperspaceCluster.Member> members = new ArrayList<>();
		for (JsonElement el : json.getAsJsonArray("members")) {
			if (!el.isJsonObject()) {
				continue;
			}
			HyperspaceCluster.Member member = parseMember(el.getAsJsonObject(), id, source);
			if (member != null) {
				members.add(member);
			}
		}
		// Invalid members are dropped one by one; only a cluster left with none is rejected.
		if (members.isEmpty()) {
			CobbleSafari.LOGGER.warn("[Hyperspace] {} cluster '{}' has no valid member - ignored", source, id);
			return null;
		}
		return new HyperspaceCluster(id, star, type, weight, members);
	}

	private static HyperspaceCluster.Member parseMember(JsonObject json, String clusterId, String source) {
		if (!json.has("pokemon") || !json.has("rarity") || !json.has("level") || !json.has("alphaLevel")) {
			CobbleSafari.LOGGER.warn("[Hyperspace] {} cluster '{}': member needs pokemon, rarity, level, alphaLevel", source, clusterId);
			return null;
		}
		String pokemon = json.get("pokemon").getAsString().trim().toLowerCase(Locale.ROOT);
		int rarity = json.get("rarity").getAsInt();
		// Ranges are read as strings, so both "5-10" and a plain JSON number such as 7, which Gson
		// returns as "7", go through parseRange.
		IntRange level = parseRange(json.get("level").getAsString());
		IntRange alphaLevel = parseRange(json.get("alphaLevel").getAsString());
		String position = json.has("position") ? json.get("position").getAsString().trim() : DEFAULT_POSITION;

		// Only the first space-separated word is checked as a species, so "pikachu shiny" is
		// validated as "pikachu" while the full string is stored in the member.
		String speciesName = pokemon.split(" ", 2)[0];
		if (PokemonSpecies.getByName(speciesName) == null) {
			CobbleSafari.LOGGER.warn("[Hyperspace] {} cluster '{}': unknown species '{}' - ignored",
					source, clusterId, speciesName);
			return null;
		}
		// A null range means parseRange rejected the text.
		if (rarity <= 0 || level == null || alphaLevel == null) {
			CobbleSafari.LOGGER.warn("[Hyperspace] {} cluster '{}': '{}' has an invalid rarity or level range",
					source, clusterId, pokemon);
			return null;
		}

		return new HyperspaceCluster.Member(pokemon, rarity, level, alphaLevel, position);
	}

	/**
	 * Accepts "lo-hi" or a single "n" meaning n..n, with 1 <= lo <= hi <= 100, e.g. "10 - 20"
	 * gives 10..20 and "30-20" gives null. "-5" splits into an empty first part that fails to
	 * parse, and "1-2-3" has three parts, so both return null. "5-" loses its empty trailing part
	 * in split and gives 5..5.
	 */
	private static IntRange parseRange(String raw) {
		try {
			String[] parts = raw.trim().split("-");
			int lo = Integer.parseInt(parts[0].trim());
			int hi = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : lo;
			if (parts.length > 2 || lo < 1 || hi > 100 || lo > hi) {
				return null;
			}
			return new IntRange(lo, hi);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
