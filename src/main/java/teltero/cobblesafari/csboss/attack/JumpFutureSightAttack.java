package teltero.cobblesafari.csboss.attack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import teltero.cobblesafari.csboss.BossBattleSession;
import teltero.cobblesafari.csboss.CsBossDamage;
import teltero.cobblesafari.entity.csboss.CsBossEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackZoneRingEntity;

import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/**
 * Toutes les secondes pendant 9 s, le boss marque la position de chaque joueur vivant. Deux
 * secondes après chaque marque, une frappe psychique tombe à l'endroit marqué, quoi que le
 * joueur ait fait entre-temps.
 */
public class JumpFutureSightAttack implements CsBossAttack {

    private static final int RECORD_EVERY = 20; // une prise toutes les 1s
    private static final int LAST_RECORD = 180; // jusqu'à 9s
    private static final int DELAY = 40; // le coup tombe 2s après la prise

    private static final float RADIUS = 2.5f;
    private static final double HIT_HEIGHT = 3.0;
    private static final float DAMAGE = 4f;

    /** Marqueur au sol dont l'opacité augmente jusqu'au coup. */
    private static final int MARK_COLOR = 0xFF5CC8;
    private static final float MARK_ALPHA_START = 0.15f;
    private static final float MARK_ALPHA_END = 0.60f;

    private static final int DURATION = 240;

    /** Une prise : la position enregistrée, le tick du coup et son marqueur. */
    private record Mark(class_243 pos, int strikeAt, AttackZoneRingEntity disc) {}

    private final String id;
    private final List<Mark> marks = new ArrayList<>();
    private int tick;
    private boolean done;

    public JumpFutureSightAttack(String id) {
        this.id = id;
    }

    public String id() { return id; }

    @Override
    public AttackCategory category() { return AttackCategory.TARGETED; }

    @Override
    public void begin(class_3218 world, BossBattleSession battle, CsBossEntity boss) {
        this.tick = 0;
        this.done = false;
        marks.clear();
    }

    @Override
    public void tick(class_3218 world, BossBattleSession battle, CsBossEntity boss) {
        if (done) {
            return;
        }

        // Records at ticks 0, 20, …, 180, giving ten marks per player. The last one strikes at
        // 220, before the 240-tick end.
        if (tick % RECORD_EVERY == 0 && tick <= LAST_RECORD) {
            for (class_3222 p : battle.aliveParticipants(world)) {
                // Prise : marqueur au sol à la position actuelle du joueur.
                AttackZoneRingEntity disc = battle.trackAttackEntity(AttackZoneRingEntity.spawn(
                        world, p.method_23317(), p.method_23318(), p.method_23321(),
                        battle.getId(), 0f, RADIUS, MARK_COLOR, MARK_ALPHA_START, 45));
                // The position is taken now, so the strike ignores where the player goes
                // afterwards.
                marks.add(new Mark(p.method_19538(), tick + DELAY, disc));
            }
            // The animation and cast sound play only on the first record.
            if (tick == 0) {
                boss.triggerAttackAnimation();
                CsBossAttackLib.sound(world, boss.method_23317(), boss.method_23318(), boss.method_23321(),
                        "cobblemon:move.psychic.actor", class_3419.field_15251, 1.6f, 1.0f);
            }
        }

        Iterator<Mark> it = marks.iterator();
        while (it.hasNext()) {
            Mark m = it.next();
            // A mark made this tick strikes 40 ticks later, never on the same tick.
            if (tick >= m.strikeAt) {
                strike(world, battle, m.pos);
                // The disc may already be gone, so it is only discarded if still alive.
                if (m.disc.method_5805()) {
                    m.disc.method_31472();
                }
                it.remove();
            } else if (m.disc.method_5805()) {
                // f runs from 0 at recording to 0.975 on the tick before the strike. Halfway, the
                // alpha is 0.375.
                float f = 1f - (m.strikeAt - tick) / (float) DELAY;
                m.disc.setAlpha(MARK_ALPHA_START + (MARK_ALPHA_END - MARK_ALPHA_START) * f);
            }
        }

        if (++tick >= DURATION) {
            // Clears any mark whose strike would fall after the end. With the current timings
            // there are none.
            for (Mark m : marks) {
                if (m.disc.method_5805()) {
                    m.disc.method_31472();
                }
            }
            marks.clear();
            done = true;
        }
    }

    /** Frappe au point enregistré (et non sous les pieds du joueur : il a pu bouger depuis). */
    private void strike(class_3218 world, BossBattleSession battle, class_243 at) {
        CsBossAttackLib.snowstorm(world, "cobblemon:fireblast_target", at);
        world.method_14199(class_2398.field_11207, at.field_1352, at.field_1351 + 1.0, at.field_1350,
                20, 0.8, 1.0, 0.8, 0.08);
        CsBossAttackLib.sound(world, at.field_1352, at.field_1351, at.field_1350,
                "cobblemon:move.psychic.target", class_3419.field_15251, 1.2f, 1.0f);

        // RADIUS squared is 6.25.
        double radiusSq = RADIUS * RADIUS;
        for (class_3222 p : battle.aliveParticipants(world)) {
            double dx = p.method_23317() - at.field_1352;
            double dz = p.method_23321() - at.field_1350;
            // The hit zone is a cylinder: 2.5 blocks horizontally and 3 blocks up or down from the
            // mark.
            if (dx * dx + dz * dz <= radiusSq && Math.abs(p.method_23318() - at.field_1351) <= HIT_HEIGHT) {
                CsBossDamage.hurt(p, battle, DAMAGE);
            }
        }
    }

    @Override
    public boolean isDone() { return done; }
}
