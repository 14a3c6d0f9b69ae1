package teltero.cobblesafari.csboss.attack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import teltero.cobblesafari.csboss.BossBattleSession;
import teltero.cobblesafari.csboss.CsBossDamage;
import teltero.cobblesafari.csboss.CsBossVanish;
import teltero.cobblesafari.entity.csboss.CsBossEntity;
import teltero.cobblesafari.entity.csboss.CsBossMinionEntity;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/**
 * Raikou, Entei et Suicune partent de la position du boss dans trois directions espacées de
 * 120° et courent jusqu'à 1 bloc du bord de l'arène, chacun laissant sa trace : étincelles
 * (Raikou), brasier (Entei) ou flaques qui propulsent les joueurs (Suicune). Au bout de chaque
 * course, la bête disparaît puis réapparaît au point de départ pour repartir en sens inverse.
 * Vers la fin de l'attaque, toutes fuient une dernière fois.
 */
public class JumpBeastsAttack implements CsBossAttack {

    /**
     * Declaration order must match the rows of SPECIES, because begin pairs kinds[i] with
     * SPECIES[i].
     */
    private enum Kind { THUNDER, FIRE, WATER }
    private enum Phase { RUN, FLEE, APPEAR }

    /** Espèce de chaque bête, avec son espèce de repli. */
    private static final String[][] SPECIES = {
            {"raikou", "jolteon"}, {"entei", "flareon"}, {"suicune", "vaporeon"}
    };

    /** Vitesse de course, en blocs par tick. */
    private static final double SPEED = 0.7;
    private static final double MINION_HEIGHT = 2.0;
    /** Durée de la disparition / réapparition, en ticks. */
    private static final int BLINK = CsBossVanish.BLINK_TICKS;
    private static final int DURATION = 240; // 12 s
    /** Tick auquel toutes les bêtes fuient une dernière fois. */
    private static final int FINAL_FLEE_AT = 220;
    /** S'arrêtent à 1 bloc du bord de l'arène. */
    private static final double EDGE_MARGIN = 1.0;

    private static final int TRAIL_RADIUS = 3;
    private static final int TRAIL_EVERY = 5;
    private static final float PUDDLE_DAMAGE = 3f;
    private static final double PUDDLE_LAUNCH = 0.6;

    /** Choc au contact, avec un délai par joueur entre deux coups. */
    private static final double CONTACT_RADIUS = 1.3;
    private static final float CONTACT_DAMAGE = 4f;
    private static final int CONTACT_COOLDOWN = 40;

    private static final float SCORCH_DAMAGE = 3f;
    /** Le brasier enflamme le joueur pendant au moins ce nombre de ticks. */
    private static final int FIRE_TICKS = 60;

    private final String id;

    private static final class Beast {
        final Kind kind;
        final CsBossMinionEntity minion;
        final class_243 baseDir;
        final Map<UUID, Integer> nextHit = new HashMap<>();
        class_243 dir;
        Phase phase = Phase.RUN;
        int phaseTick;
        int runIndex;
        double runLength;
        double travelled;
        boolean finalFlee;

        Beast(Kind kind, CsBossMinionEntity minion, class_243 dir, double runLength) {
            this.kind = kind;
            this.minion = minion;
            this.baseDir = dir;
            this.dir = dir;
            this.runLength = runLength;
        }
    }

    private final List<Beast> beasts = new ArrayList<>();
    private final CsBossTileField scorch = new CsBossTileField();
    private final CsBossTileField puddles = new CsBossTileField();
    private class_243 origin = class_243.field_1353;
    private class_243 center = class_243.field_1353;
    private double half;
    private int tick;
    private boolean done;

    public JumpBeastsAttack(String id) {
        this.id = id;
    }

    public String id() { return id; }
    @Override public AttackCategory category() { return AttackCategory.SPREAD; }

    @Override
    public void begin(class_3218 world, BossBattleSession battle, CsBossEntity boss) {
        this.tick = 0;
        this.done = false;
        beasts.clear();
        scorch.clear();
        puddles.clear();

        // Runs start at floor height under the boss, not at the boss's own Y.
        origin = new class_243(boss.method_23317(), battle.getFloorY(), boss.method_23321());
        center = battle.getArenaCenter();
        half = battle.getPlayerRadius();

        // A random base angle makes the three paths change every time the attack starts.
        double base = world.method_8409().method_43058() * Math.PI * 2.0;
        Kind[] kinds = Kind.values();
        for (int i = 0; i < kinds.length; i++) {
            String species = CsBossAttackLib.resolveSpecies(SPECIES[i][0], SPECIES[i][1]);
            // Allures bien étalées (~120°) pour que les traces se répartissent sur l'arène.
            double a = base + i * Math.PI * 2.0 / 3.0;
            class_243 dir = new class_243(Math.cos(a), 0.0, Math.sin(a));

            // Pose de course, orienté d'emblée vers sa direction de départ.
            class_243 facing = origin.method_1019(dir);
            CsBossMinionEntity minion = battle.spawnFixedMinion(world, origin, species,
                    MINION_HEIGHT, m -> {
                        // Pose 1 is the running pose. startFlee sets 0 and appear puts 1 back.
                        m.setForcedPose(1);
                        m.faceTargetInstant(facing);
                    });
            beasts.add(new Beast(kinds[i], minion, dir, runLength(dir)));

            CsBossAttackLib.sound(world, boss.method_23317(), boss.method_23318(), boss.method_23321(),
                    "cobblemon:pokemon." + species + ".cry", class_3419.field_15251, 1.2f, 1.0f);
        }
        boss.triggerAttackAnimation();
    }

    @Override
    public void tick(class_3218 world, BossBattleSession battle, CsBossEntity boss) {
        if (done) {
            return;
        }

        for (Beast b : beasts) {
            // Dead minions are skipped entirely: they do not move, leave a trail or deal contact
            // damage.
            if (!b.minion.method_5805()) {
                continue;
            }
            // At tick 220 every live beast flees one last time. A beast already fleeing keeps its
            // blink progress, and finalFlee stops flee from starting another run, so it stays
            // hidden until the end.
            if (tick == FINAL_FLEE_AT && !b.finalFlee) {
                b.finalFlee = true;
                if (b.phase != Phase.FLEE) {
                    startFlee(b);
                }
            }
            switch (b.phase) {
                case RUN -> {
                    run(b);
                    trail(world, battle, b);
                    contact(world, battle, b);
                }
                case FLEE -> flee(world, b);
                case APPEAR -> appear(world, b);
            }
        }

        // Effets des traces de feu et d'eau sur les joueurs.
        scorch.tick(world, battle, tick, (player, batch) -> {
            CsBossDamage.hurt(player, battle, world.method_48963().method_48794(), SCORCH_DAMAGE);
            // The hurt may take the player out of the fight, so burning is only applied if the
            // player is still in it. Math.max keeps a longer burn that is already running instead
            // of shortening it.
            if (CsBossDamage.stillInFight(player, world)) {
                player.method_20803(Math.max(player.method_20802(), FIRE_TICKS));
            }
        });
        puddles.tick(world, battle, tick, (player, batch) -> {
            CsBossDamage.hurt(player, battle, PUDDLE_DAMAGE);
            if (CsBossDamage.stillInFight(player, world)) {
                // Jet vertical qui soulève le joueur.
                player.method_18800(player.method_18798().field_1352, PUDDLE_LAUNCH,
                        player.method_18798().field_1350);
                // Flags the velocity as changed so the new upward speed reaches the client.
                player.field_6037 = true;
            }
            CsBossAttackLib.sound(world, player.method_23317(), player.method_23318(), player.method_23321(),
                    "minecraft:entity.generic.splash", class_3419.field_15251, 1.0f, 1.0f);
        });

        // The counter advances only after trails and tile fields have used the current tick. At
        // 240 the beasts still alive are discarded.
        if (++tick >= DURATION) {
            for (Beast b : beasts) {
                if (b.minion.method_5805()) {
                    b.minion.method_31472();
                }
            }
            done = true;
        }
    }

    /** Longueur de course qui ramène la bête à ~1 bloc du bord de l'arène dans cette direction. */
    private double runLength(class_243 dir) {
        // The run is never shorter than 2 blocks, so a boss near the edge still gives a short run.
        // Example: 10 blocks to the edge gives a 9-block run, covered in 13 ticks at 0.7 blocks
        // per tick.
        return Math.max(2.0, CsBossAttackLib.distanceToSquareEdge(origin, dir, center, half) - EDGE_MARGIN);
    }

    private void run(Beast b) {
        // Clamped so the last step stops exactly at runLength instead of overshooting into the
        // margin.
        b.travelled = Math.min(b.runLength, b.travelled + SPEED);
        CsBossMinionEntity m = b.minion;
        class_243 next = origin.method_1019(b.dir.method_1021(b.travelled));
        m.method_5814(next.field_1352, next.field_1351, next.field_1350);
        // Faces a point one block further along the path.
        m.faceTarget(next.method_1019(b.dir));
        if (b.travelled >= b.runLength) {
            startFlee(b);
        }
    }

    private static void startFlee(Beast b) {
        b.phase = Phase.FLEE;
        b.phaseTick = 0;
        // Quitte la pose de course pendant la fuite.
        b.minion.setForcedPose(0);
    }

    private void flee(class_3218 world, Beast b) {
        CsBossVanish.blink(world, b.minion, b.phaseTick, false);
        // phaseTick keeps counting during the final flee so the blink can finish, but no new run
        // is set up.
        if (++b.phaseTick >= BLINK && !b.finalFlee) {
            b.runIndex++;
            // Aller-retour simple : la trace couvre l'arène d'un bord à l'autre.
            b.dir = (b.runIndex % 2 == 0) ? b.baseDir : b.baseDir.method_22882();
            // Recomputed because the distance to the edge differs in the opposite direction unless
            // the boss stands at the centre.
            b.runLength = runLength(b.dir);
            b.travelled = 0.0;
            // Réapparaît au point de départ, tourné vers son nouveau tracé.
            b.minion.method_5814(origin.field_1352, origin.field_1351, origin.field_1350);
            b.minion.faceTargetInstant(origin.method_1019(b.dir));
            b.phase = Phase.APPEAR;
            b.phaseTick = 0;
            return;
        }
        // Fuite finale : reste caché jusqu'à la fin de l'attaque.
    }

    private static void appear(class_3218 world, Beast b) {
        CsBossVanish.blink(world, b.minion, b.phaseTick, true);
        if (++b.phaseTick >= BLINK) {
            // travelled was reset to 0 in flee, so the run restarts from the origin.
            b.phase = Phase.RUN;
            b.minion.setForcedPose(1);
        }
    }

    private void trail(class_3218 world, BossBattleSession battle, Beast b) {
        // Trails use the attack's shared tick, so all beasts drop at the same time, every 5 ticks.
        // At 0.7 blocks per tick a beast moves 3.5 blocks between drops, less than the 7-block
        // width of a radius-3 circle, so the patches overlap.
        if (tick % TRAIL_EVERY != 0) {
            return;
        }
        CsBossMinionEntity m = b.minion;
        int triggerY = battle.getFloorY();
        List<class_2338> surfaces = new ArrayList<>();
        for (class_2338 off : CsBossGridShapes.filledCircle(TRAIL_RADIUS)) {
            class_2338 surface = CsBossSurfaceScanner.findSurfaceColumn(world,
                    m.method_31477() + off.method_10263(), m.method_31479() + off.method_10260(),
                    triggerY, 3);
            // Columns with no surface in the scan are left out of the trail.
            if (surface != null) {
                surfaces.add(surface);
            }
        }
        switch (b.kind) {
            case THUNDER -> {
                // Sparks are placed directly and not tracked in a tile field, so this attack
                // applies no per-tick effect for them.
                for (class_2338 surface : surfaces) {
                    CsBossSurfaceScanner.placeOnSurface(world, surface,
                            ModBlocks.CSBOSS_ELECTRICITY.method_9564());
                }
            }
            case FIRE -> scorch.place(world, surfaces, ModBlocks.CSBOSS_SCORCHED.method_9564(), tick, 30, 30);
            case WATER -> puddles.place(world, surfaces, ModBlocks.CSBOSS_PUDDLE.method_9564(), tick, 30, 20);
        }
    }

    private void contact(class_3218 world, BossBattleSession battle, Beast b) {
        CsBossMinionEntity m = b.minion;
        for (class_3222 player : battle.aliveParticipants(world)) {
            // The cooldown is kept per beast and per player. A player not yet in the map defaults
            // to 0, so the first contact hits at once.
            if (tick < b.nextHit.getOrDefault(player.method_5667(), 0)) {
                continue;
            }
            double dx = player.method_23317() - m.method_23317();
            double dz = player.method_23321() - m.method_23321();
            // The hit zone is a cylinder: 1.3 blocks horizontally and 2 blocks up or down.
            if (dx * dx + dz * dz > CONTACT_RADIUS * CONTACT_RADIUS
                    || Math.abs(player.method_23318() - m.method_23318()) > 2.0) {
                continue;
            }
            b.nextHit.put(player.method_5667(), tick + CONTACT_COOLDOWN);
            CsBossDamage.hurt(player, battle, CONTACT_DAMAGE);
        }
    }

    @Override public boolean isDone() { return done; }
}
