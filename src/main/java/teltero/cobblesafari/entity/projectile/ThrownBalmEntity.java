/*
 * A thrown balm that leaves a coloured trail on the client and, on the server, sends its impact
 * into the boss battle. A direct hit on the boss, an attack bell or a balm-proxy minion goes
 * straight to BossBattleManager or to the bell. Any other entity hit, and every block hit, falls
 * back to splash, which credits the nearest such target within the configured radius. The
 * collision override calls the parent first, which dispatches to the entity or block handler, and
 * only after that spawns the break particles and discards the projectile.
 */
package teltero.cobblesafari.entity.projectile;

import teltero.cobblesafari.config.CsBossSettings;
import teltero.cobblesafari.csboss.BossBattleManager;
import teltero.cobblesafari.entity.csboss.CsBossEntity;
import teltero.cobblesafari.entity.csboss.CsBossMinionEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackBellEntity;
import teltero.cobblesafari.init.ModEntities;
import teltero.cobblesafari.init.ModItems;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2392;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3857;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_9381;

public class ThrownBalmEntity extends class_3857 {
    /**
     * Packed RGB colour used for the client trail particles and also passed as the data of the
     * splash world event.
     */
    private static final int TRAIL_COLOR = 0xFBE57A;

    public ThrownBalmEntity(class_1299<? extends ThrownBalmEntity> type, class_1937 level) {
        super(type, level);
    }

    public ThrownBalmEntity(class_1937 level, class_1309 thrower) {
        super(ModEntities.THROWN_BALM, thrower, level);
    }

    @Override
    protected class_1792 method_16942() {
        return ModItems.BALM;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // The trail is only visual, so only the client spawns it, and the server returns after the
        // normal projectile tick.
        if (!this.method_37908().method_8608()) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            // Each offset lies in [-0.1, 0.1), so the four particles spawned per tick scatter
            // inside a 0.2-block cube around the projectile.
            double ox = (this.field_5974.method_43058() - 0.5) * 0.2;
            double oy = (this.field_5974.method_43058() - 0.5) * 0.2;
            double oz = (this.field_5974.method_43058() - 0.5) * 0.2;
            this.method_37908().method_8406(
                    class_9381.method_58256(class_2398.field_11226, TRAIL_COLOR),
                    this.method_23317() + ox,
                    this.method_23318() + oy,
                    this.method_23321() + oz,
                    0.0, 0.0, 0.0
            );
        }
    }

    @Override
    protected void method_7454(class_3966 result) {
        super.method_7454(result);
        // Boss logic runs only on the server, so the client returns after the parent handling.
        if (this.method_37908().method_8608()) {
            return;
        }
        class_1297 target = result.method_17782();
        if (target instanceof CsBossEntity boss) {
            BossBattleManager.onBalmHit(boss);
        } else if (target instanceof AttackBellEntity bell) {
            bell.breakByBalm();
        } else if (target instanceof CsBossMinionEntity minion && minion.isBalmProxy()) {
            BossBattleManager.onBalmProxyHit(minion);
        } else {
            splash(result.method_17784());
        }
    }

    @Override
    protected void method_24920(class_3965 result) {
        super.method_24920(result);
        // A block hit never credits anything directly; it splashes at the exact hit position.
        if (!this.method_37908().method_8608()) {
            splash(result.method_17784());
        }
    }

    @Override
    protected void method_7488(class_239 result) {
        super.method_7488(result);
        if (!this.method_37908().method_8608()) {
            // Particles are sent before discard, while the entity's position and item stack are
            // still in place.
            spawnImpactParticles();
            this.method_31472();
        }
    }

    private void splash(class_243 at) {
        // A radius of zero or less turns splashing off completely, including the world event.
        double r = CsBossSettings.get().getBalmSplashRadius();
        if (r <= 0 || !(this.method_37908() instanceof class_3218 serverLevel)) {
            return;
        }

        serverLevel.method_20290(2002, class_2338.method_49638(at), TRAIL_COLOR);

        // The query box is padded 16 blocks beyond the radius; whether a candidate counts is
        // decided only by the exact hitbox distance below.
        class_238 search = new class_238(at, at).method_1014(r + 16);
        class_1297 best = null;
        double bestDist = Double.MAX_VALUE;
        // Vanished bosses and ordinary minions are left out, so a splash can never credit them.
        for (class_1297 e : serverLevel.method_8333(this, search,
                candidate -> (candidate instanceof CsBossEntity b && !b.isVanished())
                        || candidate instanceof AttackBellEntity
                        || (candidate instanceof CsBossMinionEntity m && m.isBalmProxy()))) {
            double d = distanceToBox(at, e.method_5829());
            // Strict less-than keeps the first candidate returned when distances tie; with r = 3,
            // a bell 1.5 away beats a boss 2.0 away, and a target 3.5 away is ignored.
            if (d <= r && d < bestDist) {
                best = e;
                bestDist = d;
            }
        }

        // At most one target is credited per splash; if none was within r, only the world event
        // has fired.
        if (best instanceof CsBossEntity boss) {
            BossBattleManager.onBalmHit(boss);
        } else if (best instanceof AttackBellEntity bell) {
            bell.breakByBalm();
        } else if (best instanceof CsBossMinionEntity minion) {
            BossBattleManager.onBalmProxyHit(minion);
        }
    }

    /** Distance entre {@code p} et le point le plus proche de la hitbox (0 si {@code p} est à l'intérieur). */
    private static double distanceToBox(class_243 p, class_238 box) {
        // On each axis the gap is how far p lies below the minimum or above the maximum, else
        // zero; with the box x in [0, 1] and p.x = 3, dx = max(max(-3, 0), 2) = 2.
        double dx = Math.max(Math.max(box.field_1323 - p.field_1352, 0.0), p.field_1352 - box.field_1320);
        double dy = Math.max(Math.max(box.field_1322 - p.field_1351, 0.0), p.field_1351 - box.field_1325);
        double dz = Math.max(Math.max(box.field_1321 - p.field_1350, 0.0), p.field_1350 - box.field_1324);
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    private void spawnImpactParticles() {
        if (this.method_37908() instanceof class_3218 serverLevel) {
            // The particle carries the projectile's own item stack, so the burst shows that item
            // breaking apart.
            class_2392 particle = new class_2392(class_2398.field_11218, this.method_7495());
            // The server sends twelve particles with a 0.15 spread on each axis and a speed of
            // 0.25 to nearby clients.
            serverLevel.method_14199(particle, this.method_23317(), this.method_23318(), this.method_23321(),
                    12, 0.15, 0.15, 0.15, 0.25);
        }
    }
}
