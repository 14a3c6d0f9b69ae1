package teltero.cobblesafari.csboss.attack;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import teltero.cobblesafari.csboss.BossBattleSession;
import teltero.cobblesafari.csboss.CsBossDamage;
import teltero.cobblesafari.entity.csboss.CsBossEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackPileProjectileEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackShadowEntity;
import teltero.cobblesafari.entity.csboss.attacks.PileKind;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

/**
 * A rain of fire blasts that scorch the arena.
 * <p>
 * Two volleys. Each volley lobs four projectiles; every one has a shadow
 * marking its landing spot and lands after {@value #FLIGHT_TICKS} ticks.
 * Each impact plays fire particles and lays a star of scorched blocks that
 * burns ({@value #HIT_DAMAGE} damage plus fire) any player standing on it.
 */
public class FireBlastAttack implements CsBossAttack {

    /** Volleys per attack. */
    private static final int WAVES = 2;
    /** Ticks between the two volleys. */
    private static final int WAVE_INTERVAL = 120;
    /** Projectiles per volley — each with its own shadow and landing star. */
    private static final int FIREBALLS = 4;
    /** Ticks from launch to impact. */
    private static final int FLIGHT_TICKS = 30;
    /** Blocks the lob rises above the straight chord. */
    private static final double ARC_HEIGHT = 8.0;
    /** 2½ hearts. */
    private static final float HIT_DAMAGE = 5.0F;
    /** Burn time: 3 s. */
    private static final int FIRE_TICKS = 60;
    /** Minimum distance of a landing spot from the boss. */
    private static final double MIN_DIST = 6.0;
    /** Random angular offset applied to each shot, radians (either side). */
    private static final double JITTER = Math.toRadians(20.0);
    /** Total length of the attack in ticks. */
    private static final int DURATION = 240;

    /** One pending shot's impact bookkeeping. */
    private record Pending(class_243 target, int impactAt, AttackShadowEntity shadow) {}

    private final String id;
    private final List<Pending> pending = new ArrayList<>();
    private final CsBossTileField tiles = new CsBossTileField();
    private int tick;
    private boolean done;

    public FireBlastAttack(String id) {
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
        // Resetting all state here lets one instance run the attack again.
        tick = 0;
        done = false;
        pending.clear();
        tiles.clear();
    }

    @Override
    public void tick(class_3218 level, BossBattleSession session, CsBossEntity boss) {
        if (done) return;

        // Open each volley at its own time.
        if (tick % WAVE_INTERVAL == 0 && tick / WAVE_INTERVAL < WAVES) {
            launchWave(level, session, boss);
        }

        // Fireball lobs: impact when their flight time is up.
        for (Pending p : new ArrayList<>(pending)) {
            // The test is for exact equality. This only works because tick rises by one per call
            // and every impactAt is set in the future.
            if (p.impactAt() != tick) continue;
            impact(level, session, p);
            pending.remove(p);
        }

        // Star tiles: fire damage and ignition for players standing on them.
        tiles.tick(level, session, tick,
            (player, batch) -> {
                CsBossDamage.hurt(player, session, level.method_48963().method_48794(), HIT_DAMAGE);
                // Ignite only if the hit left the player still in the fight.
                if (CsBossDamage.stillInFight(player, level)) {
                    // Taking the max keeps a longer burn that is already running instead of
                    // cutting it to 60 ticks.
                    player.method_20803(Math.max(player.method_20802(), FIRE_TICKS));
                }
            });

        // The last impact lands at tick 150 (120 + 30), well before 240.
        if (++tick >= DURATION) {
            done = true;
        }
    }

    /** One arcing volley: four shadowed fireballs aimed at scattered landing columns. */
    private void launchWave(class_3218 level, BossBattleSession session, CsBossEntity boss) {
        class_5819 rng = level.method_8409();
        int triggerY = session.getFloorY();
        // The floor of 7 keeps the range above MIN_DIST. For example, a radius of 20 gives landing
        // distances in [6, 17), and a radius of 8 gives [6, 7).
        double maxDist = Math.max(7.0, session.getPlayerRadius() - 3.0);
        double base = rng.method_43058() * Math.PI * 2.0;
        class_243 origin = boss.method_19538().method_1031(0.0, 2.0, 0.0);
        for (int i = 0; i < FIREBALLS; i++) {
            // Quarter-turn spacing around the boss, plus a random jitter.
            double angle = base + i * (Math.PI / 2.0)
                + (rng.method_43058() * 2.0 - 1.0) * JITTER;
            double dist = MIN_DIST + rng.method_43058() * (maxDist - MIN_DIST);
            double x = boss.method_23317() + Math.cos(angle) * dist;
            double z = boss.method_23321() + Math.sin(angle) * dist;
            var surface = CsBossSurfaceScanner.findSurfaceColumn(
                level, (int) Math.floor(x), (int) Math.floor(z), triggerY, 3);
            // Aim one block above the surface block, or at the floor Y if no surface is found.
            double y = surface != null ? surface.method_10264() + 1.0 : triggerY;
            class_243 target = new class_243(x, y, z);
            // Every lob has its own shadow at the landing spot.
            AttackShadowEntity shadow = session.trackAttackEntity(
                AttackShadowEntity.spawn(level, x, y, z, session.getId(), true));
            session.trackAttackEntity(AttackPileProjectileEntity.spawn(
                level, origin, target, session.getId(), PileKind.FIRE,
                FLIGHT_TICKS, ARC_HEIGHT, 1, HIT_DAMAGE));
            // Impact is keyed to the tick count at launch, not to the projectile entity.
            pending.add(new Pending(target, tick + FLIGHT_TICKS, shadow));
        }
        boss.triggerAttackAnimation();
        // Fire Blast sound at launch.
        CsBossAttackLib.sound(level, boss.method_23317(), boss.method_23318(), boss.method_23321(),
            "cobblemon:move.fireblast.actor", class_3419.field_15251, 1.6f, 1.0f);
    }

    /** The lob lands: hide its shadow, burst into flames and lay the scorch star. */
    private void impact(class_3218 level, BossBattleSession session, Pending p) {
        // The shadow may already be gone, so it is only removed while it still exists.
        if (p.shadow().method_5805()) p.shadow().method_31472();
        class_243 at = p.target();
        // Fire Blast particle effects at the impact.
        for (int i = 1; i <= 4; i++) {
            CsBossAttackLib.snowstorm(level, "cobblemon:daimonji" + i, at);
        }
        CsBossAttackLib.sound(level, at.field_1352, at.field_1351, at.field_1350,
            "cobblemon:move.fireblast.target", class_3419.field_15251, 1.4f, 1.0f);
        // Lay the star's cells on the surface; cells without a surface are skipped.
        List<class_2338> surfaces = new ArrayList<>();
        int triggerY = session.getFloorY();
        // Every impact rolls its own rotation, so stars from the same volley differ.
        for (int[] cell : starCells(level.method_8409().method_43058() * Math.PI * 2.0)) {
            var surface = CsBossSurfaceScanner.findSurfaceColumn(level,
                (int) Math.floor(at.field_1352) + cell[0], (int) Math.floor(at.field_1350) + cell[1],
                triggerY, 3);
            if (surface != null) surfaces.add(surface);
        }
        tiles.place(level, surfaces, ModBlocks.CSBOSS_SCORCHED.method_9564(),
            tick, 30, 30);
    }

    /** Star around an impact: a 9-cell horizontal bar, a 3-cell vertical bar
        and two diagonals, rotated by {@code angle}; duplicate cells are dropped. */
    private static List<int[]> starCells(double angle) {
        // Unrotated, this gives 20 cells: 9 on the bar, 3 on the stem toward +v, and 8 on two
        // diagonals toward -v.
        List<double[]> local = new ArrayList<>();
        for (int u = -4; u <= 4; u++) {
            local.add(new double[]{u, 0});
        }
        for (int v = 1; v <= 3; v++) {
            local.add(new double[]{0, v});
        }
        for (int k = 1; k <= 4; k++) {
            local.add(new double[]{-k, -k});
            local.add(new double[]{k, -k});
        }
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        Set<Long> seen = new LinkedHashSet<>();
        List<int[]> out = new ArrayList<>();
        for (double[] c : local) {
            int dx = (int) Math.round(c[0] * cos - c[1] * sin);
            int dz = (int) Math.round(c[0] * sin + c[1] * cos);
            // dz is masked to its low 32 bits so a negative dz doesn't sign-extend over dx in the
            // packed key. Rounding after rotation can map two star cells onto one block, and this
            // keeps only the first.
            if (seen.add(((long) dx << 32) ^ (dz & 0xFFFFFFFFL))) {
                out.add(new int[]{dx, dz});
            }
        }
        return out;
    }

    @Override
    public boolean isDone() {
        return done;
    }
}
