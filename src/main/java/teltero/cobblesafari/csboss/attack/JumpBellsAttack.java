/*
 * Spawns a small set of bell entities above scattered points around the boss, then advances them
 * on one shared tick counter that begin must reset first. Each tick lowers every unbroken bell
 * toward the floor height recorded at spawn, fires a shockwave from that floor level on each ring
 * tick, and counts toward DURATION. On reaching DURATION, the unbroken bells heal the boss and are
 * removed. If every bell breaks earlier and the battle does not allow simultaneous attacks, the
 * attack ends at once without healing.
 */
package teltero.cobblesafari.csboss.attack;

import java.util.ArrayList;
import java.util.List;

import teltero.cobblesafari.csboss.BossBattleManager;
import teltero.cobblesafari.csboss.BossBattleSession;
import teltero.cobblesafari.entity.csboss.CsBossEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackBellEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackShockwaveEntity;

import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3419;

/**
 * Des cloches tombent autour du boss ; une fois au sol, elles sonnent trois fois, chaque
 * sonnerie lâchant une onde de choc. Les cloches encore intactes à la fin soignent le boss.
 */
public class JumpBellsAttack implements CsBossAttack {

    private static final int MAX_BELLS = 4;
    private static final double MIN_FROM_BOSS = 6.0;
    private static final double MIN_BETWEEN = 8.0;
    private static final double DROP_HEIGHT = 12.0;
    private static final double HOVER = 1.5;
    private static final int DROP_TICKS = 20;

    /**
     * Compared with the tick value before its increment, so rings come well after the drop ends at
     * DROP_TICKS.
     */
    private static final int[] RING_TICKS = {60, 120, 180};
    private static final int SHOCKWAVE_COLOR = 0xF2C744;
    private static final float SHOCKWAVE_DAMAGE = 3f;
    private static final int HEAL_PERCENT = 5;
    private static final int DURATION = 240;

    private record Bell(AttackBellEntity entity, double floorY) {}

    private final String id;
    private final List<Bell> bells = new ArrayList<>();
    private int tick;
    private boolean done;

    public JumpBellsAttack(String id) {
        this.id = id;
    }

    public String id() { return id; }
    @Override public AttackCategory category() { return AttackCategory.SPREAD; }

    @Override
    public void begin(class_3218 world, BossBattleSession battle, CsBossEntity boss) {
        this.tick = 0;
        this.done = false;
        bells.clear();

        int triggerY = battle.getFloorY();
        class_243 center = new class_243(boss.method_23317(), triggerY, boss.method_23321());
        // Keeps bells inside the player area but never tighter than 8 blocks, e.g. a player radius
        // of 20 gives 18 and one of 6 gives 8.
        double radius = Math.max(8.0, battle.getPlayerRadius() - 2.0);

        // Une cloche pour deux joueurs vivants, au plus MAX_BELLS.
        int players = Math.max(1, battle.aliveParticipants(world).size());
        // Rounds up, so 1 player gives 1 bell, 3 give 2 and 8 or more hit the cap of 4; the
        // Math.max above guarantees at least one.
        int count = Math.min(MAX_BELLS, (players + 1) / 2);

        // Requests four times the needed points so that rejecting those too close to the boss
        // still usually leaves enough; otherwise fewer bells spawn.
        for (class_243 p : CsBossAttackLib.scatterPoints(center, radius, count * 4, MIN_BETWEEN, world.method_8409())) {
            if (bells.size() >= count) {
                break;
            }
            if (p.method_1022(center) < MIN_FROM_BOSS) {
                continue;
            }
            class_2338 surface = CsBossSurfaceScanner.findSurfaceColumn(world,
                    (int) Math.floor(p.field_1352), (int) Math.floor(p.field_1350), triggerY, 3);
            // Lands one block above the found surface block, or on the arena floor height when no
            // surface is found in the scanned column.
            double floorY = surface != null ? surface.method_10264() + 1.0 : triggerY;
            // The spawn height equals the drop formula at tick 0, so the first tick causes no
            // jump.
            AttackBellEntity entity = battle.trackAttackEntity(AttackBellEntity.spawn(
                    world, p.field_1352, floorY + HOVER + DROP_HEIGHT, p.field_1350, battle.getId()));
            bells.add(new Bell(entity, floorY));
        }
        boss.triggerAttackAnimation();
    }

    @Override
    public void tick(class_3218 world, BossBattleSession battle, CsBossEntity boss) {
        if (done) {
            return;
        }

        for (Bell bell : bells) {
            AttackBellEntity e = bell.entity;
            if (e.isBroken()) {
                continue;
            }
            if (tick <= DROP_TICKS) {
                // Linear descent: tick 0 gives floorY + 13.5, tick 10 gives floorY + 7.5 and tick
                // 20 gives floorY + 1.5, the resting height.
                double y = bell.floorY + HOVER + DROP_HEIGHT * (1.0 - tick / (double) DROP_TICKS);
                e.method_5814(e.method_23317(), y, e.method_23321());
                if (tick == DROP_TICKS) {
                    CsBossAttackLib.sound(world, e.method_23317(), y, e.method_23321(),
                            "minecraft:block.bell.use", class_3419.field_15251, 2.0f, 0.8f);
                }
            }
            for (int ring : RING_TICKS) {
                if (tick == ring) {
                    CsBossAttackLib.sound(world, e.method_23317(), e.method_23318() + 1.0, e.method_23321(),
                            "minecraft:block.bell.resonate", class_3419.field_15251, 2.0f, 1.0f);
                    // Onde de choc à chaque sonnerie.
                    battle.trackAttackEntity(AttackShockwaveEntity.spawn(world, e.method_23317(),
                            bell.floorY, e.method_23321(), battle.getId(), SHOCKWAVE_COLOR,
                            SHOCKWAVE_DAMAGE, false, true));
                }
            }
        }

        if (++tick >= DURATION) {
            healFromSurvivors(world, battle, boss);
            done = true;
        } else if (allBroken() && !battle.getDefinition().allowSimultaneousAttacks()) {
            done = true;
        }
    }

    /**
     * Returns true for an empty list.
     */
    private boolean allBroken() {
        for (Bell bell : bells) {
            if (!bell.entity.isBroken()) {
                return false;
            }
        }
        return true;
    }

    /** Chaque cloche intacte soigne le boss : un trait de particules la relie à sa poitrine, puis elle disparaît. */
    private void healFromSurvivors(class_3218 world, BossBattleSession battle, CsBossEntity boss) {
        // Aims the heal trail at half the boss's height, its chest.
        class_243 target = boss.method_19538().method_1031(0, boss.method_17682() * 0.5, 0);
        for (Bell bell : bells) {
            AttackBellEntity e = bell.entity;
            if (e.isBroken()) {
                continue;
            }
            // Heals once per intact bell, so three survivors give three 5 percent heals.
            BossBattleManager.healBoss(battle, HEAL_PERCENT);
            class_243 from = e.method_19538().method_1031(0, 1.2, 0);
            // Steps of 0.05 draw roughly twenty particle bursts evenly along the segment from bell
            // to boss.
            for (double f = 0.0; f <= 1.0; f += 0.05) {
                class_243 p = from.method_1019(target.method_1020(from).method_1021(f));
                world.method_14199(class_2398.field_11220,
                        p.field_1352, p.field_1351, p.field_1350, 2, 0.1, 0.1, 0.1, 0.02);
            }
            CsBossAttackLib.sound(world, e.method_23317(), e.method_23318(), e.method_23321(),
                    "minecraft:block.beacon.power_select", class_3419.field_15251, 1.5f, 1.2f);
            // Removing the bell after healing leaves no survivor behind once the attack is done.
            e.method_31472();
        }
    }

    @Override public boolean isDone() { return done; }
}
