/*
 * Draws the animated space backdrop behind the warp ride: a two-band radial sky gradient, three
 * drifting additive nebula glows, fading cloud streaks, speed-stretched stars, and tumbling 3D
 * rocks. init must run first to fill the star, rock and cloud pools. Each frame, advance moves
 * everything toward the viewer by the state's decor speed and recycles whatever passes behind. The
 * render methods then only read that shared state. Stars and clouds are flat screen-space
 * geometry. Rocks go through the renderer's 3D scene, sorted far to near.
 */
package teltero.cobblesafari.client.screen.warpride;

import java.util.Arrays;

import teltero.cobblesafari.client.renderer.UltraWarpDiveModels;

import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5819;
import net.minecraft.class_7833;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class WarpRideBackground {
    private static final int SKY_CENTER = 0x314457;
    private static final int SKY_MID = 0x121C33;
    private static final int SKY_EDGE = 0x04070F;
    /**
     * Fraction of the reach where the centre colour has fully blended into the mid colour; zoom
     * scales this boundary outward as speed rises.
     */
    private static final float SKY_MID_AT = 0.35f;

    private static final int FAN_SEGMENTS = 64;

    private static final int STAR_COLOR = 0xDBD2F4;

    /**
     * The nebula arrays are parallel and indexed together, so they must all keep the same length.
     */
    private static final int[] NEBULA_COLORS = {0x1DC0CF, 0x2F8F6A, 0x3A2A7A};
    private static final float[] NEBULA_ALPHA = {0.22f, 0.18f, 0.20f};
    private static final double[][] NEBULA_ANCHOR = {{0.24, 0.30}, {0.78, 0.70}, {0.70, 0.22}};
    private static final double[] NEBULA_SIZE = {0.42, 0.36, 0.30};
    private static final double NEBULA_DRIFT_PERIOD = 40.0;

    private static final int[] CLOUD_COLORS = {0x022B53, 0x123162};
    private static final float[] CLOUD_ALPHA = {0.35f, 0.30f};
    /**
     * Pool size; init and advance reuse these bands rather than allocating new ones.
     */
    private static final int CLOUD_COUNT = 4;
    /**
     * Decor distance that carries a cloud from progress 0 to 1.
     */
    private static final double CLOUD_TRAVEL_LY = 160.0;

    /**
     * Shared by stars and rocks: stars ignore orientation, and rocks ignore brightness.
     */
    private static final class Particle {
        double angleDeg;
        double radiusFactor;
        double depth;
        float brightness;
        int size;
        final Quaternionf orientation = new Quaternionf();
    }

    private static final class CloudBand {
        double angle;
        /**
         * Goes from 0, at the centre and invisible, to 1, at the rim and faded out, then wraps.
         */
        double progress;
        double tilt;
        int color;
        float alpha;
    }

    private final class_5819 random = class_5819.method_43047();

    /**
     * Empty until init runs, so advance and renderStars do nothing before then.
     */
    private Particle[] stars = new Particle[0];

    /**
     * Particles keep moving a little past depth 0 before recycling; renderStar hides them once
     * depth is negative.
     */
    private static final double RECYCLE_DEPTH = -8.0;

    private double spawnDepth = 64.0;
    private double time;

    public void init(WarpRideClientState state) {
        spawnDepth = state.visibleDepthLy;
        // A negative starCount is clamped to an empty pool.
        stars = new Particle[Math.max(0, state.starCount)];
        // Starting depths are spread uniformly over the visible range, so the field is full on the
        // first frame instead of arriving as one wave.
        for (int i = 0; i < stars.length; i++) stars[i] = newStar(random.method_43058() * spawnDepth);
        for (int i = 0; i < props.length; i++) props[i] = newProp(random.method_43058() * spawnDepth);
        for (int i = 0; i < clouds.length; i++) {
            clouds[i] = new CloudBand();
            // Each band gets a random spot inside its own quarter of the cycle, so the bands stay
            // staggered; with four clouds, i=1 and a draw of 0.5 give progress 0.375.
            resetCloud(clouds[i], (i + random.method_43058()) / clouds.length);
        }
    }

    private void resetCloud(CloudBand band, double progress) {
        band.angle = random.method_43058() * Math.PI * 2.0;
        band.progress = progress;
        // Gives a tilt of up to about ±0.3 radians off the perpendicular to the band's direction.
        band.tilt = (random.method_43058() - 0.5) * 0.6;
        // A single pick chooses both colour and alpha, so each pair stays matched.
        int pick = random.method_43048(CLOUD_COLORS.length);
        band.color = CLOUD_COLORS[pick];
        band.alpha = CLOUD_ALPHA[pick];
    }

    private Particle newStar(double depth) {
        Particle p = new Particle();
        p.angleDeg = random.method_43058() * 360.0;
        // Ranges from 0.15 to 1.40 of the half-diagonal, so some stars start beyond the screen
        // corners.
        p.radiusFactor = 0.15 + random.method_43058() * 1.25;
        p.depth = depth;
        p.brightness = 0.35f + random.method_43057() * 0.65f;
        // Base size of 2 to 4 pixels at 1080 lines, before depth scaling.
        p.size = 2 + random.method_43048(3);
        return p;
    }

    private static final double ROCK_EDGE_OFFSET = 200.0;
    private static final int PROP_COUNT = 3;
    private static final double ROCK_SPEED_FACTOR = 0.5;

    private static final float ROCK_MODEL_PX = 32.0f;

    private final Particle[] props = new Particle[PROP_COUNT];
    private final CloudBand[] clouds = new CloudBand[CLOUD_COUNT];

    private static final double ROCK_ANGLE_STEP = 7.5;
    private static final int ROCK_SLOT_SPAN = 4;

    private Particle newProp(double depth) {
        Particle p = new Particle();
        double base = random.method_43056() ? 0.0 : 180.0;
        // The slot runs from -4 to 4, so the angle stays within ±30 degrees of the horizontal left
        // or right side, and rocks never appear straight above or below.
        int slot = random.method_43048(2 * ROCK_SLOT_SPAN + 1) - ROCK_SLOT_SPAN;
        p.angleDeg = base + slot * ROCK_ANGLE_STEP;
        p.radiusFactor = 0.9 + random.method_43058() * 0.35;
        p.depth = depth;
        // A model size of 128 to 256, which renderRock turns into a block scale.
        p.size = 128 + random.method_43048(129);
        randomOrientation(p.orientation);
        return p;
    }

    // Uniformly distributed random rotation.
    private void randomOrientation(Quaternionf out) {
        double u1 = random.method_43058(), u2 = random.method_43058() * 2.0 * Math.PI, u3 = random.method_43058() * 2.0 * Math.PI;
        double a = Math.sqrt(1.0 - u1), b = Math.sqrt(u1);
        out.set((float) (a * Math.sin(u2)), (float) (a * Math.cos(u2)), (float) (b * Math.sin(u3)), (float) (b * Math.cos(u3)));
    }

    /**
     * deltaSeconds also drives the nebula drift through time, so a paused caller passing 0 freezes
     * both.
     */
    public void advance(WarpRideClientState state, double deltaSeconds) {
        time += deltaSeconds;
        double travelled = state.decorSpeed() * deltaSeconds;
        // Particles that pass the viewer are respawned at the far end.
        for (Particle p : stars) {
            p.depth -= travelled;
            if (p.depth < RECYCLE_DEPTH) {
                // The fresh particle's fields are copied in place, so the array keeps its
                // instances and no star is dropped or duplicated.
                Particle fresh = newStar(spawnDepth);
                p.angleDeg = fresh.angleDeg;
                p.radiusFactor = fresh.radiusFactor;
                p.depth = fresh.depth;
                p.brightness = fresh.brightness;
                p.size = fresh.size;
            }
        }
        for (Particle p : props) {
            // Rocks move at half the star speed, which reads as parallax.
            p.depth -= travelled * ROCK_SPEED_FACTOR;
            if (p.depth < RECYCLE_DEPTH) {
                Particle fresh = newProp(spawnDepth);
                p.angleDeg = fresh.angleDeg;
                p.radiusFactor = fresh.radiusFactor;
                p.depth = fresh.depth;
                p.size = fresh.size;
                p.orientation.set(fresh.orientation);
            }
        }
        for (CloudBand band : clouds) {
            band.progress += travelled / CLOUD_TRAVEL_LY;
            if (band.progress >= 1.0) {
                // The overshoot carries over, so 1.03 restarts at 0.03 and fast travel does not
                // lose distance.
                resetCloud(band, band.progress - 1.0);
            }
        }
    }

    public void renderBackdrop(class_332 graphics, int physicalWidth, int physicalHeight, WarpRideClientState state) {
        class_4597.class_4598 buffers = graphics.method_51450();
        Matrix4f m = graphics.method_51448().method_23760().method_23761();
        float cx = physicalWidth / 2f, cy = physicalHeight / 2f;
        // Ranges from 1.0 at min speed to 1.15 at max speed. The max with 1.0 keeps the divisor
        // positive when the speed range is zero.
        float zoom = 1.0f + (float) ((state.speed - state.minSpeed) / Math.max(1.0, state.maxSpeed - state.minSpeed)) * 0.15f;
        // Half the screen diagonal plus 5%, so a disc around the centre covers the corners;
        // 1920x1080 gives about 1156.5 px.
        float reach = (float) (0.5 * Math.hypot(physicalWidth, physicalHeight)) * 1.05f;

        class_4588 sky = buffers.getBuffer(WarpRideRenderTypes.TRANSLUCENT);
        float midRadius = reach * SKY_MID_AT * zoom;
        fan(sky, m, cx, cy, 0f, midRadius, 1f, SKY_CENTER, 1f, SKY_MID, 1f);
        // The outer ring runs to 1.6 times the reach, so the edge colour is still blending past
        // the corners and no hard rim shows.
        fan(sky, m, cx, cy, midRadius, reach * 1.6f, 1f, SKY_MID, 1f, SKY_EDGE, 1f);

        class_4588 glow = buffers.getBuffer(WarpRideRenderTypes.ADDITIVE);
        double span = Math.max(physicalWidth, physicalHeight);
        for (int i = 0; i < NEBULA_COLORS.length; i++) {
            // NEBULA_DRIFT_PERIOD is the cycle length in the units of deltaSeconds. The 2.1-radian
            // offset per index keeps the three glows out of step.
            double phase = time / NEBULA_DRIFT_PERIOD * Math.PI * 2.0 + i * 2.1;
            float nx = (float) (physicalWidth * (NEBULA_ANCHOR[i][0] + 0.06 * Math.sin(phase)));
            float ny = (float) (physicalHeight * (NEBULA_ANCHOR[i][1] + 0.05 * Math.cos(phase * 0.8)));
            float radius = (float) (span * NEBULA_SIZE[i] * (1.0 + 0.08 * Math.sin(phase * 1.3)));
            // Alpha falls from NEBULA_ALPHA at the centre to 0 at the edge, giving a soft additive
            // blob with no visible border.
            fan(glow, m, nx, ny, 0f, radius, 1f, NEBULA_COLORS[i], NEBULA_ALPHA[i], NEBULA_COLORS[i], 0f);
        }

        class_4588 veil = buffers.getBuffer(WarpRideRenderTypes.TRANSLUCENT);
        for (CloudBand band : clouds) {
            double p = band.progress;
            // Distance grows with the square of progress, so a band creeps out slowly near the
            // centre and then speeds up. At p=0.5 it sits at 0.325 of the reach.
            float distance = (float) (p * p * reach * 1.3);
            float bx = cx + (float) Math.cos(band.angle) * distance;
            float by = cy + (float) Math.sin(band.angle) * distance;
            float length = (float) (reach * (0.25 + 0.9 * p));
            // sin(πp) makes a band invisible at the start and end of its cycle and fully opaque at
            // p=0.5, which hides the jump when it wraps.
            float alpha = (float) (band.alpha * Math.sin(Math.PI * p));
            // The streak is turned perpendicular to its outward direction, plus its tilt. Because
            // squash is 0.18, it becomes a thin arc-like sliver.
            float stretch = (float) (band.angle + Math.PI / 2.0 + band.tilt);
            fan(veil, m, bx, by, 0f, length, 0.18f, band.color, alpha, band.color, 0f, stretch);
        }
        graphics.method_51452();
    }

    private static void fan(class_4588 vc, Matrix4f m, float cx, float cy, float r0, float r1, float squash,
                            int innerColor, float innerAlpha, int outerColor, float outerAlpha) {
        fan(vc, m, cx, cy, r0, r1, squash, innerColor, innerAlpha, outerColor, outerAlpha, 0f);
    }

    // Draws a ring (or disc when r0 is 0) as quads, optionally squashed and rotated into an ellipse.
    private static void fan(class_4588 vc, Matrix4f m, float cx, float cy, float r0, float r1, float squash,
                            int innerColor, float innerAlpha, int outerColor, float outerAlpha, float rotation) {
        double cosR = Math.cos(rotation), sinR = Math.sin(rotation);
        for (int i = 0; i < FAN_SEGMENTS; i++) {
            double a0 = (Math.PI * 2.0) * i / FAN_SEGMENTS, a1 = (Math.PI * 2.0) * (i + 1) / FAN_SEGMENTS;
            float[] i0 = point(cx, cy, r0, squash, a0, cosR, sinR);
            float[] i1 = point(cx, cy, r0, squash, a1, cosR, sinR);
            float[] o1 = point(cx, cy, r1, squash, a1, cosR, sinR);
            float[] o0 = point(cx, cy, r1, squash, a0, cosR, sinR);
            WarpRideRenderTypes.vertex(vc, m, i0[0], i0[1], 0f, innerColor, innerAlpha);
            WarpRideRenderTypes.vertex(vc, m, i1[0], i1[1], 0f, innerColor, innerAlpha);
            WarpRideRenderTypes.vertex(vc, m, o1[0], o1[1], 0f, outerColor, outerAlpha);
            WarpRideRenderTypes.vertex(vc, m, o0[0], o0[1], 0f, outerColor, outerAlpha);
        }
    }

    private static float[] point(float cx, float cy, float radius, float squash, double angle, double cosR, double sinR) {
        // Squashes along local y first, then rotates the ellipse by the precomputed rotation
        // around (cx, cy).
        double x = Math.cos(angle) * radius, y = Math.sin(angle) * radius * squash;
        return new float[] {(float) (cx + x * cosR - y * sinR), (float) (cy + x * sinR + y * cosR)};
    }

    public void renderStars(class_332 graphics, WarpRideClientState state, int pw, int ph, float worldAlpha) {
        // A near-zero world alpha skips all star work.
        if (worldAlpha <= 0.01f) return;
        // Decor speed normalized over the speed range and clamped to 0–1.5, so it may exceed the
        // max speed by up to half the range before the streaks stop growing.
        double speedFactor = Math.max(0.0, Math.min(1.5, (state.decorSpeed() - state.minSpeed) / Math.max(1.0, state.maxSpeed - state.minSpeed)));
        int cx = pw / 2, cy = ph / 2;
        double ref = 0.5 * Math.hypot(pw, ph);
        // Pixel sizes are authored for a 1080-line screen and scale with its height.
        double unit = ph / 1080.0;
        for (Particle p : stars) renderStar(graphics, state, p, cx, cy, ref, unit, speedFactor, worldAlpha);
    }

    private void renderStar(class_332 graphics, WarpRideClientState state, Particle p, int cx, int cy,
                            double refRadius, double unitScale, double speedFactor, float worldAlpha) {
        if (p.depth < 0) return;
        double scale = WarpRideRenderer.depthScale(state, p.depth);
        double radius = refRadius * p.radiusFactor * scale;
        // Alpha is boosted 2.5 times by depth scale, capped at 1, then multiplied by brightness
        // and world alpha.
        double alpha = Math.min(1.0, scale * 2.5) * p.brightness * worldAlpha;
        if (alpha <= 0.02) return;
        int size = Math.max(1, (int) Math.round(p.size * unitScale * scale));
        // Streak length grows with speed.
        int length = Math.max(size, (int) Math.round(size * (1.0 + speedFactor * 14.0 * scale)));
        int argb = packAlpha(STAR_COLOR, alpha);
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(cx, cy, 0);
        graphics.method_51448().method_22907(class_7833.field_40718.rotationDegrees((float) p.angleDeg));
        // In the rotated frame the bar ends at the star's radius and trails back toward the
        // centre, so streaks point away from it.
        graphics.method_25294((int) Math.round(radius - length), -size / 2, (int) Math.round(radius), -size / 2 + size, argb);
        graphics.method_51448().method_22909();
    }

    public void renderRocks(class_332 graphics, WarpRideClientState state, double minDepth) {
        if (minDepth >= state.visibleDepthLy) return;
        class_4597.class_4598 buffers = WarpRideRenderer.beginScene(graphics);
        class_4587 pose = new class_4587();
        // The clone lets sorting reorder draw order without reordering the pool that advance
        // walks.
        Particle[] order = props.clone();
        // Far to near, so nearer rocks draw over farther ones.
        Arrays.sort(order, (a, b) -> Double.compare(b.depth, a.depth));
        for (Particle p : order) {
            if (p.depth >= minDepth) renderRock(pose, buffers, state, p);
        }
        // Restores full glint alpha after the loop, since renderRock leaves the last rock's value
        // set.
        UltraWarpDiveModels.setGlintAlpha(1.0f);
        WarpRideRenderer.endScene(buffers);
    }

    private void renderRock(class_4587 pose, class_4597.class_4598 buffers, WarpRideClientState state, Particle p) {
        // Rocks nearer than the fifth plane are not drawn.
        if (p.depth < state.fifthPlaneDepth) return;
        double scale = WarpRideRenderer.depthScale(state, p.depth);
        float alpha = (float) (WarpRideRenderer.opacity(state, p.depth) * 0.85);
        if (alpha <= 0.02f) return;
        // Rocks sit just outside ring four, at 0.9 to 1.25 times that radius plus 200.
        double radius = (state.ringFourRadius + ROCK_EDGE_OFFSET) * p.radiusFactor;
        double angle = Math.toRadians(p.angleDeg);
        // Size 128 gives 128/32 × 16 × 1.25 = 80 px per model unit.
        float blockPx = (p.size / ROCK_MODEL_PX) * 16.0f * 1.25f;
        pose.method_22903();
        // Y is negated because screen-space y grows downward while the angle is measured
        // counter-clockwise.
        pose.method_46416((float) (Math.cos(angle) * radius), (float) (-Math.sin(angle) * radius), WarpRideScene3D.zFor(scale));
        pose.method_22907(p.orientation);
        pose.method_22905(blockPx, blockPx, blockPx);
        // Shifts the unit model so its centre sits on the pivot, so the random rotation spins it
        // in place.
        pose.method_46416(-0.5f, -0.5f, -0.5f);
        UltraWarpDiveModels.putModel(pose.method_23760(), WarpRideRenderer.translucentBuffer(buffers),
            WarpRideRenderer.rocksModel(), alpha);
        UltraWarpDiveModels.setGlintAlpha(alpha);
        UltraWarpDiveModels.putModel(pose.method_23760(), buffers.getBuffer(UltraWarpDiveModels.rockGlint()),
            WarpRideRenderer.rocksModel(), 1f);
        // The glint batch is ended right away, while this rock's glint alpha is still set, before
        // the next rock changes it.
        buffers.method_22994(UltraWarpDiveModels.rockGlint());
        pose.method_22909();
    }

    private static int packAlpha(int rgb, double alpha) {
        // Alpha is clamped to 0–1 and rounded, so 0.5 becomes 128. Any bits of rgb above 24 are
        // dropped.
        int a = (int) Math.round(Math.max(0, Math.min(1, alpha)) * 255.0);
        return (a << 24) | (rgb & 0xFFFFFF);
    }
}
