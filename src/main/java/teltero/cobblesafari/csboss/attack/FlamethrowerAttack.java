/*
 * Fires a flame jet from a fixed point at the boss across the arena floor, turning it 270 degrees
 * in one sweep and then sweeping again in the opposite direction. begin fixes the origin, the
 * arena square and a random start angle. Each tick derives the sweep number and offset from one
 * counter and shows a 20-tick telegraph line. After that it computes the current angle, clips the
 * jet at the arena edge, and draws and applies damage along it. jet and damageJet share that
 * tick's direction and length, and the attack finishes after 240 ticks.
 */
package teltero.cobblesafari.csboss.attack;

import teltero.cobblesafari.csboss.BossBattleSession;
import teltero.cobblesafari.csboss.CsBossDamage;
import teltero.cobblesafari.entity.csboss.CsBossEntity;

import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/** Sweeps a flame jet from the boss out to the arena edge, first one way, then back. */
public class FlamethrowerAttack implements CsBossAttack {

    /**
     * Each 120-tick sweep starts with a 20-tick telegraph. That leaves 100 ticks in which the jet
     * turns through SWEEP_DEG, 2.7 degrees per tick.
     */
    private static final int SWEEP_TICKS = 120;

    private static final int TELEGRAPH  = 20;
    private static final double SWEEP_DEG = 270.0;
    /**
     * HALF_WIDTH is the sideways reach of the hit test, PARTICLE_STEP spaces the flames along the
     * jet, and JET_SPEED is the speed given to each flame.
     */
    private static final double HALF_WIDTH = 0.9;
    private static final double PARTICLE_STEP = 0.7;
    private static final double JET_SPEED   = 0.12;
    private static final float DAMAGE = 3.0F;

    private static final int DURATION = 2 * SWEEP_TICKS;   // two sweeps, there and back (240 ticks)

    private final String id;

    /**
     * Set in begin: the jet's start point, plus the arena square (center and half side) that
     * bounds its length.
     */
    private class_243 origin = class_243.field_1353;
    private class_243 center = class_243.field_1353;
    private double half;
    private double startDeg;
    private int tick;
    private boolean done;


    public FlamethrowerAttack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    @Override
    public AttackCategory category() {
        return AttackCategory.SPREAD;
    }

    @Override
    public void begin(class_3218 level, BossBattleSession session, CsBossEntity boss) {
        tick = 0;
        done = false;
        // Taken once, at the boss's x and z half a block above the floor, so the jet keeps firing
        // from here if the boss moves.
        origin = new class_243(boss.method_23317(), session.getFloorY() + 0.5, boss.method_23321());
        center = session.getArenaCenter();
        half = session.getPlayerRadius();
        // Random start angle in the range 0 to 360, so each use begins facing a different way.
        startDeg = level.method_8409().method_43058() * 360.0;
    }

    @Override
    public void tick(class_3218 level, BossBattleSession session, CsBossEntity boss) {
        if (done) {
            return;
        }
        int sweep = tick / SWEEP_TICKS;
        int t = tick % SWEEP_TICKS;
        double sign = (sweep == 0) ? 1.0 : -1.0;
        // Example with startDeg 0: the first sweep turns from 0 toward 270 degrees. The second
        // starts at 450, which is 90, and turns back by 270 to 180, so it begins opposite where
        // the first ended.
        double sweepStart = (sweep == 0) ? startDeg : startDeg + SWEEP_DEG + 180.0;

        if (t < TELEGRAPH) {
            // On every fourth telegraph tick, markers at 1.5-block spacing trace where this
            // sweep's jet will start.
            if (t % 4 == 0) {
                class_243 dir = dirOf(sweepStart);
                double len = CsBossAttackLib.distanceToSquareEdge(origin, dir, center, half);
                for (double d = 1.0; d <= len; d += 1.5) {
                    level.method_14199(class_2398.field_27783,
                        origin.field_1352 + dir.field_1352 * d, origin.field_1351 - 0.3, origin.field_1350 + dir.field_1350 * d,
                        1, 0.05, 0.0, 0.05, 0.0);
                }
            }
        } else {
            if (t == TELEGRAPH) {
                boss.triggerAttackAnimation();
                CsBossAttackLib.sound(level, origin.field_1352, origin.field_1351, origin.field_1350,
                    "cobblemon:move.flamethrower.actor", class_3419.field_15251, 1.6F, 1.0F);
            } else if (t % 20 == 0) {
                CsBossAttackLib.sound(level, origin.field_1352, origin.field_1351, origin.field_1350,
                    "minecraft:item.firecharge.use", class_3419.field_15251, 1.0F, 0.8F);
            }
            // progress runs from 0 at t 20 to 0.99 at t 119, so the last angle stops just short of
            // the full 270.
            double progress = (t - TELEGRAPH) / (double) (SWEEP_TICKS - TELEGRAPH);
            class_243 dir = dirOf(sweepStart + sign * SWEEP_DEG * progress);
            double len = CsBossAttackLib.distanceToSquareEdge(origin, dir, center, half);

            jet(level, dir, len);
            damageJet(level, session, dir, len);
        }

        tick++;
        // Set after the increment, so exactly 240 ticks do work.
        if (tick >= DURATION) {
            done = true;
        }
    }

    /** Draws the flame jet along the direction, with occasional smoke. */
    private void jet(class_3218 level, class_243 dir, double len) {
        for (double d = 1.0; d <= len; d += PARTICLE_STEP) {
            double x = origin.field_1352 + dir.field_1352 * d;
            double z = origin.field_1350 + dir.field_1350 * d;
            // With a count of zero, the offset values act as the flame's motion, so each flame
            // drifts outward along dir at JET_SPEED.
            level.method_14199(class_2398.field_11240, x, origin.field_1351, z,
                0, dir.field_1352, 0.01, dir.field_1350, JET_SPEED);
        }
        if (tick % 3 == 0) {
            // Smoke appears every third tick at a random point between 2 blocks and the jet's end.
            // The max keeps the range from going negative when len is under 2.
            double d = 2.0 + level.method_8409().method_43058() * Math.max(0.0, len - 2.0);
            level.method_14199(class_2398.field_11237,
                origin.field_1352 + dir.field_1352 * d, origin.field_1351 + 0.3, origin.field_1350 + dir.field_1350 * d,
                1, 0.1, 0.1, 0.1, 0.01);
        }
    }

    private static class_243 dirOf(double deg) {
        // 0 degrees points along +x and 90 along +z. The vector has length one, which damageJet
        // relies on when it projects onto it.
        double a = Math.toRadians(deg);
        return new class_243(Math.cos(a), 0.0, Math.sin(a));
    }

    private void damageJet(class_3218 level, BossBattleSession session,
                           class_243 dir, double len) {
        for (class_3222 p : session.aliveParticipants(level)) {
            double wx = p.method_23317() - origin.field_1352;
            double wy = p.method_23318() + 0.3 - origin.field_1351;
            double wz = p.method_23321() - origin.field_1350;
            // t is how far along the jet the player lies; a negative value means behind the
            // origin.
            double t = wx * dir.field_1352 + wz * dir.field_1350;
            if (t < 0.0 || t > len) {
                continue;
            }
            double dx = wx - dir.field_1352 * t;
            double dz = wz - dir.field_1350 * t;
            // The player must be within 0.9 blocks sideways of the jet line. Their feet must sit
            // between 0.6 below and 1.0 above the floor, because wy is feet plus 0.3 minus floor
            // plus 0.5. No earlier hits are recorded, so the player is hurt on every tick spent in
            // the jet.
            if (dx * dx + dz * dz <= HALF_WIDTH * HALF_WIDTH && Math.abs(wy) <= 0.8) {
                CsBossDamage.hurt(p, session, level.method_48963().method_48794(), DAMAGE);
            }
        }
    }

    @Override
    public boolean isDone() {
        return done;
    }
}
