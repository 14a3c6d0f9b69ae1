/*
 * Spawns fire columns along two spiral arms around the boss's starting position. Arm A emits
 * during ticks 0-94 and arm B during ticks 115-209. Every queued column then ages through a
 * 20-tick warning and a 10-tick eruption before it is dropped. Both arms share the columns list
 * and the emitted counter, while each Spiral keeps its own angle between ticks. The 240-tick
 * duration outlasts the last possible column, which expires at tick 239.
 */
package teltero.cobblesafari.csboss.attack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import teltero.cobblesafari.csboss.BossBattleSession;
import teltero.cobblesafari.entity.csboss.CsBossEntity;

import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3419;

/**
 * Sacred Fire: two counter-rotating spiral arms, started on opposite sides, emit
 * fire columns across the arena one after the other. Each column warns for a
 * second, then erupts for half a second and hits each player at most once.
 */
public class JumpSacredFireAttack implements CsBossAttack {

    private static final int SPIRAL_A_START = 0;
    /**
     * Arm B starts 20 ticks after arm A's emission window closes.
     */
    private static final int SPIRAL_B_START = 115;
    private static final int EMIT_TICKS = 95;
    private static final int COLUMNS_PER_TICK = 4;
    /**
     * The radius grows by this much per full turn, so neighbouring loops of one arm lie 5 blocks
     * apart.
     */
    private static final double ARM_SPACING = 5.0;
    private static final double COLUMN_STEP = 2.0;
    private static final double START_RADIUS = 2.0;

    private static final int WARN_TICKS = 20;
    private static final int ERUPT_TICKS = 10;
    private static final double COLUMN_RADIUS = 1.0;
    private static final double COLUMN_HEIGHT = 3.0;
    private static final float DAMAGE = 5.0F;
    private static final int FIRE_TICKS = 60;

    private static final int DURATION = 240;

    private final String id;
    private final List<Column> columns = new ArrayList<>();

    private Spiral spiralA;
    private Spiral spiralB;
    private double cx;
    private double cz;
    private double floorY;
    private int emitted;
    private int tick;
    private boolean done;

    public JumpSacredFireAttack(String id) {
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
        columns.clear();
        emitted = 0;
        cx = boss.method_23317();
        cz = boss.method_23321();
        floorY = session.getFloorY();
        // Arm B starts half a turn from arm A and turns the other way.
        double start = level.method_8409().method_43058() * Math.PI * 2.0;
        spiralA = new Spiral(start, 1.0);
        spiralB = new Spiral(start + Math.PI, -1.0);
    }

    @Override
    public void tick(class_3218 level, BossBattleSession session, CsBossEntity boss) {
        if (done) return;

        double half = session.getPlayerRadius();
        // Columns stop once an arm's radius from the boss passes the arena square's
        // center-to-corner distance.
        double maxRadius = half * Math.sqrt(2.0);
        class_243 c = session.getArenaCenter();

        if (tick >= SPIRAL_A_START && tick < SPIRAL_A_START + EMIT_TICKS) {
            emit(spiralA, maxRadius, c, half);
        }
        if (tick >= SPIRAL_B_START && tick < SPIRAL_B_START + EMIT_TICKS) {
            emit(spiralB, maxRadius, c, half);
        }

        if (tick == SPIRAL_A_START || tick == SPIRAL_B_START) {
            boss.triggerAttackAnimation();
        }
        if (tick % 20 == 0) {
            CsBossAttackLib.sound(level, cx, floorY + 1.0, cz, "cobblemon:move.fireblast.actor",
                    class_3419.field_15251, 1.2F, 1.3F);
        }

        // Columns emitted this tick are handled at once, at age 0.
        Iterator<Column> it = columns.iterator();
        while (it.hasNext()) {
            Column col = it.next();
            int age = tick - col.start;
            // Example: a column started at tick 40 warns until tick 59, erupts from 60 to 69 and
            // is removed at tick 70.
            if (age >= WARN_TICKS + ERUPT_TICKS) {
                it.remove();
                continue;
            }

            class_2400 flame = col.blue ? class_2398.field_22246
                    : class_2398.field_11240;
            if (age < WARN_TICKS) {
                // warning: sparse embers on the ground mark
                if (age % 4 == 0) {
                    level.method_14199(flame, col.x, floorY + 0.1, col.z, 1, 0.2, 0.0, 0.2, 0.0);
                }
                continue;
            }

            if (age % 2 == 0) {
                for (double dy = 0.0; dy < COLUMN_HEIGHT; dy += 1.0) {
                    level.method_14199(flame, col.x, floorY + dy, col.z, 3, 0.3, 0.3, 0.3, 0.03);
                }
            }
            // Runs on every eruption tick, passing the column's hit set so a player is hurt at
            // most once per column.
            CsBossAttackLib.damagePlayersInColumnOnce(level, session, col.x, floorY, col.z,
                    COLUMN_RADIUS, COLUMN_HEIGHT, level.method_48963().method_48794(), DAMAGE, FIRE_TICKS,
                    col.hit);
        }

        tick++;
        if (tick >= DURATION) done = true;
    }

    private void emit(Spiral s, double maxRadius, class_243 c, double half) {
        for (int i = 0; i < COLUMNS_PER_TICK; i++) {
            double r = s.radius();
            // This returns before theta advances, so once an arm is past maxRadius every later
            // call returns at once.
            if (r > maxRadius) return;
            double angle = s.startAngle + s.sign * s.theta;
            double x = cx + Math.cos(angle) * r;
            double z = cz + Math.sin(angle) * r;
            // only spawn columns inside the arena square
            if (Math.abs(x - c.field_1352) <= half && Math.abs(z - c.field_1350) <= half) {
                // emitted counts only spawned columns across both arms, so every second column is
                // blue. Skipped columns still advance theta.
                columns.add(new Column(x, z, tick, emitted++ % 2 == 1));
            }
            // advance by roughly COLUMN_STEP of arc length along the spiral
            double b = ARM_SPACING / (2.0 * Math.PI);
            // For r = a + bθ the arc length per radian is sqrt(r² + b²), so this step covers about
            // 2 blocks. At r = 2, b ≈ 0.80, so theta grows by about 0.93.
            s.theta += COLUMN_STEP / Math.sqrt(r * r + b * b);
        }
    }

    @Override
    public boolean isDone() {
        return done;
    }

    private static final class Spiral {
        final double startAngle;
        final double sign;
        double theta;

        Spiral(double startAngle, double sign) {
            this.startAngle = startAngle;
            this.sign = sign;
        }

        double radius() {
            // The radius starts at 2 blocks and grows by 5 blocks per full turn.
            return START_RADIUS + ARM_SPACING / (2.0 * Math.PI) * theta;
        }
    }

    private static final class Column {
        final double x;
        final double z;
        final int start;
        final boolean blue;
        /**
         * UUIDs of the players this column has already damaged.
         */
        final Set<UUID> hit = new HashSet<>();

        Column(double x, double z, int start, boolean blue) {
            this.x = x;
            this.z = z;
            this.start = start;
            this.blue = blue;
        }
    }
}
