/*
 * Runs one sampling job per dungeon instance and at most one job around the overworld spawn, and
 * decides each instance's map source. A finished portal job at most MAX_MISSING_RATIO empty is
 * stored as a PORTAL entry with its colours. Otherwise the instance gets a SPAWN entry without
 * colours and shares the spawn colours, which are stored once in HyperspaceSkyMapSavedData. Every
 * CONTEXT_INTERVAL_TICKS ticks, tickContext works out which instance each player in DUNGEON_PARIS
 * stands in and sends a payload only when that changes. SENT records what each player last got,
 * and resend uses it to push a map that is decided later.
 */
package teltero.cobblesafari.dungeon.hyperspace;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.data.DungeonInstanceRecord;
import teltero.cobblesafari.data.DungeonPositionSavedData;
import teltero.cobblesafari.data.HyperspaceSkyMapSavedData;
import teltero.cobblesafari.dungeon.DungeonDimensions;
import teltero.cobblesafari.network.HyperspaceSkyMapPayload;
import teltero.cobblesafari.platform.Services;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Builds the sky map of each dungeon instance and sends it to the players inside.
 *
 * A portal sampling with more than {@value #MAX_MISSING_RATIO} of empty square is replaced by the
 * map around the world spawn, which is sampled once.
 */
public final class HyperspaceSkyMapService {
	/**
	 * A ratio above 0.4, e.g. 0.41, replaces the portal map with the spawn map; exactly 0.4 keeps
	 * the portal map.
	 */
	private static final double MAX_MISSING_RATIO = 0.4D;
	private static final int CONTEXT_INTERVAL_TICKS = 10;

	/**
	 * An entry is removed as soon as its job finishes, so while an instance is present here its
	 * source is still undecided.
	 */
	private static final Map<UUID, HyperspaceSkyMapJob> INSTANCE_JOBS = new HashMap<>();
	/** Player UUID to the instance whose sky map was last sent to them. */
	private static final Map<UUID, UUID> SENT = new HashMap<>();
	/**
	 * Non-null only while the spawn map is being sampled.
	 */
	private static HyperspaceSkyMapJob spawnJob;
	/**
	 * Set after a spawn sample found nothing, and stops further attempts until clear.
	 */
	private static boolean spawnMapUnavailable;

	private HyperspaceSkyMapService() {
	}

	/**
	 * Starts sampling the terrain around the portal of an instance, or uses the spawn map directly
	 * for some dimension types of the portal level.
	 */
	public static void startForInstance(MinecraftServer server, UUID instanceId,
			class_3218 portalLevel, class_2338 portalPos) {
		// When comp_643 is set on the portal level's dimension type, no portal sampling happens
		// and the spawn map is used at once.
		if (portalLevel.method_8597().comp_643()) {
			useSpawnMap(server, instanceId);
			return;
		}
		// A second call for the same instance replaces the running job.
		INSTANCE_JOBS.put(instanceId, HyperspaceSkyMapJob.start(
				portalLevel, portalPos.method_10263(), portalPos.method_10260()));
	}

	public static void tick(MinecraftServer server) {
		tickInstanceJobs(server);
		tickSpawnJob(server);
		// Player positions are only checked on every tenth server tick, so a change of instance is
		// noticed at that pace.
		if (server.method_3780() % CONTEXT_INTERVAL_TICKS == 0) {
			tickContext(server);
		}
	}

	public static void purgeInstance(MinecraftServer server, UUID instanceId) {
		INSTANCE_JOBS.remove(instanceId);
		// SENT is not touched here.
		HyperspaceSkyMapSavedData.get(server).remove(instanceId);
	}

	public static void onPlayerDisconnect(UUID playerId) {
		SENT.remove(playerId);
	}

	/**
	 * The saved data is left as it is, so decided maps and spawn colours survive; resetting
	 * spawnMapUnavailable allows the spawn map to be sampled again.
	 */
	public static void clear() {
		INSTANCE_JOBS.clear();
		SENT.clear();
		spawnJob = null;
		spawnMapUnavailable = false;
	}

	private static void tickInstanceJobs(MinecraftServer server) {
		for (var it = INSTANCE_JOBS.entrySet().iterator(); it.hasNext(); ) {
			var entry = it.next();
			HyperspaceSkyMapJob job = entry.getValue();
			job.tick();
			if (!job.isFinished()) {
				continue;
			}
			// Removed before the decision, so payloadFor no longer treats this instance as
			// undecided during the resend below.
			it.remove();
			UUID instanceId = entry.getKey();
			double missing = job.missingRatio();
			if (missing > MAX_MISSING_RATIO) {
				CobbleSafari.LOGGER.info("[Hyperspace] sky map of instance {} is {}% empty, using the spawn map",
						instanceId, Math.round(missing * 100.0D));
				useSpawnMap(server, instanceId);
				continue;
			}
			// Stored first, then sent to the players already recorded in SENT for this instance.
			HyperspaceSkyMapSavedData.get(server).put(instanceId, new HyperspaceSkyMapSavedData.Entry(
					HyperspaceSkyMapSavedData.Source.PORTAL, job.encode()));
			resend(server, instanceId);
		}
	}

	private static void tickSpawnJob(MinecraftServer server) {
		if (spawnJob == null) {
			return;
		}
		spawnJob.tick();
		if (!spawnJob.isFinished()) {
			return;
		}
		HyperspaceSkyMapJob job = spawnJob;
		spawnJob = null;
		// Only a completely empty sample, ratio 1.0, marks the spawn map unavailable; a partial
		// one, even 90% empty, is kept.
		if (job.missingRatio() >= 1.0D) {
			CobbleSafari.LOGGER.warn("[Hyperspace] no generated chunk around the world spawn, the sky shows the fixed image");
			spawnMapUnavailable = true;
			return;
		}
		HyperspaceSkyMapSavedData data = HyperspaceSkyMapSavedData.get(server);
		data.setSpawnColors(job.encode());
		// Every instance currently on the spawn map gets the first version.
		for (UUID instanceId : SENT.values().stream().distinct().toList()) {
			HyperspaceSkyMapSavedData.Entry entry = data.get(instanceId);
			// Instances with a PORTAL entry keep their own map and are not resent.
			if (entry == null || entry.source() == HyperspaceSkyMapSavedData.Source.SPAWN) {
				resend(server, instanceId);
			}
		}
	}

	/**
	 * The SPAWN decision is stored before resend, so payloadFor already sees it and sends either
	 * the spawn colours or the static image while they are sampled.
	 */
	private static void useSpawnMap(MinecraftServer server, UUID instanceId) {
		HyperspaceSkyMapSavedData.get(server).put(instanceId,
				new HyperspaceSkyMapSavedData.Entry(HyperspaceSkyMapSavedData.Source.SPAWN, null));
		ensureSpawnMap(server);
		resend(server, instanceId);
	}

	private static void ensureSpawnMap(MinecraftServer server) {
		// Sampling starts only when no spawn job runs, the spawn map is not marked unavailable and
		// no spawn colours are saved.
		if (spawnJob != null || spawnMapUnavailable
				|| HyperspaceSkyMapSavedData.get(server).getSpawnColors() != null) {
			return;
		}
		class_3218 overworld = server.method_30002();
		class_2338 spawn = overworld.method_43126();
		spawnJob = HyperspaceSkyMapJob.start(overworld, spawn.method_10263(), spawn.method_10260());
	}

	private static void tickContext(MinecraftServer server) {
		DungeonPositionSavedData positions = DungeonPositionSavedData.get(server);
		String dimensionId = DungeonDimensions.DUNGEON_PARIS.method_29177().toString();
		for (class_3222 player : server.method_3760().method_14571()) {
			UUID instanceId = null;
			if (player.method_37908().method_27983().equals(DungeonDimensions.DUNGEON_PARIS)) {
				// A player outside any instance footprint, or outside DUNGEON_PARIS, keeps
				// instanceId null.
				DungeonInstanceRecord record = positions.findInstanceByFootprint(dimensionId, player.method_24515());
				instanceId = record == null ? null : record.instanceId();
			}
			UUID previous = SENT.get(player.method_5667());
			// Nothing is sent while a player stays in the same instance or stays outside one.
			if (Objects.equals(instanceId, previous)) {
				continue;
			}
			// Leaving an instance clears the record and sends none() once.
			if (instanceId == null) {
				SENT.remove(player.method_5667());
				Services.PLATFORM.sendPayloadToPlayer(player, HyperspaceSkyMapPayload.none());
				continue;
			}
			SENT.put(player.method_5667(), instanceId);
			Services.PLATFORM.sendPayloadToPlayer(player, payloadFor(server, instanceId));
		}
	}

	/**
	 * Sends to every online player whose last sent instance is this one; the payload is built at
	 * most once, and only when a player is found.
	 */
	private static void resend(MinecraftServer server, UUID instanceId) {
		HyperspaceSkyMapPayload payload = null;
		for (var sent : SENT.entrySet()) {
			if (!instanceId.equals(sent.getValue())) {
				continue;
			}
			class_3222 player = server.method_3760().method_14602(sent.getKey());
			if (player == null) {
				continue;
			}
			if (payload == null) {
				payload = payloadFor(server, instanceId);
			}
			Services.PLATFORM.sendPayloadToPlayer(player, payload);
		}
	}

	/**
	 * Checks in order: portal colours; the static image while the portal job still runs without a
	 * saved entry; the spawn colours for any other case. If there are no spawn colours yet, it
	 * makes sure spawn sampling starts and returns the static image, which a later resend
	 * replaces.
	 */
	private static HyperspaceSkyMapPayload payloadFor(MinecraftServer server, UUID instanceId) {
		HyperspaceSkyMapSavedData data = HyperspaceSkyMapSavedData.get(server);
		HyperspaceSkyMapSavedData.Entry entry = data.get(instanceId);
		if (entry != null && entry.source() == HyperspaceSkyMapSavedData.Source.PORTAL && entry.colors() != null) {
			return HyperspaceSkyMapPayload.map(entry.colors());
		}
		if (entry == null && INSTANCE_JOBS.containsKey(instanceId)) {
			// The sampling is still running, no decision on the source has been taken yet.
			return HyperspaceSkyMapPayload.staticImage();
		}
		byte[] spawn = data.getSpawnColors();
		if (spawn != null) {
			return HyperspaceSkyMapPayload.map(spawn);
		}
		ensureSpawnMap(server);
		return HyperspaceSkyMapPayload.staticImage();
	}
}
