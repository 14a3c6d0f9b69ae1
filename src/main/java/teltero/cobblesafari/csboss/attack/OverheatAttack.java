/*
 * Splits the arena's surface tiles once into a middle ring and everything else, then scorches the
 * two sets in turn over four 60-tick phases. Each phase starts by placing scorched blocks through
 * the shared CsBossTileField, and a sound plays halfway through. Every tick the boss emits heat
 * particles and the tile field damages players standing on scorched tiles. begin must run first,
 * since it fills the lists the phases use.
 */
package teltero.cobblesafari.csboss.attack;

import java.util.ArrayList;
import java.util.List;

import teltero.cobblesafari.csboss.BossBattleSession;
import teltero.cobblesafari.csboss.CsBossDamage;
import teltero.cobblesafari.entity.csboss.CsBossEntity;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3419;

/**
 * Overheat: the arena floor is split into a middle ring and the rest. Every
 * 3 seconds one of the two zones is scorched, alternating between them, for
 * 12 seconds; the scorched tiles damage players on them.
 */
public class OverheatAttack implements CsBossAttack {

    private static final int PHASE_TICKS = 60;
    private static final int PHASES = 4;
    // radius fractions of the arena half-size bounding the middle ring
    private static final double INNER_FRACTION = Math.sqrt(0.4244131815783876);
    private static final double MIDDLE_FRACTION = Math.sqrt(0.8488263631567752);
    private static final float DAMAGE = 6.0F;
    private static final int DURATION = PHASES * PHASE_TICKS;

    private final String id;
    private final CsBossTileField tiles = new CsBossTileField();
    private final List<class_2338> sides = new ArrayList<>();
    private final List<class_2338> middle = new ArrayList<>();

    private boolean sidesFirst;
    private int tick;
    private boolean done;

    public OverheatAttack(String id) {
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
        tiles.clear();
        sides.clear();
        middle.clear();
        // This decides which zone burns in phases 0 and 2.
        sidesFirst = level.method_8409().method_43056();

        double half = session.getPlayerRadius();
        // Tiles are classed by squared distance, so no square root is taken per tile. A half-size
        // of 20 gives bounds of about 13.0 and 18.4 blocks.
        double r2Inner = Math.pow(half * INNER_FRACTION, 2.0);
        double r2Middle = Math.pow(half * MIDDLE_FRACTION, 2.0);
        class_243 c = session.getArenaCenter();
        for (class_2338 surface : CsBossSurfaceScanner.scanSurface(level, session)) {
            double dx = surface.method_10263() + 0.5 - c.field_1352;
            double dz = surface.method_10260() + 0.5 - c.field_1350;
            // only tiles inside the arena square get scorched
            if (Math.abs(dx) > half || Math.abs(dz) > half) continue;
            double d2 = dx * dx + dz * dz;
            // The inner bound is exclusive and the outer one inclusive. The inner disc, the outer
            // area and the corners all go to sides. Example: with a half-size of 20, a tile 15
            // blocks out is middle and one 5 blocks out is sides.
            if (d2 > r2Inner && d2 <= r2Middle) {
                middle.add(surface);
            } else {
                sides.add(surface);
            }
        }
    }

    @Override
    public void tick(class_3218 level, BossBattleSession session, CsBossEntity boss) {
        if (done) return;

        int phaseTick = tick % PHASE_TICKS;
        if (phaseTick == 0) {
            // This parses as ((phase % 2 == 0) == sidesFirst). When sidesFirst is true, phases 0
            // and 2 burn the sides and phases 1 and 3 the middle; otherwise the order is reversed.
            boolean sidesPhase = (tick / PHASE_TICKS) % 2 == 0 == sidesFirst;
            List<class_2338> zone = sidesPhase ? sides : middle;
            tiles.place(level, zone, ModBlocks.CSBOSS_SCORCHED.method_9564(),
                    tick, 30, 30);
            boss.triggerAttackAnimation();
        } else if (phaseTick == 30) {
            CsBossAttackLib.sound(level, boss.method_23317(), boss.method_23318(), boss.method_23321(),
                    "cobblemon:move.flamethrower.actor", class_3419.field_15251, 1.6F, 0.7F);
        }

        // Particles spread by the boss's width and height, every other tick.
        if (tick % 2 == 0) {
            double h = boss.method_17682();
            level.method_14199(class_2398.field_11240, boss.method_23317(), boss.method_23318() + h * 0.5,
                    boss.method_23321(), 6, boss.method_17681() * 0.4, h * 0.4, boss.method_17681() * 0.4,
                    0.02);
            level.method_14199(class_2398.field_23956, boss.method_23317(), boss.method_23318() + h * 0.5,
                    boss.method_23321(), 6, boss.method_17681() * 0.5, h * 0.5, boss.method_17681() * 0.5,
                    0.0);
        }

        // damage players standing on scorched tiles
        tiles.tick(level, session, tick, (player, batch) ->
                CsBossDamage.hurt(player, session, DAMAGE));

        tick++;
        // The attack ends after tick 239, at the close of the fourth phase.
        if (tick >= DURATION) done = true;
    }

    @Override
    public boolean isDone() {
        return done;
    }
}
