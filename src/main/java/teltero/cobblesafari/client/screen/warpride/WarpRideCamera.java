/*
 * Builds the view transforms for the warp ride. introView is a stateless camera path keyed by
 * frame number. During the ride an instance keeps a dolly offset and a roll shake driven by
 * onPositive and onNegative events. advance must be called each frame to ease the dolly. rideView
 * gives the 3D matrix, and apply2D applies the same dolly zoom and roll to flat layers.
 */
package teltero.cobblesafari.client.screen.warpride;

import net.minecraft.class_4587;
import net.minecraft.class_7833;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class WarpRideCamera {

    /**
     * Scales the authored keyframe coordinates into scene units, with "forward" mapped to negative
     * z.
     */
    private static final float IMG_SCALE = 0.6168f;
    private static final Vector3f KEY0_EYE = key(409.2f, 104.5f, 747.5f);
    private static final Vector3f KEY1_EYE = key(409.2f, 104.5f, 231.3f);
    private static final Vector3f KEY2_EYE = key(0.0f, 249.4f, -4007.1f);
    private static final Vector3f KEY2_TARGET = key(0.0f, 97.7f, 558.1f);
    private static final Vector3f RIDER_TARGET = new Vector3f();

    /**
     * Intro phase boundaries are in frames and are compared against the frame argument of
     * introView.
     */
    public static final double PHASE_1_END = 70.0;
    public static final double PHASE_2_END = 85.0;
    public static final double PHASE_3_END = 187.0;
    public static final double INTRO_END = PHASE_3_END + 10.0;

    private static Vector3f key(float x, float y, float forward) {
        return new Vector3f(x * IMG_SCALE, y * IMG_SCALE, -forward * IMG_SCALE);
    }

    private static final double BONUS_DOLLY = -250.0 * IMG_SCALE;
    private static final double HIT_DOLLY = 200.0 * IMG_SCALE;
    private static final double DOLLY_APPROACH_PER_FRAME = 0.15;
    private static final double DOLLY_DECAY_PER_FRAME = 0.95;
    private static final double ROLL_DEGREES = 6.0;
    private static final long ROLL_NANOS = 333_000_000L;
    private static final double ROLL_PERIOD_SECONDS = 0.08 * 5.0 / 3.0;

    private double dolly;
    private double dollyTarget;
    /**
     * Zero means no hit has happened yet, and rollDegrees returns 0.
     */
    private long rollStartNanos;

    public void onPositive() {
        dollyTarget = BONUS_DOLLY;
    }

    public void onNegative() {
        dollyTarget = HIT_DOLLY;
        rollStartNanos = System.nanoTime();
    }

    // Frame-rate independent easing, tuned per 30 fps frame.
    public void advance(double deltaSeconds) {
        double frames = deltaSeconds * 30.0;
        // At 60 fps, frames is 0.5 and the step closes 1 − 0.85^0.5 ≈ 7.8% of the gap. The target
        // itself decays about 5% per 30 fps frame, so after one second it keeps only about 21%,
        // and the dolly drifts back toward 0.
        dolly += (dollyTarget - dolly) * (1.0 - Math.pow(1.0 - DOLLY_APPROACH_PER_FRAME, frames));
        dollyTarget *= Math.pow(DOLLY_DECAY_PER_FRAME, frames);
    }

    // Decaying shake after a hit.
    public double rollDegrees(long now) {
        if (rollStartNanos == 0L) return 0.0;
        long elapsed = now - rollStartNanos;
        if (elapsed >= ROLL_NANOS) return 0.0;
        double t = elapsed / 1_000_000_000.0;
        double envelope = 1.0 - elapsed / (double) ROLL_NANOS;
        // The period is about 0.133 s, so the 333 ms window holds about 2.5 swings while a linear
        // envelope fades them to zero.
        return ROLL_DEGREES * envelope * Math.sin(2.0 * Math.PI * t / ROLL_PERIOD_SECONDS);
    }

    public Matrix4f rideView(long now) {
        return new Matrix4f()
            .rotateZ((float) Math.toRadians(rollDegrees(now)))
            .translate(0.0f, 0.0f, (float) -dolly);
    }

    public void apply2D(class_4587 pose, long now) {
        // A negative bonus dolly gives a scale above 1, zooming in, and a hit dolly zooms out. The
        // max with 1.0 keeps the divisor positive.
        double scale = WarpRideScene3D.FOCAL_PX / Math.max(1.0, WarpRideScene3D.FOCAL_PX + dolly);
        // Translating to the centre and back makes the roll and scale pivot around the screen
        // centre instead of the origin.
        pose.method_46416(WarpRideRenderer.CENTER_X, WarpRideRenderer.CENTER_Y, 0.0f);
        pose.method_22907(class_7833.field_40718.rotationDegrees((float) -rollDegrees(now)));
        pose.method_22905((float) scale, (float) scale, 1.0f);
        pose.method_46416(-WarpRideRenderer.CENTER_X, -WarpRideRenderer.CENTER_Y, 0.0f);
    }

    public static Matrix4f introView(double frame, Vector3f riderCenter) {
        // Returns null once the intro is over.
        if (frame >= INTRO_END) return null;
        Vector3f eye = new Vector3f();
        Vector3f target = new Vector3f();
        if (frame < PHASE_1_END) {
            double u = Math.max(0.0, frame) / PHASE_1_END;
            KEY0_EYE.lerp(KEY1_EYE, (float) u, eye);
            target.set(RIDER_TARGET);
        } else if (frame < PHASE_2_END) {
            eye.set(KEY1_EYE);
            target.set(RIDER_TARGET);
        } else if (frame < PHASE_3_END) {
            // Phase 3 spans 102 frames but divides by 101, so t reaches 1 one frame early and is
            // clamped there.
            double t = Math.min(1.0, (frame - PHASE_2_END) / 101.0);
            orbit(KEY1_EYE, KEY2_EYE, t, eye);
            orbit(RIDER_TARGET, KEY2_TARGET, t, target);
        } else {
            double u = (frame - PHASE_3_END) / (INTRO_END - PHASE_3_END);
            // Keyframes are relative to riderCenter, which is added at the end. This relative eye
            // therefore ends at the world origin, and the target ends at (riderCenter.x, 0,
            // riderCenter.z).
            Vector3f chaseEye = new Vector3f(riderCenter).negate();
            Vector3f chaseTarget = new Vector3f(0.0f, -riderCenter.y, 0.0f);
            KEY2_EYE.lerp(chaseEye, (float) u, eye);
            KEY2_TARGET.lerp(chaseTarget, (float) u, target);
        }
        eye.add(riderCenter);
        target.add(riderCenter);
        return new Matrix4f().lookAt(eye, target, new Vector3f(0.0f, 1.0f, 0.0f));
    }

    // Swings around the vertical axis along the shorter arc, with eased angle and radius.
    private static void orbit(Vector3f from, Vector3f to, double t, Vector3f out) {
        double r1 = Math.hypot(from.x, from.z), r2 = Math.hypot(to.x, to.z);
        // Angles are measured from +z toward +x. If either end is within 0.001 of the axis, its
        // angle is borrowed from the other end, avoiding an undefined atan2.
        double a2 = Math.atan2(to.x, to.z);
        double a1 = r1 < 1e-3 ? a2 : Math.atan2(from.x, from.z);
        if (r2 < 1e-3) a2 = a1;
        double delta = a2 - a1;
        while (delta > Math.PI) delta -= 2.0 * Math.PI;
        while (delta < -Math.PI) delta += 2.0 * Math.PI;
        // Normalized so t=1 gives exactly 1. At t=0.5 the angle is already about 92% of the way,
        // and the radius about 87%, while height moves linearly.
        double angleEase = (1.0 - Math.exp(-5.0 * t)) / (1.0 - Math.exp(-5.0));
        double radiusEase = (1.0 - Math.exp(-4.0 * t)) / (1.0 - Math.exp(-4.0));
        double angle = a1 + delta * angleEase;
        double radius = r1 + (r2 - r1) * radiusEase;
        out.set(
            (float) (Math.sin(angle) * radius),
            (float) (from.y + (to.y - from.y) * t),
            (float) (Math.cos(angle) * radius)
        );
    }
}
