/*
 * Clears hyperspace obstacle blocks when a player triggers one. tryClear rate-limits the player,
 * then picks the nearest sent-out party Pokémon that knows a compatible move and hands off to
 * play. play locks every matching block in a small diamond, animates the Pokémon and broadcasts
 * effects. After the move's target delay, impact spawns effects on each locked block, and five
 * ticks later clear removes those still uncleared, drops loot, updates objectives and stats, and
 * unlocks them. COOLDOWNS and LOCKED are static state shared by all calls and players.
 */
package teltero.cobblesafari.dungeon.hyperspace.obstacle;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.api.scheduling.SchedulingFunctionsKt;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.net.messages.client.animation.PlayPosableAnimationPacket;
import com.cobblemon.mod.common.net.messages.client.effect.SpawnSnowstormEntityParticlePacket;
import com.cobblemon.mod.common.net.messages.client.effect.SpawnSnowstormParticlePacket;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

import teltero.cobblesafari.advancement.ModCriteria;
import teltero.cobblesafari.block.hyperspace.ObstacleBlock;
import teltero.cobblesafari.init.ModStats;
import teltero.cobblesafari.objectives.ObjectivesManager;

import net.minecraft.class_173;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_2183;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8567;

public final class ObstacleClearAction {

	/**
	 * Minimum ticks between two attempts by the same player. Any attempt that gets past this check
	 * restarts the cooldown, whether or not anything is cleared.
	 */
	private static final int COOLDOWN_TICKS = 20;
	/**
	 * Compared as a square against the distance to the block centre. Within 8 blocks a Pokémon may
	 * use physical moves; between 8 and SPECIAL_POKEMON_RANGE only special moves count.
	 */
	private static final double POKEMON_RANGE = 8.0;
	private static final double SPECIAL_POKEMON_RANGE = 16.0;
	private static final double MESSAGE_RANGE = 16.0;
	/**
	 * Used for the players who receive animation and particle packets, which is wider than the
	 * range for chat messages.
	 */
	private static final double PACKET_RANGE = 64.0;
	/**
	 * Manhattan radius of the target diamond; with 2 it covers at most 13 positions on the
	 * origin's layer.
	 */
	private static final int RADIUS = 2;
	private static final int CLEAR_AFTER_TARGET_TICKS = 5;

	/**
	 * Tick of the last accepted attempt for each player UUID; entries are overwritten and never
	 * removed.
	 */
	private static final Map<UUID, Long> COOLDOWNS = new ConcurrentHashMap<>();
	/**
	 * Keys from lockKey for blocks that a scheduled clear still owns. They are added in play and
	 * removed only in clear's finally block, so a new tryClear on any of them returns early.
	 */
	private static final Set<String> LOCKED = ConcurrentHashMap.newKeySet();

	private ObstacleClearAction() {}

	public static void tryClear(class_3218 level, class_2338 pos, ObstacleKind kind, class_3222 player) {
		long now = level.method_8510();
		Long last = COOLDOWNS.get(player.method_5667());
		// Rejects the attempt if fewer than 20 ticks have passed: with last 100, now 115 gives 15
		// and returns, while now 120 passes. If the clock reads earlier than last, the check is
		// skipped.
		if (last != null && now - last < COOLDOWN_TICKS && now >= last) return;
		COOLDOWNS.put(player.method_5667(), now);

		// A block that is already being cleared is ignored silently, after the cooldown has been
		// recorded.
		if (LOCKED.contains(lockKey(level, pos))) return;

		ObstacleRule rule = ObstacleRuleDataLoader.get(kind);
		// Kinds without a loaded rule cannot be cleared and give the player no message.
		if (rule == null) return;

		List<PokemonEntity> candidates = sentOutByDistance(level, pos, player);
		if (candidates.isEmpty()) {
			player.method_7353(class_2561.method_43471("cobblesafari.obstacle.no_pokemon"), true);
			return;
		}

		class_243 center = class_243.method_24953(pos);
		boolean physicalTooFar = false;
		// Tries Pokémon nearest first, and the first one with any usable move wins, even if a
		// farther one has a stronger move.
		for (PokemonEntity entity : candidates) {
			boolean close = entity.method_5707(center) <= POKEMON_RANGE * POKEMON_RANGE;
			Move move = bestMove(entity.getPokemon(), rule, close);
			if (move != null) {
				play(level, pos, kind, rule, player, entity, move);
				return;
			}
			// Notes that a far Pokémon would have a usable move if it were close, meaning its only
			// matches are physical, so the player is told to move closer instead of getting the
			// rule's message.
			physicalTooFar |= !close && bestMove(entity.getPokemon(), rule, true) != null;
		}

		player.method_7353(class_2561.method_43471(physicalTooFar
				? "cobblesafari.obstacle.too_far" : rule.message()), true);
	}


	/**
	 * Collects the player's party Pokémon that are out as living entities in the same level and
	 * within 16 blocks of the block centre, sorted nearest first. All comparisons use squared
	 * distance.
	 */
	private static List<PokemonEntity> sentOutByDistance(class_3218 level, class_2338 pos, class_3222 player) {
		class_243 center = class_243.method_24953(pos);
		List<PokemonEntity> out = new ArrayList<>();
		for (Pokemon pokemon : Cobblemon.INSTANCE.getStorage().getParty(player)) {
			PokemonEntity entity = pokemon.getEntity();
			if (entity != null && entity.method_5805() && entity.method_37908() == level
					&& entity.method_5707(center) <= SPECIAL_POKEMON_RANGE * SPECIAL_POKEMON_RANGE) {
				out.add(entity);
			}
		}
		out.sort(Comparator.comparingDouble(e -> e.method_5707(center)));
		return out;
	}

	/**
	 * Picks the highest-power non-status move the rule accepts, matching on the move's effective
	 * type for this Pokémon or on its name. Physical moves are skipped unless allowPhysical is
	 * set. Ties keep the earlier move because the comparison is strict, and null means no move
	 * qualifies.
	 */
	private static Move bestMove(Pokemon pokemon, ObstacleRule rule, boolean allowPhysical) {
		Move best = null;
		for (Move move : pokemon.getMoveSet().getMoves()) {
			MoveTemplate template = move.getTemplate();
			if (template.getDamageCategory() == DamageCategories.INSTANCE.getSTATUS()) continue;
			if (!allowPhysical && template.getDamageCategory() == DamageCategories.INSTANCE.getPHYSICAL()) continue;
			boolean compatible = rule.accepts(
					template.getEffectiveElementalType(pokemon).getShowdownId(),
					template.getName());
			if (compatible && (best == null || template.getPower() > best.getTemplate().getPower())) {
				best = move;
			}
		}
		return best;
	}

	/**
	 * Runs the visuals at once and schedules the actual clearing. Targets are locked before
	 * anything else, so an overlapping attempt on any of them stops at the LOCKED check.
	 */
	private static void play(class_3218 level, class_2338 origin, ObstacleKind kind, ObstacleRule rule,
			class_3222 player, PokemonEntity entity, Move move) {
		List<class_2338> targets = diamond(level, origin, kind);
		targets.forEach(p -> LOCKED.add(lockKey(level, p)));

		// The origin's state is captured now and reused for every target's break particles and
		// sound, even after the blocks change.
		class_2680 originState = level.method_8320(origin);
		class_243 center = class_243.method_24953(origin);

		// Stops pathing, turns the Pokémon toward the block centre, and aligns its other rotations
		// to its current yaw.
		entity.getNavigation().method_6340();
		entity.method_5702(class_2183.class_2184.field_9851, center);
		entity.method_5636(entity.method_36454());
		entity.method_5847(entity.method_36454());


		class_2561 used = class_2561.method_43469("cobblemon.battle.used_move",
				entity.getPokemon().getDisplayName(false), move.getDisplayName());
		for (class_3222 nearby : level.method_18456()) {
			if (nearby.method_5707(center) <= MESSAGE_RANGE * MESSAGE_RANGE) {
				nearby.method_7353(used, true);
			}
		}

		// A move with no field effect falls back to a generic physical or special animation and a
		// 10-tick delay.
		MoveFieldEffect effect = MoveFieldEffect.get(level.method_8503(), move.getTemplate().getName()).orElse(null);
		if (effect != null && !effect.animations().isEmpty()) {
			send(new PlayPosableAnimationPacket(entity.method_5628(), effect.animations(), List.of()), level, center);
		} else {
			boolean physical = move.getTemplate().getDamageCategory() == DamageCategories.INSTANCE.getPHYSICAL();
			send(new PlayPosableAnimationPacket(entity.method_5628(), Set.of(physical ? "physical" : "special"), List.of()),
					level, center);
		}

		int delay;
		if (effect != null) {
			for (MoveFieldEffect.ActorParticle particle : effect.actorParticles()) {
				send(new SpawnSnowstormEntityParticlePacket(particle.effect(), entity.method_5628(), particle.locators(), null, List.of()),
						level, center);
			}
			effect.actorSounds().forEach(sound -> playSound(level, entity.method_19538(), sound));
			delay = effect.targetDelayTicks();
		} else {
			delay = 10;
		}

		String typeId = move.getTemplate().getEffectiveElementalType(entity.getPokemon()).getShowdownId();
		// Kotlin scheduler callbacks must return Unit.INSTANCE. With a delay of 10, impacts happen
		// at tick 10 and clearing at tick 15.
		SchedulingFunctionsKt.afterOnServer(delay, level, () -> {
			for (class_2338 p : targets) impact(level, p, effect, originState, typeId);
			SchedulingFunctionsKt.afterOnServer(CLEAR_AFTER_TARGET_TICKS, level,
					() -> { clear(level, kind, rule, player, targets); return Unit.INSTANCE; });
			return Unit.INSTANCE;
		});
	}

	/**
	 * Collects the positions on the origin's Y where |dx|+|dz| <= RADIUS that hold an uncleared
	 * obstacle of this kind, so corners like (2,2) are skipped. The origin is included only if it
	 * still qualifies.
	 */
	private static List<class_2338> diamond(class_3218 level, class_2338 origin, ObstacleKind kind) {
		List<class_2338> out = new ArrayList<>();
		for (int dx = -RADIUS; dx <= RADIUS; dx++) {
			for (int dz = -RADIUS; dz <= RADIUS; dz++) {
				class_2338 p = origin.method_10069(dx, 0, dz);
				if (Math.abs(dx) + Math.abs(dz) > RADIUS) continue;
				if (isObstacle(level.method_8320(p), kind)) out.add(p);
			}
		}
		return out;
	}

	/**
	 * If the field effect defines target particles, only those and its target sounds play.
	 * Otherwise it spawns block particles of the captured state, an extra particle for fire, water
	 * or flying types, and a sound from the state's sound group.
	 */
	private static void impact(class_3218 level, class_2338 pos, MoveFieldEffect effect, class_2680 state, String typeId) {
		class_243 c = class_243.method_24953(pos);
		if (effect != null && !effect.targetParticles().isEmpty()) {
			for (class_2960 particle : effect.targetParticles()) {
				send(new SpawnSnowstormParticlePacket(particle, c), level, c);
			}
			effect.targetSounds().forEach(sound -> playSound(level, c, sound));
			return;
		}

		level.method_14199(new class_2388(class_2398.field_11217, state),
				c.field_1352, c.field_1351, c.field_1350, 24, 0.3, 0.3, 0.3, 0.1);
		class_2394 typed = switch (typeId) {
			case "fire" -> class_2398.field_11240;
			case "water" -> class_2398.field_11202;
			case "flying" -> class_2398.field_11204;
			default -> null;
		};
		if (typed != null) level.method_14199(typed, c.field_1352, c.field_1351, c.field_1350, 16, 0.4, 0.4, 0.4, 0.05);
		level.method_8396(null, pos, state.method_26231().method_10595(), class_3419.field_15245, 1.0F, 1.0F);
	}

	/**
	 * Runs after the delay, so each target is checked again and skipped if it was cleared or
	 * replaced in the meantime. The finally block unlocks all targets even when shard clusters are
	 * disabled or a block throws, so they can be tried again.
	 */
	private static void clear(class_3218 level, ObstacleKind kind, ObstacleRule rule, class_3222 player, List<class_2338> targets) {
		try {
			if (kind == ObstacleKind.SHARDCLUSTER && !ShardClusterSettings.enabled(level)) return;
			int cleared = 0;
			for (class_2338 p : targets) {
				class_2680 state = level.method_8320(p);
				if (!isObstacle(state, kind)) continue;
				((ObstacleBlock) state.method_26204()).clear(level, p, state);
				dropLoot(level, p, rule, player);
				cleared++;
			}
			// Objectives, the stat and the advancement trigger fire once per call with the cleared
			// count, and only for kinds that have a task.
			if (cleared > 0 && kind.task() != null) {
				ObjectivesManager.onObstacleCleared(player, kind.task(), cleared);
				int total = ModStats.addAndGet(player, ModStats.OBSTACLES_CLEARED, cleared);
				ModCriteria.OBSTACLE_CLEARED.trigger(player, total);
			}
		} finally {
			targets.forEach(target -> LOCKED.remove(lockKey(level, target)));
		}
	}

	/**
	 * Rolls the rule's loot table once per cleared block, with the block centre as origin and the
	 * player as the entity, and drops every resulting stack at the block.
	 */
	private static void dropLoot(class_3218 level, class_2338 pos, ObstacleRule rule, class_3222 player) {
		if (rule.lootTable() == null) return;
		class_52 table = level.method_8503().method_58576()
				.method_58295(class_5321.method_29179(class_7924.field_50079, rule.lootTable()));
		class_8567 params = new class_8567.class_8568(level)
				.method_51874(class_181.field_24424, class_243.method_24953(pos))
				.method_51874(class_181.field_1226, player)
				.method_51875(class_173.field_1179);
		for (class_1799 stack : table.method_51878(params)) {
			class_2248.method_9577(level, pos, stack);
		}
	}

	private static boolean isObstacle(class_2680 state, ObstacleKind kind) {
		return state.method_26204() instanceof ObstacleBlock block
				&& block.kind() == kind && !state.method_11654(ObstacleBlock.CLEARED);
	}

	private static void playSound(class_3218 level, class_243 at, class_2960 sound) {
		level.method_43128(null, at.field_1352, at.field_1351, at.field_1350, class_3414.method_47908(sound),
				class_3419.field_15254, 1.0F, 1.0F);
	}

	/**
	 * Sends to players within PACKET_RANGE in the level's dimension; the predicate returns false
	 * for every player.
	 */
	private static void send(PlayPosableAnimationPacket packet, class_3218 level, class_243 at) {
		packet.sendToPlayersAround(at.field_1352, at.field_1351, at.field_1350, PACKET_RANGE, level.method_27983(), player -> false);
	}

	private static void send(SpawnSnowstormEntityParticlePacket packet, class_3218 level, class_243 at) {
		packet.sendToPlayersAround(at.field_1352, at.field_1351, at.field_1350, PACKET_RANGE, level.method_27983(), player -> false);
	}

	private static void send(SpawnSnowstormParticlePacket packet, class_3218 level, class_243 at) {
		packet.sendToPlayersAround(at.field_1352, at.field_1351, at.field_1350, PACKET_RANGE, level.method_27983(), player -> false);
	}

	/**
	 * Combines the dimension id with the packed position, so equal coordinates in different
	 * dimensions get different keys.
	 */
	private static String lockKey(class_3218 level, class_2338 pos) {
		return level.method_27983().method_29177() + "|" + pos.method_10063();
	}
}
