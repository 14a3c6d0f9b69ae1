/*
 * Draws the opening tunnel of a warp ride as a 48-sided tube that scrolls toward the camera and
 * then tapers to the ride tube's radius where it ends. render turns elapsed seconds into a tunnel
 * position and clips the visible span between the near depth, the far depth and the exit. It then
 * hands a Mapping to the draw methods, which place all geometry through radiusAt and
 * Mapping.worldZ. render writes the exit position and tube radius into fields that radiusAt reads,
 * so the draw methods must only run after that assignment.
 */
package teltero.cobblesafari.client.screen.warpride;

import java.util.Random;

import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.joml.Matrix4f;

public final class WarpRideStartTunnel {

    private static final float PX_PER_UNIT = 0.6168F;
    private static final float RADIUS = 1850.4F;
    private static final float SPEED_BOOST = 3.0f;
    /**
     * Converts INTRO_SPEED_PX into depth units per second by multiplying by projectionK and
     * dividing by WarpRideScene3D.FOCAL_PX.
     */
    public static double introSpeedLy(double projectionK) {
        return INTRO_SPEED_PX / (WarpRideScene3D.FOCAL_PX / projectionK);
    }

    /**
     * Depth from the rider to the tunnel's end is the remaining seconds times introSpeedLy; it
     * goes negative once seconds passes exitSeconds.
     */
    public static double exitDepthLy(double seconds, double exitSeconds, double projectionK) {
        return (exitSeconds - seconds) * introSpeedLy(projectionK);
    }

    private static final float INTRO_SPEED_PX = 10547.28F;

    private static final float WORLD_Z_NEAR = 17500.0f;
    private static final float WORLD_Z_FAR = -17500.0f;

    private static final double CAP_CENTER_WHITE = 0.45;
    private static final float TAPER_LENGTH = 6000.0f;
    private static final float EDGE_FADE = 4000.0f;
    private static final double GRID_LINE_OFFSET = Math.PI / 16.0;

    private static final int SIDES = 48;
    private static final float RING_STEP = 470.0f;

    private static final int[] WALL = {
            0x7C7CF0, 0x589AE5, 0x61C4B3, 0x5BB6BF,
            0x7475E8, 0x9961ED,
    };

    private static final int[] RAINBOW = {
            0x02E3E7, 0x03FE30, 0x8FFB02, 0xFDAF08,
            0xFD0105, 0xFC00AF, 0x8504FC, 0x0529FC,
    };

    private static final int GRID_COLOR = 0xC4E4FF;

    private static final float GRID_RING_STEP = 1200.0f;
    private static final float GRID_RING_LENGTH = 14.0f;

    private static final int SPARKLE_COUNT = 80;
    private static final float SPARKLE_PERIOD = 12000.0f;
    private static final float SPARKLE_SIZE = 14.0f;

    private static final float CLOUD_RING_STEP = 4000.0f;
    private static final float CLOUD_RING_FACTOR = 0.70f;
    private static final float CLOUD_RING_ALPHA = 0.60f;
    private static final double CLOUD_RING_WHITE = 0.30;
    private static final double CLOUD_RING_SPIN = 0.15;
    private static final double CLOUD_RING_PHASE = 2.399;

    /**
     * Holds each sparkle's angle around the tube, its offset within one SPARKLE_PERIOD and its
     * twinkle phase, all filled once by the constructor.
     */
    private final float[] sparkleAngle = new float[SPARKLE_COUNT];
    private final float[] sparkleZ = new float[SPARKLE_COUNT];
    private final float[] sparklePhase = new float[SPARKLE_COUNT];
    /**
     * Holds the tunnel position where the tunnel ends and the radius it tapers to; render
     * overwrites both each call before radiusAt reads them.
     */
    private float exitZ = Float.MAX_VALUE;
    private float tubeRadius = RADIUS;

    public WarpRideStartTunnel() {
        // The seed is fixed, so the sparkle layout is the same for every instance.
        Random random = new Random(191L);
        for (int i = 0; i < SPARKLE_COUNT; i++) {
            this.sparkleAngle[i] = (float) (random.nextDouble() * Math.PI * 2.0);
            this.sparkleZ[i] = random.nextFloat() * SPARKLE_PERIOD;
            this.sparklePhase[i] = random.nextFloat() * (float) (Math.PI * 2.0);
        }
    }

    /**
     * Returns false without drawing once the exit has fallen behind the near edge, and true
     * otherwise.
     */
    public boolean render(class_4597 buffers, Matrix4f m, double seconds, double exitSeconds,
                          float riderZ, float rideTubeRadius) {
        // Tunnel positions grow at INTRO_SPEED_PX per second, and exit is the position where the
        // tunnel stops.
        float riderPos = (float) (seconds * INTRO_SPEED_PX);
        float exit = (float) (exitSeconds * INTRO_SPEED_PX);
        this.exitZ = exit;
        this.tubeRadius = rideTubeRadius;

        // Under Mapping, zFrom lands on WORLD_Z_NEAR and reachAhead on WORLD_Z_FAR. For example,
        // riderZ 0 at riderPos 10000 gives zFrom -7500 and reachAhead 27500.
        float zFrom = riderPos - (WORLD_Z_NEAR - riderZ);
        float reachAhead = riderPos + (riderZ - WORLD_Z_FAR);
        float zTo = Math.min(reachAhead, exit);
        // Nothing is left between the near edge and the exit.
        if (zTo <= zFrom) {
            return false;
        }

        Mapping map = new Mapping(riderZ, riderPos);
        float time = (float) seconds;

        class_4588 translucent = buffers.getBuffer(WarpRideRenderTypes.TRANSLUCENT);
        // The near end is capped at full alpha. The far cap fades in over EDGE_FADE as the exit
        // moves beyond the far edge: an exit 2000 past reachAhead gives alpha 0.5, and at zero or
        // less the cap is skipped because the tube ends at the exit first.
        drawCap(translucent, m, map, zFrom, time, 1.0f);
        float capAlpha = clamp01((exit - reachAhead) / EDGE_FADE);
        if (capAlpha > 0.0f) {
            drawCap(translucent, m, map, reachAhead, time, capAlpha);
        }
        drawWall(translucent, m, map, zFrom, zTo, time, 1.0f);
        drawClouds(translucent, m, map, zFrom, zTo, time, 1.0f);

        // Grid and sparkles go to the additive buffer and cloud rings to their own buffer, after
        // all translucent layers.
        class_4588 additive = buffers.getBuffer(WarpRideRenderTypes.ADDITIVE);
        drawGrid(additive, m, map, zFrom, zTo, 1.0f);
        drawSparkles(additive, m, map, zFrom, zTo, time, 1.0f);
        drawCloudRings(buffers.getBuffer(WarpRideRenderTypes.CLOUD_RING), m, map, zFrom, zTo, time, 1.0f);
        return true;
    }

    // Maps a position along the tunnel to a world-space depth relative to the rider.
    private record Mapping(float riderZ, float riderPos) {
        /**
         * Positions further along the tunnel come out at smaller world Z: worldZ(riderPos) is
         * riderZ, and each unit ahead subtracts one.
         */
        float worldZ(float tunnelZ) {
            return riderZ - (tunnelZ - riderPos);
        }
    }

    /**
     * Fades to zero within EDGE_FADE of both the far and the near world depth by multiplying two
     * smoothstep ramps. For example, worldZ -15500 is 2000 inside the far edge, so ahead is 0.5
     * and the result is 0.5.
     */
    private static float edgeFade(float worldZ) {
        float ahead = clamp01((worldZ - WORLD_Z_FAR) / EDGE_FADE);
        float behind = clamp01((WORLD_Z_NEAR - worldZ) / EDGE_FADE);
        return smoothstep(ahead) * smoothstep(behind);
    }

    private static float clamp01(float v) {
        return Math.max(0.0f, Math.min(1.0f, v));
    }

    private static float smoothstep(float t) {
        return t * t * (3.0f - 2.0f * t);
    }

    /**
     * Blends from RADIUS*factor to tubeRadius over the TAPER_LENGTH before exitZ, so every layer
     * ends at tubeRadius whatever its factor. For example, z 3000 before exitZ gives t 0.5,
     * halfway between the two radii.
     */
    private float radiusAt(float z, float factor) {
        float t = smoothstep(clamp01((z - (exitZ - TAPER_LENGTH)) / TAPER_LENGTH));
        return RADIUS * factor + (tubeRadius - RADIUS * factor) * t;
    }

    /**
     * Draws a disc of SIDES wedges, each sent as a quad whose first two vertices are both the
     * centre, so it collapses to a triangle. The centre colour is side 0's wall colour mixed with
     * white by CAP_CENTER_WHITE.
     */
    private void drawCap(class_4588 vc, Matrix4f m, Mapping map, float z, float time, float alpha) {
        float wz = map.worldZ(z);
        float r = radiusAt(z, 1.0f);
        int center = WarpRideRenderTypes.lerpRgb(wallColor(0, z, time), 0xFFFFFF, CAP_CENTER_WHITE);
        for (int i = 0; i < SIDES; i++) {
            int j = i + 1;
            double angA = Math.PI * 2.0 * i / SIDES;
            double angB = Math.PI * 2.0 * j / SIDES;
            WarpRideRenderTypes.vertex(vc, m, 0.0f, 0.0f, wz, center, alpha);
            WarpRideRenderTypes.vertex(vc, m, 0.0f, 0.0f, wz, center, alpha);
            WarpRideRenderTypes.vertex(vc, m, (float) (Math.cos(angB) * r), (float) (Math.sin(angB) * r),
                    wz, wallColor(j, z, time), alpha);
            WarpRideRenderTypes.vertex(vc, m, (float) (Math.cos(angA) * r), (float) (Math.sin(angA) * r),
                    wz, wallColor(i, z, time), alpha);
        }
    }

    private void drawWall(class_4588 vc, Matrix4f m, Mapping map, float zFrom, float zTo, float time,
                          float alpha) {
        // Ring starts snap to multiples of RING_STEP so vertices stay fixed along the tunnel as
        // the rider moves. The first ring may start just behind zFrom, and the last segment is cut
        // at zTo.
        for (float z0 = snap(zFrom, RING_STEP); z0 < zTo; z0 += RING_STEP) {
            float z1 = Math.min(z0 + RING_STEP, zTo);
            float r0 = radiusAt(z0, 1.0f);
            float r1 = radiusAt(z1, 1.0f);
            for (int i = 0; i < SIDES; i++) {
                // On the last wedge j reaches SIDES, whose angle 2π equals side 0. The swirl term
                // repeats there too, so the tube closes without a colour seam.
                int j = i + 1;
                int c00 = wallColor(i, z0, time);
                int c10 = wallColor(j, z0, time);
                int c11 = wallColor(j, z1, time);
                int c01 = wallColor(i, z1, time);
                quadOnWall(vc, m, map, r0, r1, i, j, z0, z1, c00, c10, c11, c01,
                        alpha, alpha, alpha, alpha);
            }
        }
    }

    /**
     * The base colour walks the WALL ramp with depth and time. The swirl scales brightness between
     * 0.85 and 1.0 in three lobes around the circumference.
     */
    private static int wallColor(int side, float z, float time) {
        double t = z / 27000.0 + time * 0.12;
        int base = WarpRideRenderTypes.ramp(WALL, t);
        double swirl = 0.85 + 0.15 * Math.sin(side * Math.PI * 2.0 * 3.0 / SIDES + time * 1.3 + z / 2500.0);
        return scale(base, swirl);
    }

    /**
     * Lays white cloud patches on a smaller shell (factor 0.9) inside the wall, taking each
     * corner's alpha from cloud().
     */
    private void drawClouds(class_4588 vc, Matrix4f m, Mapping map, float zFrom, float zTo, float time,
                            float alpha) {
        for (float z0 = snap(zFrom, RING_STEP); z0 < zTo; z0 += RING_STEP) {
            float z1 = Math.min(z0 + RING_STEP, zTo);
            float r0 = radiusAt(z0, 0.9f);
            float r1 = radiusAt(z1, 0.9f);
            for (int i = 0; i < SIDES; i++) {
                int j = i + 1;
                float a00 = cloud(i, z0, time) * alpha;
                float a10 = cloud(j, z0, time) * alpha;
                float a11 = cloud(j, z1, time) * alpha;
                float a01 = cloud(i, z1, time) * alpha;
                // Quads whose corner alphas are all near zero are skipped rather than emitted.
                if (a00 + a10 + a11 + a01 < 0.01f) {
                    continue;
                }
                quadOnWall(vc, m, map, r0, r1, i, j, z0, z1, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF,
                        a00, a10, a11, a01);
            }
        }
    }

    /**
     * Noise below 0.45 gives no cloud; above it, alpha rises quadratically to 0.35, so n 0.725
     * gives shaped 0.5 and alpha 0.0875. x spans 8 noise cells around the tube and wraps with
     * period 8, so side SIDES matches side 0.
     */
    private static float cloud(int side, float z, float time) {
        double n = valueNoise(side / (double) SIDES * 8.0, z / 2100.0 + time * 0.6, 8);
        double shaped = Math.max(0.0, (n - 0.45) / 0.55);
        return (float) (0.35 * shaped * shaped);
    }

    /**
     * Draws sixteen lines along the tunnel, offset half a spacing by GRID_LINE_OFFSET, plus thin
     * edge-faded rings every GRID_RING_STEP, all on a shell of factor 0.8.
     */
    private void drawGrid(class_4588 vc, Matrix4f m, Mapping map, float zFrom, float zTo, float alpha) {
        float a = 0.45f * alpha;
        float halfWidth = 5.0f;
        for (int line = 0; line < 16; line++) {
            double angle = line * Math.PI / 8.0 + GRID_LINE_OFFSET;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            // (tx, ty) is perpendicular to the line's radial direction, which gives each line a
            // width of 2*halfWidth.
            float tx = -sin * halfWidth;
            float ty = cos * halfWidth;
            for (float z0 = snap(zFrom, RING_STEP); z0 < zTo; z0 += RING_STEP) {
                float z1 = Math.min(z0 + RING_STEP, zTo);
                float r0 = radiusAt(z0, 0.8f);
                float r1 = radiusAt(z1, 0.8f);
                float w0 = map.worldZ(z0);
                float w1 = map.worldZ(z1);
                WarpRideRenderTypes.vertex(vc, m, cos * r0 - tx, sin * r0 - ty, w0, GRID_COLOR, a);
                WarpRideRenderTypes.vertex(vc, m, cos * r0 + tx, sin * r0 + ty, w0, GRID_COLOR, a);
                WarpRideRenderTypes.vertex(vc, m, cos * r1 + tx, sin * r1 + ty, w1, GRID_COLOR, a);
                WarpRideRenderTypes.vertex(vc, m, cos * r1 - tx, sin * r1 - ty, w1, GRID_COLOR, a);
            }
        }
        // Rings are GRID_RING_LENGTH long, or cut at zTo, and are skipped when the edge fade
        // leaves them nearly invisible; the lines above get no edge fade.
        for (float z = snap(zFrom, GRID_RING_STEP); z < zTo; z += GRID_RING_STEP) {
            float ra = a * edgeFade(map.worldZ(z));
            if (ra <= 0.005f) {
                continue;
            }
            float r = radiusAt(z, 0.8f);
            for (int i = 0; i < SIDES; i++) {
                quadOnWall(vc, m, map, r, r, i, i + 1, z, Math.min(z + GRID_RING_LENGTH, zTo),
                        GRID_COLOR, GRID_COLOR, GRID_COLOR, GRID_COLOR, ra, ra, ra, ra);
            }
        }
    }

    private void drawCloudRings(class_4588 vc, Matrix4f m, Mapping map, float zFrom, float zTo, float time,
                                float alpha) {
        // Places one rotated square every CLOUD_RING_STEP. Dividing by 0.8 makes it larger than
        // its shell radius, for example 1850.4*0.7/0.8 ≈ 1619 before the taper.
        for (float z = snap(zFrom, CLOUD_RING_STEP); z < zTo; z += CLOUD_RING_STEP) {
            float halfSize = radiusAt(z, CLOUD_RING_FACTOR) / 0.8f;
            float a = CLOUD_RING_ALPHA * alpha * edgeFade(map.worldZ(z));
            if (a <= 0.005f) {
                continue;
            }
            // floorMod keeps the colour index in range for negative positions, and index parity
            // flips the spin so neighbouring rings turn opposite ways.
            long index = (long) Math.floor(z / CLOUD_RING_STEP);
            int color = WarpRideRenderTypes.lerpRgb(RAINBOW[(int) Math.floorMod(index, (long) RAINBOW.length)],
                    0xFFFFFF, CLOUD_RING_WHITE);
            double angle = index * CLOUD_RING_PHASE + time * CLOUD_RING_SPIN * ((index & 1L) == 0L ? -1.0 : 1.0);
            float cos = (float) Math.cos(angle) * halfSize;
            float sin = (float) Math.sin(angle) * halfSize;
            float wz = map.worldZ(z);
            // Corners (-1,-1), (1,-1), (1,1) and (-1,1) are rotated by angle and scaled by
            // halfSize, with matching texture coordinates.
            WarpRideRenderTypes.vertex(vc, m, -cos + sin, -sin - cos, wz, 0.0f, 0.0f, color, a);
            WarpRideRenderTypes.vertex(vc, m, cos + sin, sin - cos, wz, 1.0f, 0.0f, color, a);
            WarpRideRenderTypes.vertex(vc, m, cos - sin, sin + cos, wz, 1.0f, 1.0f, color, a);
            WarpRideRenderTypes.vertex(vc, m, -cos - sin, -sin + cos, wz, 0.0f, 1.0f, color, a);
        }
    }

    private void drawSparkles(class_4588 vc, Matrix4f m, Mapping map, float zFrom, float zTo, float time,
                              float alpha) {
        // Each sparkle repeats every SPARKLE_PERIOD along the tunnel. The loop starts at the last
        // repeat at or before zFrom, which the check below drops when it lies behind zFrom.
        for (int i = 0; i < SPARKLE_COUNT; i++) {
            // Twinkle swings between 0 and 1 at 6 radians per second, and each sparkle's phase
            // keeps them out of step.
            float twinkle = 0.5f + 0.5f * (float) Math.sin(time * 6.0f + sparklePhase[i]);
            float a = 0.8f * twinkle * alpha;
            float s = SPARKLE_SIZE;
            for (float z = sparkleZ[i] + snap(zFrom - sparkleZ[i], SPARKLE_PERIOD); z <= zTo;
                 z += SPARKLE_PERIOD) {
                if (z < zFrom) {
                    continue;
                }
                float wz = map.worldZ(z);
                float fa = a * edgeFade(wz);
                float r = radiusAt(z, 0.7f);
                float x = (float) (Math.cos(sparkleAngle[i]) * r);
                float y = (float) (Math.sin(sparkleAngle[i]) * r);
                WarpRideRenderTypes.vertex(vc, m, x - s, y - s, wz, 0xFFFFFF, fa);
                WarpRideRenderTypes.vertex(vc, m, x + s, y - s, wz, 0xFFFFFF, fa);
                WarpRideRenderTypes.vertex(vc, m, x + s, y + s, wz, 0xFFFFFF, fa);
                WarpRideRenderTypes.vertex(vc, m, x - s, y + s, wz, 0xFFFFFF, fa);
            }
        }
    }

    /**
     * Builds a quad between two sides, at radius r0 on z0 and r1 on z1. Corners go side A then B
     * at z0, then B then A at z1, each with its own colour and alpha.
     */
    private static void quadOnWall(class_4588 vc, Matrix4f m, Mapping map, float r0, float r1,
                                   int sideA, int sideB, float z0, float z1,
                                   int c00, int c10, int c11, int c01, float a00, float a10, float a11,
                                   float a01) {
        double angA = Math.PI * 2.0 * sideA / SIDES;
        double angB = Math.PI * 2.0 * sideB / SIDES;
        float ca = (float) Math.cos(angA);
        float sa = (float) Math.sin(angA);
        float cb = (float) Math.cos(angB);
        float sb = (float) Math.sin(angB);
        float w0 = map.worldZ(z0);
        float w1 = map.worldZ(z1);
        WarpRideRenderTypes.vertex(vc, m, ca * r0, sa * r0, w0, c00, a00);
        WarpRideRenderTypes.vertex(vc, m, cb * r0, sb * r0, w0, c10, a10);
        WarpRideRenderTypes.vertex(vc, m, cb * r1, sb * r1, w1, c11, a11);
        WarpRideRenderTypes.vertex(vc, m, ca * r1, sa * r1, w1, c01, a01);
    }

    /**
     * Floors to a multiple of step, negatives included: snap(-100, 470) is -470.
     */
    private static float snap(float z, float step) {
        return (float) (Math.floor(z / step) * step);
    }

    /**
     * Multiplies each channel and caps it at 255; the result carries no alpha byte.
     */
    private static int scale(int rgb, double factor) {
        int r = (int) Math.min(255, Math.round(((rgb >> 16) & 0xFF) * factor));
        int g = (int) Math.min(255, Math.round(((rgb >> 8) & 0xFF) * factor));
        int b = (int) Math.min(255, Math.round((rgb & 0xFF) * factor));
        return (r << 16) | (g << 8) | b;
    }

    // Smoothed value noise that wraps around horizontally every periodX cells.
    private static double valueNoise(double x, double y, int periodX) {
        // Blends four hashed lattice values bilinearly with smoothstep weights. Only x wraps; y
        // runs on without repeating.
        int x0 = (int) Math.floor(x);
        int y0 = (int) Math.floor(y);
        double fx = smooth(x - x0);
        double fy = smooth(y - y0);
        double v00 = hash(Math.floorMod(x0, periodX), y0);
        double v10 = hash(Math.floorMod(x0 + 1, periodX), y0);
        double v01 = hash(Math.floorMod(x0, periodX), y0 + 1);
        double v11 = hash(Math.floorMod(x0 + 1, periodX), y0 + 1);
        double top = v00 + (v10 - v00) * fx;
        double bottom = v01 + (v11 - v01) * fx;
        return top + (bottom - top) * fy;
    }

    private static double smooth(double t) {
        return t * t * (3.0 - 2.0 * t);
    }

    /**
     * Mixes the integers with wrapping overflow and scales the low 16 bits to a value from 0 to 1.
     */
    private static double hash(int x, int y) {
        int h = x * 374761393 + y * 668265263;
        h = (h ^ (h >>> 13)) * 1274126177;
        return ((h ^ (h >>> 16)) & 0xFFFF) / 65535.0;
    }
}
