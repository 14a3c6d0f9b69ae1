/*
 * Holds stateless static helpers that the attack classes call. They pick targets from the
 * session's live participants, play sounds and particle effects, step entities toward a point,
 * damage players inside a column, measure rays against the square arena and scatter points in a
 * disk. Damage goes through CsBossDamage, so a lethal hit updates the session. Callers own any
 * state passed in, such as the hit set given to damagePlayersInColumnOnce.
 */
package teltero.cobblesafari.csboss.attack;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.net.messages.client.effect.SpawnSnowstormParticlePacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import teltero.cobblesafari.csboss.BossBattleSession;
import teltero.cobblesafari.csboss.CsBossDamage;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

/** Helpers shared by the boss attacks: targets, effects, movement and arena geometry. */
public final class CsBossAttackLib {

    /** Snowstorm effects reach the players within this many blocks. */
    private static final double EFFECT_RANGE = 64.0;

    private CsBossAttackLib() {
    }

    /** A random participant still in the fight, or null when there is none. */
    @Nullable
    public static class_3222 randomAlive(BossBattleSession session, class_3218 level, class_5819 random) {
        List<class_3222> alive = session.aliveParticipants(level);
        // The empty check comes first, so a bound of zero never reaches the random call.
        return alive.isEmpty() ? null : alive.get(random.method_43048(alive.size()));
    }

    /** Plays the sound event of that id, registered or not (Cobblemon move sounds included). */
    public static void sound(class_3218 level, double x, double y, double z, String id, class_3419 category,
            float volume, float pitch) {
        level.method_43128(null, x, y, z, class_3414.method_47908(class_2960.method_60654(id)), category, volume, pitch);
    }

    /** Plays a Cobblemon snowstorm effect at a point for the players around it. */
    public static void snowstorm(class_3218 level, String particleId, class_243 at) {
        new SpawnSnowstormParticlePacket(class_2960.method_60654(particleId), at).sendToPlayersAround(
                at.field_1352, at.field_1351, at.field_1350, EFFECT_RANGE, level.method_27983(), player -> false);
    }

    /** A few particles rising from a warned spot. */
    public static void risingTelegraph(class_3218 level, double x, double y, double z, class_2400 particle) {
        level.method_14199(particle, x, y + 0.1, z, 2, 0.3, 0.0, 0.3, 0.02);
    }

    /** The horizontal step of at most speed from the entity toward (tx, tz). */
    public static class_243 homingStep(class_1297 entity, double tx, double tz, double speed) {
        double dx = tx - entity.method_23317();
        double dz = tz - entity.method_23321();
        // Only horizontal distance counts; any height difference is ignored.
        double dist = Math.sqrt(dx * dx + dz * dz);
        // When the entity already stands on the target, the zero vector is returned to avoid
        // dividing by zero.
        if (dist < 1.0E-6) {
            return class_243.field_1353;
        }
        // The step is capped at speed and never overshoots. At distance 5 and speed 2 the step is
        // 2 blocks along the line; at distance 1.5 it is exactly 1.5 and lands on the target.
        double scale = Math.min(speed, dist) / dist;
        return new class_243(dx * scale, 0.0, dz * scale);
    }

    /** Moves the entity by a homing step, at height ty, turned toward (tx, tz). */
    public static void chase(class_1297 entity, double tx, double ty, double tz, class_243 step) {
        double x = entity.method_23317() + step.field_1352;
        double z = entity.method_23321() + step.field_1350;
        // Turning is skipped once the step lands on the target, because atan2 of a zero vector
        // would reset the facing to a fixed angle.
        if ((tx - x) * (tx - x) + (tz - z) * (tz - z) > 1.0E-6) {
            // atan2 measures from +x toward +z, and subtracting 90 shifts it so that a target
            // straight along +z gives 0. For example, dx 0 and dz 1 give atan2 90, which becomes
            // 0.
            entity.method_36456((float) Math.toDegrees(Math.atan2(tz - z, tx - x)) - 90.0F);
        }
        // Height is set to ty outright rather than stepped, so the entity snaps to that height
        // while it moves horizontally.
        entity.method_5814(x, ty, z);
    }

    /** Flames from y up to y + height. */
    public static void flameColumn(class_3218 level, double x, double y, double z, double height) {
        // Spawns one burst every half block. A height of 3 gives six bursts, at dy 0 through 2.5,
        // and a zero or negative height gives none.
        for (double dy = 0.0; dy < height; dy += 0.5) {
            level.method_14199(class_2398.field_11240, x, y + dy, z, 2, 0.25, 0.1, 0.25, 0.01);
        }
    }

    /**
     * Hurts and sets on fire each participant inside the column, once: hit remembers who was
     * already hurt.
     */
    public static void damagePlayersInColumnOnce(class_3218 level, BossBattleSession session, double x, double y,
            double z, double radius, double height, class_1282 source, float damage, int fireTicks, Set<UUID> hit) {
        for (class_3222 p : session.aliveParticipants(level)) {
            double dx = p.method_23317() - x;
            double dz = p.method_23321() - z;
            // Skips a player who is already in hit, who is outside the radius (compared squared,
            // so no root is needed), or whose y is below y - 0.5 or above y + height.
            if (hit.contains(p.method_5667()) || dx * dx + dz * dz > radius * radius
                    || p.method_23318() < y - 0.5 || p.method_23318() > y + height) {
                continue;
            }
            // The UUID is added before the damage, so the player stays exempt for as long as the
            // caller keeps this set, even if the hit ends their fight.
            hit.add(p.method_5667());
            CsBossDamage.hurt(p, session, source, damage);
            // Fire is set only on players still in the fight after the hit. Math.max keeps any
            // longer burn that is already running.
            if (CsBossDamage.stillInFight(p, level)) {
                p.method_20803(Math.max(p.method_20802(), fireTicks));
            }
        }
    }

    /** How far from origin, along the horizontal dir, the edge of the square center ± half lies. */
    public static double distanceToSquareEdge(class_243 origin, class_243 dir, class_243 center, double half) {
        // Each axis with a nonzero direction gives the distance to the side the ray heads toward,
        // and the smaller one is where the ray leaves the square. With origin and center both at
        // 0, half 10 and dir (1, 0, 1), both axes give 10.
        double best = Double.MAX_VALUE;
        if (Math.abs(dir.field_1352) > 1.0E-9) {
            // The result is counted in lengths of dir, so it equals blocks only when dir has unit
            // length.
            best = (center.field_1352 + Math.signum(dir.field_1352) * half - origin.field_1352) / dir.field_1352;
        }
        if (Math.abs(dir.field_1350) > 1.0E-9) {
            best = Math.min(best, (center.field_1350 + Math.signum(dir.field_1350) * half - origin.field_1350) / dir.field_1350);
        }
        // A zero dir leaves best at MAX_VALUE and returns 0. An origin already past the side it
        // heads for gives a negative value, which is clamped to 0.
        return best == Double.MAX_VALUE ? 0.0 : Math.max(0.0, best);
    }

    /** The species when the game knows it, otherwise the fallback. */
    public static String resolveSpecies(String species, String fallback) {
        // A species missing from PokemonSpecies, for example a typo in a data file, is replaced by
        // the fallback.
        return PokemonSpecies.getByName(species) != null ? species : fallback;
    }

    /**
     * Up to count random points in the disk around center, each at least minBetween from the
     * others; fewer when the disk is too crowded.
     */
    public static Iterable<class_243> scatterPoints(class_243 center, double radius, int count, double minBetween,
            class_5819 random) {
        List<class_243> points = new ArrayList<>();
        // The loop is bounded at count * 10 tries, so a crowded disk stops early instead of
        // looping forever; count 5 allows 50 attempts.
        for (int attempt = 0; attempt < count * 10 && points.size() < count; attempt++) {
            double angle = random.method_43058() * Math.PI * 2.0;
            // The square root spreads points evenly over the disk's area; without it they would
            // bunch toward the center.
            double dist = Math.sqrt(random.method_43058()) * radius;
            class_243 p = center.method_1031(Math.cos(angle) * dist, 0.0, Math.sin(angle) * dist);
            // All points share center's y, so this check is horizontal spacing.
            if (points.stream().allMatch(other -> other.method_1022(p) >= minBetween)) {
                points.add(p);
            }
        }
        return points;
    }
}
