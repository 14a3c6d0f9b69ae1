/*
 * Runs three charge-and-blast cycles over seven colored ring zones centered on the boss's starting
 * position. begin spawns the rings and fixes the band width. tick, called once per server tick,
 * uses the CYCLE_START offsets to pick a safe color, make the boss glow in it, blast every other
 * zone and return to idle. The safe index carries over between cycles, so each pick depends on the
 * previous one. After DURATION ticks the rings are discarded, the glow is cleared and isDone turns
 * true.
 */
package teltero.cobblesafari.csboss.attack;

import java.util.ArrayList;
import java.util.List;

import teltero.cobblesafari.csboss.BossBattleSession;
import teltero.cobblesafari.csboss.CsBossDamage;
import teltero.cobblesafari.entity.csboss.CsBossEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackZoneRingEntity;

import net.minecraft.class_124;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/**
 * Rainbow arc: the arena is split into concentric ring bands, one per color.
 * The boss glows a random color; after the charge every band except the one of
 * that color erupts and damages the players standing in it. Repeats once per
 * charge cycle.
 */
public class JumpRainbowArcAttack implements CsBossAttack {

    /**
     * Index i is both a color and a ring, so FORMATS[safe] colors the glow and rings[safe] is the
     * spared zone.
     */
    private static final class_124[] FORMATS = {
            class_124.field_1061, class_124.field_1065, class_124.field_1054,
            class_124.field_1060, class_124.field_1075, class_124.field_1078,
            class_124.field_1076};
    private static final String TEAM_PREFIX = "csboss_rainbow_";
    /**
     * Ring 0 spans bands 0 and 1, so seven rings cover eight bands; blast maps band k to ring
     * max(0, k-1).
     */
    private static final int BANDS = FORMATS.length + 1; // 8 bands for 7 colors
    private static final int MAX_COLOR_JUMP = 3;
    /**
     * One entry per cycle, and the first cycle gets the longest warning.
     */
    private static final int[] CHARGE_TICKS = {80, 60, 60};
    private static final int BLAST_TICKS = 8;
    private static final int REST_TICKS = 8;
    /**
     * The static block fills this with 0, 96 and 172: each cycle takes its charge ticks plus 8
     * blast and 8 rest ticks.
     */
    private static final int[] CYCLE_START = new int[CHARGE_TICKS.length];
    /**
     * This is 240, because the last cycle's rest ticks are dropped.
     */
    private static final int DURATION;

    private static final float IDLE_ALPHA = 0.20F;
    private static final float CHARGE_ALPHA = 0.50F;
    private static final float BLAST_ALPHA = 0.90F;
    private static final double HIT_HEIGHT = 3.0;
    private static final float DAMAGE = 5.0F;

    private final String id;
    private final AttackZoneRingEntity[] rings = new AttackZoneRingEntity[FORMATS.length];

    private double cx;
    private double cz;
    private double floorY;
    private double bandWidth;
    /**
     * While this is -1, nextSafe offers every color.
     */
    private int safe = -1;
    private int tick;
    private boolean done;

    public JumpRainbowArcAttack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    @Override
    public AttackCategory category() {
        return AttackCategory.AREA;
    }

    @Override
    public void begin(class_3218 level, BossBattleSession session, CsBossEntity boss) {
        tick = 0;
        done = false;
        safe = -1;
        cx = boss.method_23317();
        cz = boss.method_23321();
        floorY = session.getFloorY();
        double half = session.getPlayerRadius();
        // Example: a player radius of 24 gives bands 3 blocks wide.
        bandWidth = half / BANDS;
        for (int i = 0; i < FORMATS.length; i++) {
            // Ring i>0 starts at band i+1, so with 3-block bands ring 2 covers 9 to 12 blocks.
            float inner = i == 0 ? 0.0F : (float) ((i + 1) * bandWidth);
            // The last ring reaches one block past the square's corner distance, which matches
            // blast clamping far players into zone 6.
            float outer = i == FORMATS.length - 1 ? (float) (half * Math.sqrt(2.0) + 1.0)
                    : (float) ((i + 2) * bandWidth);
            rings[i] = session.trackAttackEntity(AttackZoneRingEntity.spawn(level, cx, floorY, cz,
                    session.getId(), inner, outer, color(FORMATS[i]), IDLE_ALPHA, DURATION + 20));
        }
    }

    @Override
    public void tick(class_3218 level, BossBattleSession session, CsBossEntity boss) {
        if (done) return;

        // The cycles' event windows never overlap, so each tick fires at most one event.
        for (int i = 0; i < CYCLE_START.length; i++) {
            int t = tick - CYCLE_START[i];
            if (t == 0) {
                safe = nextSafe(level);
                setAlpha(CHARGE_ALPHA, -1);
                glow(level, boss, FORMATS[safe]);
                boss.triggerAttackAnimation();
                CsBossAttackLib.sound(level, cx, floorY + 1.0, cz,
                        "minecraft:block.amethyst_block.chime", class_3419.field_15251, 2.0F,
                        0.6F + safe * 0.1F);
            } else if (t == CHARGE_TICKS[i]) {
                blast(level, session);
            } else if (t == CHARGE_TICKS[i] + BLAST_TICKS) {
                setAlpha(IDLE_ALPHA, -1);
                unglow(level, boss);
            }
        }

        tick++;
        if (tick >= DURATION) {
            unglow(level, boss);
            for (AttackZoneRingEntity ring : rings) {
                if (ring != null && ring.method_5805()) ring.method_31472();
            }
            done = true;
        }
    }

    /** Next safe color: different from the current one and within the jump cap. */
    private int nextSafe(class_3218 level) {
        List<Integer> options = new ArrayList<>();
        for (int c = 0; c < FORMATS.length; c++) {
            // After the first pick, the new color must differ from the current one and lie within
            // three indices. From 1 the options are 0, 2, 3 and 4, so with seven colors the list
            // is never empty.
            if (c != safe && (safe < 0 || Math.abs(c - safe) <= MAX_COLOR_JUMP)) {
                options.add(c);
            }
        }
        return options.get(level.method_8409().method_43048(options.size()));
    }

    private void blast(class_3218 level, BossBattleSession session) {
        // The safe ring stays at charge alpha while the other six flash.
        setAlpha(BLAST_ALPHA, safe);
        CsBossAttackLib.sound(level, cx, floorY + 1.0, cz, "minecraft:entity.firework_rocket.blast",
                class_3419.field_15251, 2.0F, 0.8F);
        for (class_3222 p : session.aliveParticipants(level)) {
            double dx = p.method_23317() - cx;
            double dz = p.method_23321() - cz;
            // Example: 10 blocks out with 3-block bands is band 3, which maps to zone 2. Distances
            // beyond the last band clamp to band 7, which maps to zone 6.
            int band = Math.min(BANDS - 1, (int) Math.floor(Math.sqrt(dx * dx + dz * dz) / bandWidth));
            int zone = Math.max(0, band - 1);
            // Players more than 3 blocks above or below the floor escape the hit whatever their
            // zone.
            if (zone != safe && Math.abs(p.method_23318() - floorY) <= HIT_HEIGHT) {
                CsBossDamage.hurt(p, session, DAMAGE);
            }
        }
    }

    /**
     * The ring at index except keeps CHARGE_ALPHA, and -1 applies alpha to every live ring.
     */
    private void setAlpha(float alpha, int except) {
        for (int i = 0; i < rings.length; i++) {
            if (rings[i] != null && rings[i].method_5805()) {
                rings[i].setAlpha(i == except ? CHARGE_ALPHA : alpha);
            }
        }
    }

    /**
     * Each color has its own scoreboard team, created and colored on first use and reused
     * afterwards.
     */
    private static void glow(class_3218 level, CsBossEntity boss, class_124 format) {
        class_269 scoreboard = level.method_14170();
        String name = TEAM_PREFIX + format.method_537();
        class_268 team = scoreboard.method_1153(name);
        if (team == null) {
            team = scoreboard.method_1171(name);
            team.method_1141(format);
        }
        scoreboard.method_1172(boss.method_5820(), team);
        boss.method_5834(true);
    }

    private static void unglow(class_3218 level, CsBossEntity boss) {
        boss.method_5834(false);
        class_269 scoreboard = level.method_14170();
        class_268 team = scoreboard.method_1164(boss.method_5820());
        // The boss leaves its team only if the name carries this attack's prefix, so teams
        // assigned elsewhere are kept.
        if (team != null && team.method_1197().startsWith(TEAM_PREFIX)) {
            scoreboard.method_1157(boss.method_5820(), team);
        }
    }

    private static int color(class_124 format) {
        // Formats without a color value fall back to white.
        Integer c = format.method_532();
        return c == null ? 0xFFFFFF : c;
    }

    @Override
    public boolean isDone() {
        return done;
    }

    static {
        int t = 0;
        for (int i = 0; i < CHARGE_TICKS.length; i++) {
            CYCLE_START[i] = t;
            t += CHARGE_TICKS[i] + BLAST_TICKS + REST_TICKS;
        }
        DURATION = t - REST_TICKS;
    }
}
