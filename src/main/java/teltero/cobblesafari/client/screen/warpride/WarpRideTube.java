/*
 * Draws the ride tube from per-frame state: a textured cloud wall in depth slices, dashed seams at
 * lane boundaries, and rotated rings at a fixed depth spacing. Every layer turns depth into screen
 * Z through WarpRideRenderer.depthScale and WarpRideScene3D.zFor, and fades by
 * WarpRideRenderer.opacity. Positions are offset by the state's decor odometer, so features keep
 * their places along the ride. Drawing covers depths from the larger of the fifth plane's depth
 * and minDepth out to the visible depth.
 */
package teltero.cobblesafari.client.screen.warpride;

import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.joml.Matrix4f;

public final class WarpRideTube {

    private static final float WALL_STRENGTH = 0.45f;
    private static final double WALL_PERIOD_LY = 64.0;

    private WarpRideTube() {
    }

    private static final int[] WALL_COLORS = {0x9A78FF, 0x5A6EFF, 0xBE6EFF,};
    private static final double WALL_SPIN = 0.004;
    private static final int WALL_SIDES = 48;
    private static final int WALL_STEPS = 24;

    private static final int SEAM_COLOR = 0xC0D8FF;
    private static final double SEAM_PERIOD_LY = 4.0;
    private static final double SEAM_DASH_LY = 2.0;
    private static final float SEAM_HALF_WIDTH = 3.0f;
    private static final float SEAM_ALPHA = 0.4f;

    private static final int[] RING_COLORS = {
            0xFE11FA, 0x7E0FC9, 0x0E1CF3, 0xFD0EFD, 0xFE4DAE, 0xFE2D56,
    };
    private static final double RING_WHITE = 0.30;
    private static final double RING_SPACING_LY = 16.0;
    private static final float RING_ALPHA = 0.75f;
    private static final float RING_SIZE_FACTOR = 2.3f;
    private static final double RING_SPIN = 0.15;
    private static final double RING_PHASE = 2.399;

    public static void render(class_4597 buffers, WarpRideClientState state, double minDepth) {
        // Nothing is drawn when the near limit is already at or past the visible depth.
        double near = Math.max(state.fifthPlaneDepth, minDepth);
        if (near >= state.visibleDepthLy) {
            return;
        }

        // An identity matrix passes coordinates to the buffers unchanged.
        Matrix4f m = new Matrix4f();
        float radius = (float) state.ringFourRadius;
        // Takes monotonic seconds that wrap every 3600 s, used for spin and texture scroll.
        double seconds = (System.nanoTime() % 3_600_000_000_000L) / 1e9;
        double odometer = state.decorOdometer();

        drawWall(buffers.getBuffer(WarpRideRenderTypes.CLOUD_WALL), m, state, odometer, near, radius, seconds);

        drawSeams(buffers.getBuffer(WarpRideRenderTypes.ADDITIVE), m, state, odometer, near, radius);

        class_4588 rings = buffers.getBuffer(WarpRideRenderTypes.CLOUD_RING);
        // Rings sit where depth plus odometer is a multiple of RING_SPACING_LY; odometer 40 with
        // near 0 gives a first k of 3 and a ring at depth 8. Counting down from last draws far
        // rings before near ones, back to front.
        double first = Math.ceil((odometer + near) / RING_SPACING_LY);
        double last = Math.floor((odometer + state.visibleDepthLy) / RING_SPACING_LY);
        for (double k = last; k >= first; k--) {
            double depth = k * RING_SPACING_LY - odometer;
            float alpha = (float) (WarpRideRenderer.opacity(state, depth) * RING_ALPHA);
            if (alpha <= 0.005f) {
                continue;
            }
            long index = (long) k;
            int color = WarpRideRenderTypes.lerpRgb(
                    RING_COLORS[(int) Math.floorMod(index, (long) RING_COLORS.length)], 0xFFFFFF, RING_WHITE);
            // Spin direction alternates with index parity, and displayLane adds a fixed turn of
            // displayLane/LANE_COUNT of a circle.
            double spin = seconds * RING_SPIN * ((index & 1L) == 0L ? -1.0 : 1.0)
                    + state.displayLane * Math.PI * 2.0 / WarpRideRenderer.LANE_COUNT;
            drawRing(rings, m, state, depth, radius * RING_SIZE_FACTOR / 2.0f, index * RING_PHASE + spin,
                    color, alpha);
        }
    }

    /**
     * Splits near to far into WALL_STEPS equal slices, each a ring of WALL_SIDES quads at the tube
     * radius. Colour and v vary only with depth, and u varies with side and time.
     */
    private static void drawWall(class_4588 vc, Matrix4f m, WarpRideClientState state, double odometer,
                                 double near, float radius, double seconds) {
        double far = state.visibleDepthLy;
        // u scrolls 0.004 of a turn per second, and % 1.0 keeps it below one turn.
        float uShift = (float) ((seconds * WALL_SPIN - state.displayLane / WarpRideRenderer.LANE_COUNT) % 1.0);
        for (int step = 0; step < WALL_STEPS; step++) {
            double d0 = near + (far - near) * step / WALL_STEPS;
            double d1 = near + (far - near) * (step + 1) / WALL_STEPS;
            float z0 = WarpRideScene3D.zFor(WarpRideRenderer.depthScale(state, d0));
            float z1 = WarpRideScene3D.zFor(WarpRideRenderer.depthScale(state, d1));
            float a0 = (float) (WarpRideRenderer.opacity(state, d0) * WALL_STRENGTH);
            float a1 = (float) (WarpRideRenderer.opacity(state, d1) * WALL_STRENGTH);
            // Slices faded out at both ends are skipped.
            if (a0 <= 0.002f && a1 <= 0.002f) {
                continue;
            }
            // v is the ride position over WALL_PERIOD_LY, so the texture and colour ramp advance
            // with the odometer by one period every 64 units.
            float v0 = (float) ((d0 + odometer) / WALL_PERIOD_LY);
            float v1 = (float) ((d1 + odometer) / WALL_PERIOD_LY);
            int c0 = WarpRideRenderTypes.ramp(WALL_COLORS, v0);
            int c1 = WarpRideRenderTypes.ramp(WALL_COLORS, v1);
            for (int i = 0; i < WALL_SIDES; i++) {
                double ang0 = Math.PI * 2.0 * i / WALL_SIDES;
                double ang1 = Math.PI * 2.0 * (i + 1) / WALL_SIDES;
                float x0 = (float) Math.cos(ang0) * radius;
                float y0 = (float) Math.sin(ang0) * radius;
                float x1 = (float) Math.cos(ang1) * radius;
                float y1 = (float) Math.sin(ang1) * radius;
                float u0 = (float) i / WALL_SIDES + uShift;
                float u1 = (float) (i + 1) / WALL_SIDES + uShift;
                WarpRideRenderTypes.vertex(vc, m, x0, y0, z0, u0, v0, c0, a0);
                WarpRideRenderTypes.vertex(vc, m, x1, y1, z0, u1, v0, c0, a0);
                WarpRideRenderTypes.vertex(vc, m, x1, y1, z1, u1, v1, c1, a1);
                WarpRideRenderTypes.vertex(vc, m, x0, y0, z1, u0, v1, c1, a1);
            }
        }
    }

    /**
     * Draws, for each lane boundary, a strip of width 2*SEAM_HALF_WIDTH on the wall. It is dashed
     * SEAM_DASH_LY on in every SEAM_PERIOD_LY, and each dash's near end falls on a multiple of the
     * period in ride position.
     */
    private static void drawSeams(class_4588 vc, Matrix4f m, WarpRideClientState state, double odometer,
                                  double near, float radius) {
        // Pulling the far limit in by one dash length keeps every dash's far end within the
        // visible depth.
        double visible = state.visibleDepthLy - SEAM_DASH_LY;
        double first = Math.ceil((odometer + near) / SEAM_PERIOD_LY);
        double last = Math.floor((odometer + visible) / SEAM_PERIOD_LY);
        for (int boundary = 0; boundary < WarpRideRenderer.LANE_COUNT; boundary++) {
            // Boundaries sit 45° apart, shifted by displayLane and by a half step of 22.5°. y uses
            // -sin, and (tx, ty) stays perpendicular to the radius.
            double angle = Math.toRadians(90.0 + 45.0 * (boundary - state.displayLane) + 22.5);
            float cx = (float) (Math.cos(angle) * radius);
            float cy = (float) (-Math.sin(angle) * radius);
            float tx = (float) (-Math.sin(angle) * SEAM_HALF_WIDTH);
            float ty = (float) (-Math.cos(angle) * SEAM_HALF_WIDTH);
            for (double k = last; k >= first; k--) {
                double d1 = k * SEAM_PERIOD_LY - odometer + SEAM_DASH_LY;
                double d0 = Math.max(d1 - SEAM_DASH_LY, near);
                if (d1 <= d0) {
                    continue;
                }
                // Alpha comes from opacity at the dash midpoint, so each dash has a single fade.
                float alpha = (float) (WarpRideRenderer.opacity(state, (d0 + d1) / 2.0) * SEAM_ALPHA);
                if (alpha <= 0.005f) {
                    continue;
                }
                float z0 = WarpRideScene3D.zFor(WarpRideRenderer.depthScale(state, d0));
                float z1 = WarpRideScene3D.zFor(WarpRideRenderer.depthScale(state, d1));
                WarpRideRenderTypes.vertex(vc, m, cx - tx, cy - ty, z0, SEAM_COLOR, alpha);
                WarpRideRenderTypes.vertex(vc, m, cx + tx, cy + ty, z0, SEAM_COLOR, alpha);
                WarpRideRenderTypes.vertex(vc, m, cx + tx, cy + ty, z1, SEAM_COLOR, alpha);
                WarpRideRenderTypes.vertex(vc, m, cx - tx, cy - ty, z1, SEAM_COLOR, alpha);
            }
        }
    }

    /**
     * Draws a square of half-size halfSize at the depth's screen Z, rotated by angle, with texture
     * coordinates from 0 to 1.
     */
    private static void drawRing(class_4588 vc, Matrix4f m, WarpRideClientState state, double depth,
                                 float halfSize, double angle, int color, float alpha) {
        float z = WarpRideScene3D.zFor(WarpRideRenderer.depthScale(state, depth));
        float cos = (float) Math.cos(angle) * halfSize;
        float sin = (float) Math.sin(angle) * halfSize;
        WarpRideRenderTypes.vertex(vc, m, -cos + sin, -sin - cos, z, 0.0f, 0.0f, color, alpha);
        WarpRideRenderTypes.vertex(vc, m, cos + sin, sin - cos, z, 1.0f, 0.0f, color, alpha);
        WarpRideRenderTypes.vertex(vc, m, cos - sin, sin + cos, z, 1.0f, 1.0f, color, alpha);
        WarpRideRenderTypes.vertex(vc, m, -cos - sin, -sin + cos, z, 0.0f, 1.0f, color, alpha);
    }
}
