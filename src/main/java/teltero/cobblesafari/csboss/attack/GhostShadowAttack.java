/*
 * Runs a two-cycle attack in which shadows leave the boss, chase their players, then stop and
 * raise a minion that hurts anyone it touches. One counter from begin is split into a cycle and an
 * offset. spawnCycle builds one Ghost per living participant at offset 0, and driveCycle moves
 * each Ghost through its phases by offset. Each Ghost carries its shadow and target UUID, and from
 * offset 80 its minion and the captured shadow height the rise is measured from. Shadow and minion
 * are discarded at offset 100, and done turns true when the counter reaches 240.
 */
package teltero.cobblesafari.csboss.attack;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import teltero.cobblesafari.csboss.BossBattleSession;
import teltero.cobblesafari.csboss.CsBossDamage;
import teltero.cobblesafari.entity.csboss.CsBossEntity;
import teltero.cobblesafari.entity.csboss.CsBossMinionEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackShadowEntity;

import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/**
 * Each player gets a shadow that starts at the boss and runs toward them.
 * <p>
 * The shadow speeds up while it chases its target, then stops. A transparent minion
 * spawns two blocks below the shadow, facing the target, turns visible and rises
 * up to the shadow's height, hurting players it touches. The shadow and minion then
 * fade out together and are discarded. Runs for two cycles.
 */
public class GhostShadowAttack implements CsBossAttack {

    /**
     * Offsets in a 112-tick cycle: the shadows chase on ticks 0 to 69 and stand still on 70 to 79.
     * The minion spawns at 80, shows at 81 and rises on 82 to 89. Both fade on 90 to 99 and are
     * discarded at 100, and ticks 101 to 111 idle.
     */
    private static final int FOLLOW_END  = 70;
    private static final int RAMP_TICKS  = 40;
    private static final int RISE_START  = 80;
    private static final int RISE_END    = 90;   // visible + rising
    private static final int FADE_END    = 100;
    private static final int CYCLE_LEN   = 112;
    private static final int END_DELAY   = 16;

    private static final int CYCLES = 2;
    private static final double RUN_SPEED = 0.3;
    private static final double MINION_DROP = 2.0;

    private static final float MINION_DAMAGE = 3.0F;

    /** One player's running shadow and the minion it spawns. */
    private static final class Ghost {
        final AttackShadowEntity shadow;
        final UUID target;
        /**
         * minion is null until cycleTick 80; shadowY is the shadow's height captured then and is
         * the base for the rise.
         */
        CsBossMinionEntity minion;
        double shadowY;

        Ghost(AttackShadowEntity shadow, UUID target) {
            this.shadow = shadow;
            this.target = target;
        }
    }

    private final String id;
    /**
     * Rebuilt at the start of every cycle, so it only ever holds the current cycle's ghosts.
     */
    private final List<Ghost> ghosts = new ArrayList<>();
    private int cycles;
    private int tick;
    private boolean done;


    public GhostShadowAttack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    @Override
    public void begin(class_3218 level, BossBattleSession session, CsBossEntity boss) {
        // Resets every field so one instance can be begun again; cycles is copied from CYCLES here
        // and read by tick.
        tick = 0;
        done = false;
        ghosts.clear();
        cycles = CYCLES;
    }

    @Override
    public void tick(class_3218 level, BossBattleSession session, CsBossEntity boss) {
        if (done) {
            return;
        }
        int cycleTick = tick % CYCLE_LEN;
        int cycleIndex = tick / CYCLE_LEN;
        if (cycleIndex < cycles && cycleTick == 0) {
            spawnCycle(level, session, boss);
        }
        if (cycleIndex < cycles) {
            driveCycle(level, session, cycleTick);
        }
        // With two cycles of 112 ticks and a 16-tick delay, done turns true on tick 240, checked
        // before the increment.
        if (tick >= cycles * CYCLE_LEN + END_DELAY) {
            done = true;
        }
        tick++;
    }

    /** Spawns one shadow per player at the boss's position on the arena floor. */
    private void spawnCycle(class_3218 level, BossBattleSession session, CsBossEntity boss) {
        ghosts.clear();
        for (class_3222 p : session.aliveParticipants(level)) {
            // Every shadow starts on the floor under the boss, not at its player, and then runs to
            // its own target.
            AttackShadowEntity shadow = AttackShadowEntity.spawn(
                level, boss.method_23317(), session.getFloorY(), boss.method_23321(), session.getId(), true);
            session.trackAttackEntity(shadow);
            ghosts.add(new Ghost(shadow, p.method_5667()));
        }
    }

    /** Chases -> spawns a minion -> minion rises -> fades -> discards. */
    private void driveCycle(class_3218 level, BossBattleSession session, int cycleTick) {
        for (Ghost g : ghosts) {
            // A ghost whose shadow is no longer alive is skipped entirely, including its minion
            // updates and the contact damage below.
            if (!g.shadow.method_5805()) {
                continue;
            }

            if (cycleTick < FOLLOW_END) {
                // Speed grows linearly over the first 40 ticks. Example: at cycleTick 20 it is
                // 0.15, and from 40 to 69 it stays at 0.3.
                double speed = RUN_SPEED * Math.min(1.0, cycleTick / (double) RAMP_TICKS);
                if (level.method_18470(g.target) instanceof class_3222 p && p.method_5805()) {
                    CsBossAttackLib.chase(g.shadow, p.method_23317(), p.method_23318(), p.method_23321(),
                        CsBossAttackLib.homingStep(g.shadow, p.method_23317(), p.method_23321(), speed));
                }
            } else if (cycleTick == RISE_START) {
                g.shadowY = g.shadow.method_23318();
                // The minion starts two blocks below the shadow, so it can climb back up to the
                // shadow's height during the rise.
                class_243 pos = new class_243(g.shadow.method_23317(), g.shadowY - MINION_DROP, g.shadow.method_23321());
                g.minion = session.spawnMinion(level, pos, 2.5);
                // Alpha zero keeps it invisible on its spawn tick; the next tick makes it visible.
                g.minion.setAlpha(0.0F);
                if (level.method_18470(g.target) instanceof class_3222 tp) {
                    // Turns at once toward the target's position, whether or not that player is
                    // still alive.
                    g.minion.faceTargetInstant(tp.method_19538());
                }
                CsBossAttackLib.sound(level, pos.field_1352, pos.field_1351, pos.field_1350,
                    "minecraft:entity.vex.charge", class_3419.field_15251, 1.2F, 0.7F);
            } else if (cycleTick == RISE_START + 1) {
                if (g.minion != null && g.minion.method_5805()) {
                    g.minion.setAlpha(1.0F);
                }
            } else if (cycleTick > RISE_START && cycleTick < RISE_END) {
                if (g.minion != null && g.minion.method_5805()) {
                    double progress = (cycleTick - RISE_START) / (double) (RISE_END - RISE_START);
                    g.minion.method_5814(g.shadow.method_23317(),
                        g.shadowY - MINION_DROP + MINION_DROP * progress, g.shadow.method_23321());
                }
            } else if (cycleTick >= RISE_END && cycleTick < FADE_END) {
                // Alpha falls by 0.1 per tick, from 1.0 at tick 90 to 0.1 at tick 99, before both
                // are discarded at 100.
                float alpha = 1.0F - (cycleTick - RISE_END) / (float) (FADE_END - RISE_END);
                g.shadow.setAlpha(alpha);
                if (g.minion != null && g.minion.method_5805()) {
                    g.minion.setAlpha(alpha);
                }
            } else if (cycleTick == FADE_END) {
                g.shadow.method_31472();
                if (g.minion != null && g.minion.method_5805()) {
                    g.minion.method_31472();
                }
            }

            // From spawn through the last fade tick (80 to 99), the minion keeps turning toward
            // its target. It also hurts every alive participant whose box overlaps its own, not
            // only the target, on every tick of contact, even at tick 80 while it is still
            // invisible.
            if (g.minion != null && g.minion.method_5805() && cycleTick >= RISE_START && cycleTick < FADE_END) {
                if (level.method_18470(g.target) instanceof class_3222 tp) {
                    g.minion.faceTarget(tp.method_19538());
                }
                for (class_3222 p : session.aliveParticipants(level)) {
                    if (p.method_5829().method_994(g.minion.method_5829())) {
                        CsBossDamage.hurt(p, session, MINION_DAMAGE);
                    }
                }
            }
        }
    }

    @Override
    public AttackCategory category() {
        return AttackCategory.TARGETED;
    }

    @Override
    public boolean isDone() {
        return done;
    }
}
