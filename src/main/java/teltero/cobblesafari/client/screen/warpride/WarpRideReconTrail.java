/*
 * Keeps a capped list of short-lived spark and smoke particles for the ride canvas. advance()
 * culls old particles and, while the rider wears the full Recon set in phase 1 or 2, spawns a
 * spark and a smoke particle at each of three emitters every 0.05 s. render() draws each survivor
 * as a flat textured quad. Stored particles never move: render() recomputes each position from
 * spawn time and velocity. Each particle's track position, compared with the state's decor
 * odometer, drives its culling, fade and depth scale.
 */
package teltero.cobblesafari.client.screen.warpride;

import java.util.ArrayList;
import java.util.List;

import teltero.cobblesafari.client.UltraLootClientTicker;
import teltero.cobblesafari.item.ultraloot.ReconArmorLogic;

import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5819;

/**
 * Recon + Elytra short trail: modest spark/smoke particles spawned at each wing +
 * tail-rocket emitter while the full Recon set is worn.
 */
public final class WarpRideReconTrail {

    private static final double EMIT_INTERVAL_SECONDS = 0.05;
    /**
     * 0.8 s in nanoseconds; born stamps and ages are all measured with System.nanoTime(), so they
     * share this clock.
     */
    private static final long LIFE_NANOS = 800_000_000L;
    /**
     * spawn() evicts the oldest particle once this is reached. At 6 particles per 0.05 s emission,
     * about 96 are alive at once in steady state.
     */
    private static final int MAX_PARTICLES = 512;
    private static final int SPRITE_FRAMES = 8;
    private static final float SPARK_SIZE_BLOCKS = 0.1F;
    private static final float SMOKE_SIZE_BLOCKS = 0.2F;
    /** Burst scatter spread (canvas px). */
    private static final double SCATTER_PX = 20.0;
    /** Slight smoke rise (canvas px). */
    private static final double SMOKE_RISE_PX = 15.0;

    /**
     * Holds spawn-time state only: x and y are canvas pixels, vx and vy are pixels per second, and
     * a null tint draws white.
     */
    private record Particle(double x, double y, double vx, double vy, double trackPos,
                            long born, boolean spark, float[] tint) {}

    private final List<Particle> particles = new ArrayList<>();
    private final class_5819 random = class_5819.method_43047();
    /**
     * Seconds of elapsed time not yet spent on emissions; carrying the remainder keeps the rate
     * steady across uneven frame times.
     */
    private double emitDebt;

    /**
     * Empties the trail and the emission backlog, so a restarted ride begins with nothing pending.
     */
    public void clear() {
        particles.clear();
        emitDebt = 0.0;
    }

    /** Ages/culls particles and spawns the recon emitters while full Recon gear is worn. */
    public void advance(WarpRideClientState state, WarpRideRiderProxy rider, double deltaSeconds) {
        long now = System.nanoTime();
        // Culling runs even when not emitting, so an existing trail still dies out after the set
        // is taken off.
        particles.removeIf(p -> now - p.born() > LIFE_NANOS
                || p.trackPos() - state.decorOdometer() < state.fifthPlaneDepth);

        boolean emitting = rider != null
                && (state.phase == 1 || state.phase == 2)
                && ReconArmorLogic.isFullSet(rider);
        // Resetting the debt stops a stored backlog from bursting out when emission resumes.
        if (!emitting) {
            emitDebt = 0.0;
            return;
        }
        emitDebt += deltaSeconds;
        // Example: a 0.12 s frame adds 0.12, emits twice and carries 0.02 to the next call; a long
        // stall emits many batches at once, bounded only by the cap.
        while (emitDebt >= EMIT_INTERVAL_SECONDS) {
            emitDebt -= EMIT_INTERVAL_SECONDS;
            emitAll(state, now);
        }
    }

    private void emitAll(WarpRideClientState state, long now) {
        // Canvas pixels per emitter unit, the same 128 that render() uses to size particles.
        double px = 128.0;
        double radius = WarpRideRenderer.riderRadius(state);
        double bank = Math.toRadians(state.bankDegrees());
        double cos = Math.cos(bank);
        double sin = Math.sin(bank);
        // Tail rocket + two wings close to the rider center.
        double[][] emitters = {
                {0.0, 0.40 * px},
                {1.2 * px, 0.50 * px},
                {-1.2 * px, 0.50 * px},
        };
        for (int i = 0; i < emitters.length; i++) {
            // Rotates each offset by the bank angle: at 90 degrees the right wing (153.6, 64)
            // becomes (-64, 153.6), and the rider radius is then subtracted from y.
            double ox = emitters[i][0] * cos - emitters[i][1] * sin;
            double oy = emitters[i][0] * sin + emitters[i][1] * cos;
            // The tail stays untinted; only the wing trails carry the Wing Trail tint.
            float[] tint = (i == 0) ? null : UltraLootClientTicker.WING_TRAIL_RGB;
            // Each emitter gets one spark and one smoke particle, both stamped with the current
            // odometer as their track position.
            spawn(ox, oy - radius, state.decorOdometer(), now, true, tint);
            spawn(ox, oy - radius, state.decorOdometer(), now, false, tint);
        }
    }

    private void spawn(double x, double y, double trackPos, long now, boolean spark, float[] tint) {
        // Since add appends, index 0 is always the oldest particle.
        if (particles.size() >= MAX_PARTICLES) {
            particles.remove(0);
        }
        // Uniform speed in [-20, 20) px/s on each axis; smoke also gets 15 px/s added to vy.
        double vx = (random.method_43058() * 2.0 - 1.0) * SCATTER_PX;
        double vy = (random.method_43058() * 2.0 - 1.0) * SCATTER_PX + (spark ? 0.0 : SMOKE_RISE_PX);
        particles.add(new Particle(x, y, vx, vy, trackPos, now, spark, tint));
    }

    public void render(class_4587 pose, class_4597 buffers, WarpRideClientState state) {
        // render() never removes anything; particles past their life stay listed until the next
        // advance().
        if (particles.isEmpty()) return;
        class_1059 atlas = (class_1059) class_310.method_1551().method_1531()
                .method_4619(class_1059.field_17898);
        class_4588 consumer = buffers.getBuffer(class_1921.method_23580(class_1059.field_17898));
        long now = System.nanoTime();
        // Newest particles are drawn first and the oldest last.
        for (Particle p : particles.reversed()) {
            // Age runs from 0 to 1 over the life but can pass 1 between advance() calls, giving a
            // negative alpha that the 0.01 check skips.
            double age = (now - p.born()) / (double) LIFE_NANOS;
            double depth = p.trackPos() - state.decorOdometer();
            // Depth is capped at zero before it feeds opacity and depth scale, so a particle ahead
            // of the odometer draws as if at zero depth.
            float alpha = (float) ((1.0 - age) * WarpRideRenderer.opacity(state, Math.min(0.0, depth)));
            if (alpha <= 0.01F) continue;
            // Frames count down with age: age 0 gives frame 7, age 0.5 gives frame 3, and age
            // 0.875 or more gives frame 0.
            int frame = (SPRITE_FRAMES - 1) - Math.min(SPRITE_FRAMES - 1, (int) (age * SPRITE_FRAMES));
            class_1058 sprite = atlas.method_4608(class_2960.method_60656(
                    (p.spark() ? "spark_" : "generic_") + frame));
            double seconds = (now - p.born()) / 1_000_000_000.0;
            float x = (float) (p.x() + p.vx() * seconds);
            float y = (float) (p.y() + p.vy() * seconds);
            float z = WarpRideScene3D.zFor(WarpRideRenderer.depthScale(state, Math.min(0.0, depth)));
            // Half-size in canvas pixels: 6.4 for sparks and 12.8 for smoke.
            float half = (p.spark() ? SPARK_SIZE_BLOCKS : SMOKE_SIZE_BLOCKS)
                    * 128.0F / 2.0F;
            float[] rgb = p.tint() == null ? new float[]{1F, 1F, 1F} : p.tint();
            quad(consumer, pose.method_23760(), x, y, z, half, sprite, rgb, alpha);
        }
    }

    private static void quad(class_4588 consumer, class_4587.class_4665 matrix, float x, float y,
                             float z, float half, class_1058 sprite, float[] rgb, float alpha) {
        vertex(consumer, matrix, x - half, y - half, z, sprite.method_4594(), sprite.method_4575(), rgb, alpha);
        vertex(consumer, matrix, x + half, y - half, z, sprite.method_4577(), sprite.method_4575(), rgb, alpha);
        vertex(consumer, matrix, x + half, y + half, z, sprite.method_4577(), sprite.method_4593(), rgb, alpha);
        vertex(consumer, matrix, x - half, y + half, z, sprite.method_4594(), sprite.method_4593(), rgb, alpha);
    }

    private static void vertex(class_4588 consumer, class_4587.class_4665 matrix, float x, float y,
                               float z, float u, float v, float[] rgb, float alpha) {
        // After the position come the colour, the sprite coordinates, a fixed overlay value, a
        // packed light value and the vector (0, 0, 1), in that order.
        consumer.method_56824(matrix, x, y, z).method_22915(rgb[0], rgb[1], rgb[2], alpha)
                .method_22913(u, v).method_22922(class_4608.field_21444).method_60803(15 << 20 | 15 << 4)
                .method_60831(matrix, 0.0F, 0.0F, 1.0F);
    }
}
