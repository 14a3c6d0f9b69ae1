/*
 * Runs a boss attack that spawns one twister at the boss's position on the session floor for each
 * participant present at begin, each assigned to that player. Until tick CHASE_END the twisters
 * home toward their targets and grab any participant inside their hit cylinder, hurting them and
 * handing them to an orbiting carrier; after that they fade out. begin must run first because it
 * resets tick, done and the twister list, which tick and grabOnContact share. isDone turns true
 * once DURATION ticks have been counted and the twisters removed.
 */
package teltero.cobblesafari.csboss.attack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import teltero.cobblesafari.csboss.BossBattleSession;
import teltero.cobblesafari.csboss.CsBossDamage;
import teltero.cobblesafari.entity.carrier.CarrierEntity;
import teltero.cobblesafari.entity.carrier.CarrierOptions;
import teltero.cobblesafari.entity.carrier.OrbitCarrierMotion;
import teltero.cobblesafari.entity.csboss.CsBossEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackTornadoEntity;

import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/**
 * Lance un tourbillon par participant. Les tourbillons suivent la cible assignée pendant
 * {@link #CHASE_END} ticks, saisissent les joueurs qu'ils touchent puis disparaissent
 * avec un fondu de 20 ticks.
 */
public class WhirlwindChaseAttack implements CsBossAttack {
    private static final double CHASE_SPEED = 0.12;
    /**
     * Ticks are counted from begin; the last DURATION - CHASE_END = 20 ticks form the fade-out,
     * matching the divisor 20 in tick.
     */
    private static final int CHASE_END = 220;
    private static final int DURATION = 240;
    private static final double HIT_RADIUS = 1.2;
    private static final double HIT_HEIGHT = 3.0;
    private static final float DAMAGE = 3.0f;
    private static final int GRAB_TICKS = 30;
    private static final double ORBIT_RADIUS = 1.5;
    private static final double ORBIT_RISE = 2.5;
    private static final double FLING_OUT = 0.9;
    private static final double FLING_UP = 0.3;
    private static final int IMMUNITY_TICKS = 40;

    private static final class Twister {
        final AttackTornadoEntity entity;
        final UUID target;
        /**
         * Each twister keeps its own map of the tick before which a player cannot be grabbed
         * again; entries are never removed.
         */
        final Map<UUID, Integer> immuneUntil = new HashMap<>();

        Twister(AttackTornadoEntity entity, UUID target) {
            this.entity = entity;
            this.target = target;
        }
    }

    private final String id;
    /**
     * Filled by begin with one entry per participant, then iterated by tick and grabOnContact.
     */
    private final List<Twister> twisters = new ArrayList<>();
    private int tick;
    private boolean done;

    public WhirlwindChaseAttack(String id) {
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
        // Resetting these fields lets the same instance run again after isDone.
        this.tick = 0;
        this.done = false;
        this.twisters.clear();
        double y = session.getFloorY();
        for (class_3222 p : session.aliveParticipants(level)) {
            // All twisters start at the same point, and each is registered with the session.
            AttackTornadoEntity t = session.trackAttackEntity(AttackTornadoEntity.spawn(level,
                    boss.method_23317(), y, boss.method_23321(), session.getId()));
            twisters.add(new Twister(t, p.method_5667()));
        }
        boss.triggerAttackAnimation();
        CsBossAttackLib.sound(level, boss.method_23317(), boss.method_23318(), boss.method_23321(),
                "cobblemon:move.gust.actor", class_3419.field_15251, 1.6f, 0.6f);
    }

    @Override
    public void tick(class_3218 level, BossBattleSession session, CsBossEntity boss) {
        if (done) {
            return;
        }
        for (Twister tw : twisters) {
            AttackTornadoEntity t = tw.entity;
            if (!t.method_5805()) {
                continue;
            }
            // The vertical argument is the twister's own, so the player is followed only
            // horizontally. If the target is not found as a player or fails the check, the twister
            // stays put but can still grab.
            if (tick < CHASE_END) {
                if (level.method_18470(tw.target) instanceof class_3222 p && p.method_5805()) {
                    CsBossAttackLib.chase(t, p.method_23317(), t.method_23318(), p.method_23321(),
                            CsBossAttackLib.homingStep(t, p.method_23317(), p.method_23321(), CHASE_SPEED));
                }
                grabOnContact(level, session, tw);
            } else {
                // Alpha is 1.0 at tick 220, 0.5 at tick 230 and 0.05 at tick 239.
                t.setAlpha(1.0f - (tick - CHASE_END) / 20f);
            }
        }
        // tick advances even when every twister is gone. At tick 239 the increment reaches 240, so
        // the remaining twisters are removed and done blocks any further work.
        if (++tick >= DURATION) {
            for (Twister tw : twisters) {
                if (tw.entity.method_5805()) {
                    tw.entity.method_31472();
                }
            }
            done = true;
        }
    }

    private void grabOnContact(class_3218 level, BossBattleSession session, Twister tw) {
        AttackTornadoEntity t = tw.entity;
        for (class_3222 p : session.aliveParticipants(level)) {
            // A player grabbed at tick 50 is skipped by this twister until tick 120 (50 + 30 +
            // 40).
            if (p.method_5765() || tick < tw.immuneUntil.getOrDefault(p.method_5667(), 0)) {
                continue;
            }
            double dx = p.method_23317() - t.method_23317();
            double dz = p.method_23321() - t.method_23321();
            double dy = p.method_23318() - t.method_23318();
            // The hit volume is a vertical cylinder of radius 1.2, reaching from 0.5 below to 3.0
            // above the twister; comparing squared distances avoids a square root.
            if (dx * dx + dz * dz > HIT_RADIUS * HIT_RADIUS || dy < -0.5 || dy > HIT_HEIGHT) {
                continue;
            }
            // Grab : dégâts puis mise en orbite autour du tourbillon
            CsBossDamage.hurt(p, session, DAMAGE);
            // Damage is applied first. A player who leaves the fight through it, or who now meets
            // the first skip condition, is not grabbed and gets no immunity entry.
            if (!CsBossDamage.stillInFight(p, level) || p.method_5765()) {
                continue;
            }
            // The angle points from the twister to the player, so the orbit starts where the
            // player stands and the release fling pushes outward: 0.9 horizontally and 0.3 up.
            double angle = Math.atan2(dz, dx);
            class_243 fling = new class_243(Math.cos(angle) * FLING_OUT, FLING_UP, Math.sin(angle) * FLING_OUT);
            // The orbit-centre supplier yields null once the twister fails the check used in tick,
            // and the carrier is tracked by the session.
            CarrierEntity carrier = CarrierEntity.grab(level, p,
                    new OrbitCarrierMotion(() -> t.method_5805() ? t.method_19538() : null,
                            ORBIT_RADIUS, angle, 1.0, p.method_23318(), ORBIT_RISE, GRAB_TICKS),
                    new CarrierOptions(false, null, fling, false, null));
            session.trackAttackEntity(carrier);
            // Immunity covers the 30-tick grab plus 40 ticks, so the player cannot be caught again
            // the moment the carrier lets go.
            tw.immuneUntil.put(p.method_5667(), tick + GRAB_TICKS + IMMUNITY_TICKS);
            CsBossAttackLib.sound(level, p.method_23317(), p.method_23318(), p.method_23321(),
                    "cobblemon:move.gust.target", class_3419.field_15251, 1.2f, 1.0f);
        }
    }

    @Override
    public boolean isDone() {
        return done;
    }
}
