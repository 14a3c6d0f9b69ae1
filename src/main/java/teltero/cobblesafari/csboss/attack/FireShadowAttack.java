/*
 * Runs a two-cycle attack in which each living participant gets a shadow at their feet that homes
 * on them, freezes, and then becomes the base of a damaging flame column. tick() advances one
 * counter from begin and splits it into a cycle index and an offset within the cycle. spawnCycle
 * fills the shadow list at offset 0, and driveCycle picks the phase from the offset. The shadow
 * list and each shadow's hit set are shared by these methods for the length of one cycle. begin
 * must run before the first tick, and isDone turns true on the call where the counter reaches 240.
 */
package teltero.cobblesafari.csboss.attack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import teltero.cobblesafari.csboss.BossBattleSession;
import teltero.cobblesafari.entity.csboss.CsBossEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackShadowEntity;

import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/**
 * The shadow-fire attack runs through two cycles.
 * <p>
 * Each cycle spawns one shadow per living participant, at that player's position.
 * The shadow chases its player until it freezes, the boss plays its attack
 * animation, then a flame column erupts above the shadow, damaging players
 * inside it once per cycle. The shadow is discarded when the column ends.
 */
public class FireShadowAttack implements CsBossAttack {

    /**
     * Offsets within one cycle, counted from cycleTick 0 when the shadows spawn: chasing stops and
     * the boss animates at 60, the column burns on ticks 80 to 109, and the shadows are discarded
     * at 110. COLUMN_END equals DISCARD_AT, so the column branch is over before the discard branch
     * runs.
     */
    private static final int FREEZE_AT    = 60;
    private static final int COLUMN_START = 80;
    private static final int COLUMN_END   = 110;
    private static final int DISCARD_AT   = 110;

    /**
     * Two spare ticks after the discard make each cycle 112 ticks. With two cycles and the 16-tick
     * delay, done turns true on tick 240, so ticks 224 to 240 only wait.
     */
    private static final int CYCLE_LEN  = DISCARD_AT + 2;
    private static final int END_DELAY  = 16;
    private static final int CYCLES     = 2;

    private static final double COLUMN_RADIUS = 1.0;
    private static final double COLUMN_HEIGHT = 4.0;
    private static final float  FIRE_DAMAGE = 3.0F;
    /**
     * Sixty ticks is three seconds at the game's 20 ticks per second; it is handed to the column
     * helper along with the damage.
     */
    private static final int    FIRE_TICKS = 20 * 3;

    /** One player's shadow and the players it has already hit. */
    private record Shadow(AttackShadowEntity entity, UUID target, Set<UUID> hit) {}

    private final String id;
    /**
     * Holds only the current cycle's shadows; spawnCycle empties it before refilling.
     */
    private final List<Shadow> shadows = new ArrayList<>();
    private int cycles;
    private int tick;
    private boolean done;

    public FireShadowAttack(String id) {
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
        shadows.clear();
        cycles = CYCLES;
    }

    @Override
    public void tick(class_3218 level, BossBattleSession session, CsBossEntity boss) {
        if (done) {
            return;
        }
        // Example: tick 150 gives cycleIndex 1 and cycleTick 38, so the second set of shadows is
        // still chasing.
        int cycleTick = tick % CYCLE_LEN;
        int cycleIndex = tick / CYCLE_LEN;

        if (cycleIndex < cycles && cycleTick == 0) {
            spawnCycle(level, session);
        }
        if (cycleIndex < cycles) {
            driveCycle(level, session, boss, cycleTick);
        }

        // Checked before the increment, so tick 240 is the last call that does anything; after it
        // the early return makes tick a no-op.
        if (tick >= cycles * CYCLE_LEN + END_DELAY) {
            done = true;
        }
        tick++;
    }

    /** Spawns one shadow per player, locked on that player. */
    private void spawnCycle(class_3218 level, BossBattleSession session) {
        // The previous cycle's shadows were discarded at cycleTick 110, so only the references are
        // dropped here. Each new Shadow gets a fresh hit set, so last cycle's hits carry no weight
        // in this one.
        shadows.clear();
        for (class_3222 p : session.aliveParticipants(level)) {
            AttackShadowEntity e = AttackShadowEntity.spawn(
                level, p.method_23317(), p.method_23318(), p.method_23321(), session.getId());
            session.trackAttackEntity(e);
            shadows.add(new Shadow(e, p.method_5667(), new HashSet<>()));
            CsBossAttackLib.sound(level, p.method_23317(), p.method_23318(), p.method_23321(),
                "minecraft:block.fire.ambient", class_3419.field_15251, 0.8F, 1.2F);
        }
    }

    /** Phase by phase: chase, animate, column eruption, discard. */
    private void driveCycle(class_3218 level, BossBattleSession session, CsBossEntity boss, int cycleTick) {
        // Telegraph particles rise from every living shadow on ticks 0 to 79, through both the
        // chase and the frozen wait.
        if (cycleTick < COLUMN_START) {
            for (Shadow s : shadows) {
                if (s.entity.method_5805()) {
                    CsBossAttackLib.risingTelegraph(level,
                        s.entity.method_23317(), s.entity.method_23318(), s.entity.method_23321(),
                        class_2398.field_11240);
                }
            }
        }

        if (cycleTick < FREEZE_AT) {
            for (Shadow s : shadows) {
                if (!s.entity.method_5805()) {
                    continue;
                }
                // The target is looked up by UUID each tick. If it is gone or dead, the shadow
                // stays where it is. Ticks 61 to 79 match no branch, so all shadows hold still
                // then.
                if (level.method_18470(s.target) instanceof class_3222 p && p.method_5805()) {
                    CsBossAttackLib.chase(s.entity, p.method_23317(), p.method_23318(), p.method_23321(),
                        CsBossAttackLib.homingStep(s.entity, p.method_23317(), p.method_23321(), 0.45));
                }
            }
        } else if (cycleTick == FREEZE_AT) {
            boss.triggerAttackAnimation();
        } else if (cycleTick >= COLUMN_START && cycleTick < COLUMN_END) {
            for (Shadow s : shadows) {
                if (!s.entity.method_5805()) {
                    continue;
                }
                double x = s.entity.method_23317();
                double y = s.entity.method_23318();
                double z = s.entity.method_23321();
                if (cycleTick == COLUMN_START) {
                    CsBossAttackLib.sound(level, x, y, z,
                        "cobblemon:move.eruption.actor", class_3419.field_15251, 1.3F, 1.0F);
                }
                CsBossAttackLib.flameColumn(level, x, y, z, COLUMN_HEIGHT);
                // Each shadow hands over its own hit set, so what one column records does not
                // affect another shadow's column.
                CsBossAttackLib.damagePlayersInColumnOnce(level, session, x, y, z,
                    COLUMN_RADIUS, COLUMN_HEIGHT, level.method_48963().method_48794(), FIRE_DAMAGE, FIRE_TICKS, s.hit);
            }
        } else if (cycleTick == DISCARD_AT) {
            for (Shadow s : shadows) {
                if (s.entity.method_5805()) {
                    s.entity.method_31472();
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
