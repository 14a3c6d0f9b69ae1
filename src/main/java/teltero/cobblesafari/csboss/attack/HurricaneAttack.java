package teltero.cobblesafari.csboss.attack;

import java.util.ArrayList;
import java.util.List;

import teltero.cobblesafari.csboss.BossBattleSession;
import teltero.cobblesafari.csboss.CsBossDamage;
import teltero.cobblesafari.entity.csboss.CsBossEntity;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.underground.logic.PerlinNoise;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3419;

/**
 * Hurricane: updraft tiles placed in two waves over parts of the floor chosen by a
 * floor-wide Perlin noise. Everyone on them is launched upward, given nausea and the usual hit.
 */
public class HurricaneAttack implements CsBossAttack {

    /** Tick at which the second wave is placed. */
    private static final int WAVE2_AT = 120;
    private static final int DURATION = 240;
    /** Perlin scale over floor coordinates, lower = larger patches. */
    private static final double PERLIN_SCALE = 0.2;
    /**
     * Normalized-noise threshold: tiles above this become updraft.
     */
    private static final double COVERAGE_THRESHOLD = 0.57;
    private static final double LAUNCH_UP = 1.1;
    private static final int NAUSEA_TICKS = 100;
    private static final float DAMAGE = 3f;

    private final String id;
    private final CsBossTileField tiles = new CsBossTileField();
    private int tick;
    private boolean done;

    public HurricaneAttack(String id) {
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
        // Resetting here lets one instance run again.
        this.tick = 0;
        this.done = false;
        this.tiles.clear();
    }

    @Override
    public void tick(class_3218 level, BossBattleSession session, CsBossEntity boss) {
        // Once done, the tile field is no longer ticked.
        if (done) {
            return;
        }

        // Placing before ticking the field lets tiles placed this tick take part at once.
        if (tick == 0 || tick == WAVE2_AT) {
            placeWave(level, session, boss);
        }

        tiles.tick(level, session, tick, (victim, b) -> {
            class_243 v = victim.method_18798();
            // Horizontal velocity is kept and only the vertical part is replaced.
            victim.method_18800(v.field_1352, LAUNCH_UP, v.field_1350);
            victim.field_6037 = true;
            victim.method_6092(new class_1293(class_1294.field_5916, NAUSEA_TICKS, 0));
            CsBossDamage.hurt(victim, session, DAMAGE);
            CsBossAttackLib.sound(level, victim.method_23317(), victim.method_23318(),
                    victim.method_23321(), "minecraft:entity.wind_charge.wind_burst",
                    class_3419.field_15251, 1f, 1f);
        });

        tick++;
        // The counter rises after use, so ticks 0 to 239 run and both waves fall inside.
        if (tick >= DURATION) {
            done = true;
        }
    }

    /** Samples the arena surface against {@link PerlinNoise} to pick part of the floor, then
     *  places that wave's updraft tiles onto it. */
    private void placeWave(class_3218 level, BossBattleSession session, CsBossEntity boss) {
        // A fresh noise seeded from the level's random for each wave, so the two waves usually
        // cover different patches.
        PerlinNoise noise = new PerlinNoise(level.method_8409().method_43055());
        List<class_2338> chosen = new ArrayList<>();
        for (class_2338 s : CsBossSurfaceScanner.scanSurface(level, session)) {
            // Only x and z are sampled. At scale 0.2, tiles five blocks apart are 1.0 apart in
            // noise space.
            double n = noise.noise2dNormalized(s.method_10263() * PERLIN_SCALE,
                    s.method_10260() * PERLIN_SCALE);
            // Strictly above the threshold. If no tile qualifies, the wave places nothing.
            if (n > COVERAGE_THRESHOLD) {
                chosen.add(s);
            }
        }
        // The current tick is passed so the field's timing counts from this wave.
        tiles.place(level, chosen, ModBlocks.CSBOSS_UPDRAFT.method_9564(), tick, 40, 40);
        boss.triggerAttackAnimation();
        CsBossAttackLib.sound(level, boss.method_23317(), boss.method_23318(), boss.method_23321(),
                "cobblemon:move.gust.actor", class_3419.field_15251, 1.6f, 0.7f);
    }

    @Override
    public boolean isDone() {
        return done;
    }
}
