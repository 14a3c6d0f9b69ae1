/*
 * Turns level time plus partial tick into a spin angle and a sine bob value.
 */
package teltero.cobblesafari.client.renderer;

import net.minecraft.class_2586;

public final class FloatingBallAnimation {

    public static final float ROTATION_DEGREES_PER_TICK = 2.0F;
    public static final float BOB_PHASE_PER_TICK = 0.04F;

    private FloatingBallAnimation() {
    }

    public static double time(class_2586 be, float partialTick) {
        // A block entity with no level uses the partial tick alone as its time.
        return be.method_10997() != null ? (double) be.method_10997().method_8510() + partialTick : partialTick;
    }

    public static float yawDegrees(double time) {
        // At two degrees per tick a full turn takes 180 ticks.
        return (float) ((time * ROTATION_DEGREES_PER_TICK) % 360.0);
    }

    public static float bobWave(double time) {
        return (float) Math.sin(time * BOB_PHASE_PER_TICK);
    }
}
