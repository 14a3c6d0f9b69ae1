/*
 * Drives a timed boss attack: the boss is hidden and blinks out, then two dive rounds run and it
 * blinks back in. tick advances one counter per call and derives every phase from it; tickDive
 * maps that counter onto a per-round offset. At the start of each round setupLanes spawns, for
 * every alive participant, a minion, a ground shadow and a Lane record. Within the round the
 * minion blinks, charges, sweeps the lane damaging players, then blinks away. begin must run
 * before tick, since it resets the counter, the done flag and the lanes.
 */
package teltero.cobblesafari.csboss.attack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import teltero.cobblesafari.csboss.BossBattleSession;
import teltero.cobblesafari.csboss.CsBossDamage;
import teltero.cobblesafari.csboss.CsBossVanish;
import teltero.cobblesafari.entity.csboss.CsBossEntity;
import teltero.cobblesafari.entity.csboss.CsBossMinionEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackLaneShadowEntity;

import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/**
 * Le boss disparaît en clignotant, puis 2 plongeons : pour chaque joueur, une lane aléatoire
 * passant par lui, un minion invisible qui apparaît en hauteur (cri + particules), puis plonge
 * le long de la lane (anim flap) en blessant les joueurs touchés, et disparaît en clignotant.
 * Le boss réapparaît en clignotant à la fin.
 */
public class SkyAttackDiveAttack implements CsBossAttack {
    private static final int BLINK = CsBossVanish.BLINK_TICKS;
    private static final int DIVES = 2;
    private static final int FIRST_DIVE = BLINK;
    private static final int APPEAR_END = BLINK;
    private static final int CHARGE_END = APPEAR_END + 25;
    private static final int DIVE_TICKS = 32;
    private static final int DIVE_END = CHARGE_END + DIVE_TICKS;
    private static final int DIVE_PERIOD = DIVE_END + BLINK;
    /**
     * The timeline is built from BLINK: each round spans 2*BLINK+57 ticks (a BLINK appear, 25
     * charge, 32 dive, a BLINK fade), so the boss return starts at 5*BLINK+114.
     */
    private static final int BOSS_RETURN = FIRST_DIVE + DIVES * DIVE_PERIOD;
    /**
     * Fixed cap: at this tick everything is cleaned up and the boss is unhidden, even if the
     * phases above run longer.
     */
    private static final int DURATION = 240;
    private static final double START_HEIGHT = 8;
    private static final int DESCENT_TICKS = 8;

    private static final double HIT_RADIUS = 1.5;
    private static final double HIT_HEIGHT = 2.0;
    private static final float DAMAGE = 7F;
    private static final double MINION_HEIGHT = 3;
    private static final float LANE_WIDTH = 2.5F;
    private static final float LANE_ALPHA = 0.75F;

    private final String id;

    /**
     * One dive path, stored so each tick can place the minion along start + dir * distance.
     */
    private static final class Lane {
        final class_243 start;
        final class_243 dir;
        final double length;
        final CsBossMinionEntity minion;
        final AttackLaneShadowEntity shadow;
        /**
         * UUIDs of players already damaged by this lane, so a player takes at most one hit per
         * lane per round.
         */
        final Set<UUID> hit = new HashSet<>();

        Lane(class_243 start, class_243 dir, double length, CsBossMinionEntity minion,
                AttackLaneShadowEntity shadow) {
            this.start = start;
            this.dir = dir;
            this.length = length;
            this.minion = minion;
            this.shadow = shadow;
        }
    }

    private final List<Lane> lanes = new ArrayList<>();
    private int tick;
    private boolean done;

    public SkyAttackDiveAttack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    @Override
    public AttackCategory category() {
        return AttackCategory.TARGETED;
    }

    @Override
    public void begin(class_3218 level, BossBattleSession session, CsBossEntity boss) {
        // Resets all state so the same instance can be reused for a later cast.
        tick = 0;
        done = false;
        lanes.clear();
    }

    @Override
    public void tick(class_3218 level, BossBattleSession session, CsBossEntity boss) {
        if (done)
            return;

        if (tick < APPEAR_END) {
            if (tick == 0) {
                CsBossVanish.setBossHidden(boss, true);
                boss.triggerAttackAnimation();
            }
            CsBossVanish.blink(level, boss, tick, false);
        }

        // Offset into the dive rounds; the modulo below makes both rounds replay the same phase
        // logic.
        int local = tick - APPEAR_END;
        if (local >= 0 && local < DIVES * DIVE_PERIOD) {
            tickDive(level, session, local % DIVE_PERIOD);
        }

        // The boss blinks back in over BLINK ticks and is unhidden on the tick right after.
        if (tick >= BOSS_RETURN && tick < BOSS_RETURN + BLINK) {
            CsBossVanish.blink(level, boss, tick - BOSS_RETURN, true);
        } else if (tick == BOSS_RETURN + BLINK) {
            CsBossVanish.setBossHidden(boss, false);
        }

        // Counts the call first, so the final cleanup runs on the call where the counter reaches
        // DURATION.
        if (++tick >= DURATION) {
            discardLanes();
            CsBossVanish.setBossHidden(boss, false);
            done = true;
        }
    }

    private void tickDive(class_3218 level, BossBattleSession session, int d) {
        // Offset zero opens a round: the previous round's entities are removed before new lanes
        // are built for whoever is alive now.
        if (d == 0) {
            discardLanes();
            setupLanes(level, session);
        }

        double floorY = session.getFloorY();
        for (Lane lane : lanes) {
            CsBossMinionEntity m = lane.minion;
            // Lanes whose minion fails method_5805 are skipped, leaving their shadow untouched.
            if (!m.method_5805())
                continue;

            if (d < CHARGE_END) {
                if (d < APPEAR_END)
                    CsBossVanish.blink(level, m, d, true);

                // Shadow fades in with the charge; since d stays below CHARGE_END it never quite
                // reaches LANE_ALPHA.
                lane.shadow.setAlpha(LANE_ALPHA * Math.min(1F, d / (float) CHARGE_END));

                if (d >= APPEAR_END) {
                    level.method_14199(class_2398.field_29642, m.method_23317(),
                            m.method_23318() + MINION_HEIGHT / 2, m.method_23321(), 3, 1, 1, 1, 0.05);
                    if (d % 3 == 0) {
                        level.method_14199(class_2398.field_11207, m.method_23317(),
                                m.method_23318() + MINION_HEIGHT / 2, m.method_23321(), 1, 0.8, 0.8, 0.8, 0.02);
                    }
                }
            } else if (d < DIVE_END) {
                if (d == CHARGE_END) {
                    m.triggerAttackAnimation();
                    CsBossAttackLib.sound(level, m.method_23317(), m.method_23318(), m.method_23321(),
                            "minecraft:entity.ender_dragon.flap", class_3419.field_15251, 1.4F, 1.2F);
                }
                // t runs 1 to 32, so travelled reaches exactly lane.length on the last dive tick;
                // at t = 16 it is half the lane.
                int t = d - CHARGE_END + 1;
                double travelled = lane.length * t / DIVE_TICKS;
                double descent = Math.min(1.0, t / (double) DESCENT_TICKS);
                class_243 p = lane.start.method_1019(lane.dir.method_1021(travelled));
                // The minion drops from 8 blocks above the floor to 1 block within DESCENT_TICKS;
                // at t = 4, descent is 0.5, giving floorY + 4.5, and it stays at floorY + 1 from t
                // = 8.
                double y = floorY + START_HEIGHT - (START_HEIGHT - 1.0) * descent;
                m.method_5814(p.field_1352, y, p.field_1350);
                level.method_14199(class_2398.field_29642, p.field_1352, y + 1.0, p.field_1350,
                        2, 0.6, 0.4, 0.6, 0.02);

                // Shadow fades as the minion covers it: at t = 16 the alpha is 0.75 * 0.5 = 0.375.
                lane.shadow.setAlpha(LANE_ALPHA * (float) Math.max(0, 1.0 - travelled / lane.length));
                hitPlayers(level, session, lane);
            } else {
                if (d == DIVE_END && lane.shadow.method_5805())
                    lane.shadow.method_31472();
                CsBossVanish.blink(level, m, d - DIVE_END, false);
                // Last tick of the round removes the minion, so the next round starts with none
                // left over.
                if (d == DIVE_PERIOD - 1)
                    m.method_31472();
            }
        }
    }

    /**
     * Builds one lane per alive participant; with none alive, the round has no lanes and does
     * nothing.
     */
    private void setupLanes(class_3218 level, BossBattleSession session) {
        double half = session.getPlayerRadius();
        double floorY = session.getFloorY();
        for (class_3222 p : session.aliveParticipants(level)) {
            // Random horizontal heading from method_43058 scaled to a full turn.
            double a = level.method_8409().method_43058() * Math.PI * 2.0;
            class_243 dir = new class_243(Math.cos(a), 0, Math.sin(a));
            // Start is half the player radius behind the player, so the lane, 2 * half long, is
            // centred on where the player stands.
            class_243 start = new class_243(p.method_23317(), floorY, p.method_23321())
                    .method_1020(dir.method_1021(half));
            class_243 end = start.method_1019(dir.method_1021(half * 2.0));
            // Spawned at the lane start, START_HEIGHT above the floor, and turned to face the lane
            // end.
            CsBossMinionEntity minion = session.spawnMinion(level,
                    new class_243(start.field_1352, floorY + START_HEIGHT, start.field_1350), MINION_HEIGHT,
                    m -> {
                        m.method_5648(true);
                        m.setForcedPose(2);
                        m.setBalmProxy(true);
                        m.faceTargetInstant(end);
                    });
            // The shadow's yaw is the heading in degrees and its length matches the lane, so it
            // covers the path the minion sweeps.
            AttackLaneShadowEntity shadow = session.trackAttackEntity(
                    AttackLaneShadowEntity.spawn(level, start.field_1352, floorY, start.field_1350, session.getId(),
                            (float) Math.toDegrees(a), (float) (half * 2.0), LANE_WIDTH));
            lanes.add(new Lane(start, dir, half * 2.0, minion, shadow));
            CsBossAttackLib.sound(level, start.field_1352, floorY + START_HEIGHT, start.field_1350,
                    cry(session), class_3419.field_15251, 1.5F, 1.0F);
        }
    }

    private static String cry(BossBattleSession session) {
        // Uses the first whitespace-separated word of the species, lowercased: " Pidgeot shiny"
        // gives "cobblemon:pokemon.pidgeot.cry".
        String specie = session.getDefinition().effectiveMinionSpecie().trim().split("\\s+")[0];
        return "cobblemon:pokemon." + specie.toLowerCase(java.util.Locale.ROOT) + ".cry";
    }

    /**
     * Hit test is a vertical cylinder around the minion: horizontal distance squared at most 2.25
     * and height gap at most 2 blocks.
     */
    private void hitPlayers(class_3218 level, BossBattleSession session, Lane lane) {
        for (class_3222 p : session.aliveParticipants(level)) {
            if (lane.hit.contains(p.method_5667()))
                continue;
            double dx = p.method_23317() - lane.minion.method_23317();
            double dz = p.method_23321() - lane.minion.method_23321();
            double dy = p.method_23318() - lane.minion.method_23318();
            if (dx * dx + dz * dz <= HIT_RADIUS * HIT_RADIUS && Math.abs(dy) <= HIT_HEIGHT) {
                lane.hit.add(p.method_5667());
                CsBossDamage.hurt(p, session, DAMAGE);
            }
        }
    }

    /**
     * Removes minion and shadow only where method_5805 holds, so calling it twice or with nothing
     * spawned is harmless.
     */
    private void discardLanes() {
        for (Lane lane : lanes) {
            if (lane.minion.method_5805())
                lane.minion.method_31472();
            if (lane.shadow.method_5805())
                lane.shadow.method_31472();
        }
        lanes.clear();
    }

    @Override
    public boolean isDone() {
        return done;
    }
}
