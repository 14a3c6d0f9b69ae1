/*
 * A sticky projectile that flies like a paper plane through a small state machine. At launch it
 * eases from its thrown angle to a shallow glide, then repeats cycles of a slow-down glide
 * followed by a short steep dive. Each tick, method_31472's caller in the base class asks
 * nextFlightMotion for the next velocity. The velocity is rebuilt from a heading, a pitch and a
 * speed held in fields, so gravity plays no part. The phase state is not written to saved data, so
 * a fresh instance derives it again from its current motion.
 */
package teltero.cobblesafari.entity.projectile;

import teltero.cobblesafari.init.ModEntities;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3532;

public class PaperPlaneEntity extends StickyProjectileEntity {

    public static final float LAUNCH_SPEED = 0.5f;

    private static final float GLIDE_PITCH_MIN = 1.0f;
    private static final float GLIDE_PITCH_MAX = 3.0f;
    private static final int GLIDE_TICKS_MIN = 20 * 2;
    private static final int GLIDE_TICKS_MAX = 20 * 4;

    private static final float DIVE_PITCH = 70.0f;
    private static final int DIVE_TICKS = 10;

    private static final float LAUNCH_PITCH_STEP = 10.0f;
    private static final float GLIDE_PITCH_STEP = 15.0f;
    private static final float DIVE_PITCH_STEP = 20.0f;

    private static final double GLIDE_SPEED_DECAY = 0.97;
    private static final double GLIDE_SPEED_FLOOR = LAUNCH_SPEED * 0.35;
    private static final double DIVE_ACCELERATION = LAUNCH_SPEED * 0.06;
    private static final double DIVE_SPEED_CAP = LAUNCH_SPEED * 1.1;

    private static final int STUCK_LIFETIME_TICKS = 60 * 20;

    /**
     * A null phase means the flight state has not been derived yet; the first call to
     * nextFlightMotion fills every field below.
     */
    private Phase phase;
    private float heading;
    private float pitch;
    private float glidePitch;
    private int phaseTicks;
    private double speed;

    private enum Phase {
        LAUNCH,
        GLIDE,
        DIVE
    }

    public PaperPlaneEntity(class_1299<? extends PaperPlaneEntity> type, class_1937 level) {
        super(type, level);
    }

    public PaperPlaneEntity(class_1937 level, class_1309 shooter) {
        this(ModEntities.PAPER_PLANE, level);
        initFromShooter(shooter);
    }

    @Override
    protected class_243 nextFlightMotion(class_243 motion) {
        if (this.phase == null) {
            startFromMotion(motion);
        }
        switch (this.phase) {
            case LAUNCH:
                // approach returns the target exactly once it is within one step, so this equality
                // test is reliable. For example, from -30 toward 2 the pitch goes -20, -10, 0, 2,
                // and the glide starts on that fourth tick.
                this.pitch = approach(this.pitch, this.glidePitch, LAUNCH_PITCH_STEP);
                if (this.pitch == this.glidePitch) {
                    startGlide();
                }
                break;
            case GLIDE:
                this.pitch = approach(this.pitch, this.glidePitch, GLIDE_PITCH_STEP);
                // At 0.97 per tick, a launch speed of 0.5 drops to the 0.175 floor after about 35
                // ticks, well inside a 40 to 80 tick glide.
                this.speed = Math.max(GLIDE_SPEED_FLOOR, this.speed * GLIDE_SPEED_DECAY);
                if (--this.phaseTicks <= 0) {
                    this.phase = Phase.DIVE;
                    this.phaseTicks = DIVE_TICKS;
                }
                break;
            case DIVE:
                this.pitch = approach(this.pitch, DIVE_PITCH, DIVE_PITCH_STEP);
                // The speed rises by 0.03 per tick up to 0.55. From the floor, ten dive ticks
                // reach 0.475, while the pitch moves toward 70 in steps of 20 (for example 2, 22,
                // 42, 62, 70).
                this.speed = Math.min(DIVE_SPEED_CAP, this.speed + DIVE_ACCELERATION);
                if (--this.phaseTicks <= 0) {
                    startGlide();
                }
                break;
            default:
                break;
        }
        // The incoming motion is ignored after the first tick; positive pitch points downward, so
        // glides sink gently and dives plunge.
        return class_243.method_1030(this.pitch, this.heading).method_1021(this.speed);
    }

    private void startFromMotion(class_243 motion) {
        // Heading and pitch come from atan2 of the motion, converted to degrees with the 180/π
        // factor, using the same sign conventions as faceMotion in the base class.
        this.speed = Math.max(GLIDE_SPEED_FLOOR, motion.method_1033());
        this.heading = (float) (class_3532.method_15349(-motion.field_1352, motion.field_1350) * 57.2957763671875);
        this.pitch = (float) (class_3532.method_15349(-motion.field_1351, motion.method_37267()) * 57.2957763671875);
        this.glidePitch = rollGlidePitch();
        this.phase = Phase.LAUNCH;
    }

    private void startGlide() {
        this.phase = Phase.GLIDE;
        this.glidePitch = rollGlidePitch();
        // Each glide rolls a new pitch between 1 and 3 and a length between 40 and 80 ticks, so no
        // two cycles are alike.
        this.phaseTicks = class_3532.method_15395(this.field_5974, GLIDE_TICKS_MIN, GLIDE_TICKS_MAX);
    }

    private float rollGlidePitch() {
        return class_3532.method_15344(this.field_5974, GLIDE_PITCH_MIN, GLIDE_PITCH_MAX);
    }

    /**
     * Moves current toward target by at most step and snaps to target when closer than that, so it
     * never overshoots.
     */
    private static float approach(float current, float target, float step) {
        if (Math.abs(target - current) <= step) {
            return target;
        }
        return current + Math.copySign(step, target - current);
    }

    @Override
    protected int stuckLifetimeTicks() {
        return STUCK_LIFETIME_TICKS;
    }
}
