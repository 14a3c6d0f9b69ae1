/*
 * Turns timed ride events into the rider's glint colour and tint, and supplies the buffer source
 * the rider is drawn into. The on* methods only record System.nanoTime() stamps. update() turns
 * those stamps into this frame's tint and glint fields. The wrapping source reads those fields
 * whenever a layer buffer is requested, so what is drawn follows the latest update() call.
 * Requested buffers multiply written colours by the tint. While a glint is active, they also copy
 * every vertex into a matching glint layer. flush() draws what was collected, and close() releases
 * the buffers allocated in the constructor.
 */
package teltero.cobblesafari.client.screen.warpride;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.SequencedMap;

import teltero.cobblesafari.client.renderer.UltraWarpDiveModels;

import net.minecraft.class_1921;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4720;
import net.minecraft.class_9799;

/**
 * Owns the rider's timed event effects for one warp ride (launch, gold and hazard
 * glints, the white flash and the hazard blink) and the buffers the rider is drawn
 * through.
 *
 * Each listed layer type gets its own fixed buffer; everything else shares one buffer.
 */
public final class WarpRideRiderEffects {

    private static final long LAUNCH_NANOS = 600_000_000L;
    private static final long FLASH_NANOS = 250_000_000L;
    private static final long GOLD_NANOS = 600_000_000L;
    private static final long HAZARD_MIN_NANOS = 300_000_000L;
    private static final long HAZARD_MAX_NANOS = 3_000_000_000L;
    private static final long HAZARD_FADE_NANOS = 300_000_000L;
    private static final long BLINK_PERIOD_NANOS = 333_333_333L;

    private static final float[] LAUNCH_GLINT = {0.70F, 1.00F, 1.00F};
    private static final float[] GOLD_GLINT = {1.00F, 0.75F, 0.25F};
    private static final float[] HAZARD_GLINT = {1.00F, 0.85F, 0.20F};

    /** Energy above which the speed glint sets in. */
    private static final double FAST_ENERGY = 50.0;
    /** Glint colour and strength while energy is above FAST_ENERGY. */
    private static final float[] FAST_GLINT = {0.35F, 0.50F, 1.00F};
    private static final float FAST_GLINT_STRENGTH = 0.35F;
    private static final float[] HAZARD_TINT = {1.00F, 0.95F, 0.55F};
    private static final float FLASH_TINT = 1.6F;
    /**
     * Static, so every instance shares it. It is handed to both glint types by reference, and
     * setGlint overwrites its entries in place without replacing the array.
     */
    private static final float[] GLINT_RGB = new float[3];

    /**
     * Used for layers whose type string contains "armor"; GLINT_DIRECT serves every other layer.
     */
    private static final class_1921 GLINT_ARMOR = UltraWarpDiveModels.tintedGlint(
            "cobblesafari_warpride_rider_glint_armor", class_1921.method_27949(), 0.16F, GLINT_RGB);
    private static final class_1921 GLINT_DIRECT = UltraWarpDiveModels.tintedGlint(
            "cobblesafari_warpride_rider_glint", class_1921.method_29707(), 0.16F, GLINT_RGB);

    private final class_4597.class_4598 source;
    /**
     * Every layer request goes through buffer(), so tint and glint are applied at the moment a
     * buffer is fetched.
     */
    private final class_4597 wrapped = this::buffer;
    private final List<class_9799> allocations = new ArrayList<>();

    /**
     * Event start stamps; zero means the event has not happened, and fading() returns 0 for it.
     */
    private long launchNanos;
    private long flashNanos;
    private long goldNanos;
    private long hazardStartNanos;
    private boolean hazardActive;
    private long hazardFadeNanos;
    private float tintR = 1.0F;
    private float tintG = 1.0F;
    private float tintB = 1.0F;
    /**
     * Zero or less means no glint copy is made in buffer().
     */
    private float glintStrength;

    public WarpRideRiderEffects() {
        SequencedMap<class_1921, class_9799> fixed = new LinkedHashMap<>();
        for (class_1921 type : new class_1921[]{
                class_1921.method_27949(),
                class_1921.method_23590(),
                class_1921.method_30676(),
                class_1921.method_23591(),
                class_1921.method_29707(),
                GLINT_ARMOR,
                GLINT_DIRECT,
        }) {
            // Each listed type gets a buffer sized by its own type's value; any other type shares
            // the 262144-byte buffer.
            class_9799 buffer = new class_9799(type.method_22722());
            allocations.add(buffer);
            fixed.put(type, buffer);
        }
        class_9799 shared = new class_9799(262144);
        allocations.add(shared);
        this.source = class_4597.method_22992(fixed, shared);
    }

    /**
     * Closes every allocation and empties the list, so a second call does nothing.
     */
    public void close() {
        for (class_9799 buffer : allocations) {
            buffer.close();
        }
        allocations.clear();
    }

    /** Launch impulse: cyan glint fade-out of ~0.6 s. */
    public void onLaunch() {
        this.launchNanos = System.nanoTime();
    }

    /** Good event: white tint flash, or a gold glint when the ceiling was raised. */
    public void onPositive(boolean ceilingRaised) {
        if (ceilingRaised) {
            this.goldNanos = System.nanoTime();
        } else {
            this.flashNanos = System.nanoTime();
        }
    }

    /** Bad event: yellow blink and solid glint while the hazard lasts. */
    public void onNegative() {
        this.hazardStartNanos = System.nanoTime();
        this.hazardActive = true;
    }

    /** Advances timers and recolours the wrapper for this frame. */
    public void update(long nowNanos, WarpRideClientState state) {
        if (hazardActive) {
            long elapsed = nowNanos - hazardStartNanos;
            // The hazard ends after 3 s regardless, or after 0.3 s once the state is no longer
            // frozen; ending it stamps the start of the fade.
            if (elapsed > HAZARD_MAX_NANOS || (!state.frozen && elapsed > HAZARD_MIN_NANOS)) {
                hazardActive = false;
                hazardFadeNanos = nowNanos;
            }
        }
        // Tint and glint are rebuilt from scratch on each call, so anything not set below reverts
        // to no effect.
        tintR = tintG = tintB = 1.0F;
        glintStrength = 0.0F;
        if (hazardActive) {
            setGlint(HAZARD_GLINT, 1.0F);
            // Tints during the first half of each 333 ms period, about three blinks per second,
            // while the glint stays solid.
            if ((nowNanos - hazardStartNanos) % BLINK_PERIOD_NANOS < BLINK_PERIOD_NANOS / 2) {
                setTint(HAZARD_TINT[0], HAZARD_TINT[1], HAZARD_TINT[2]);
            }
            // An active hazard overrides everything below, including the white flash.
            return;
        }
        // Example: a gold event 150 ms ago gives strength 0.75 and glint colour (0.75, 0.5625,
        // 0.1875).
        float hazardFade = fading(nowNanos, hazardFadeNanos, HAZARD_FADE_NANOS);
        float gold = fading(nowNanos, goldNanos, GOLD_NANOS);
        float launch = fading(nowNanos, launchNanos, LAUNCH_NANOS);
        // Priority when events overlap: hazard > gold > launch > fast state.
        if (hazardFade > 0.0F) {
            setGlint(HAZARD_GLINT, hazardFade);
        } else if (gold > 0.0F) {
            setGlint(GOLD_GLINT, gold);
        } else if (launch > 0.0F) {
            setGlint(LAUNCH_GLINT, launch);
        } else if (state.energy > FAST_ENERGY) {
            setGlint(FAST_GLINT, FAST_GLINT_STRENGTH);
        }
        // The flash tint falls from 1.6 to 1 over 250 ms (1.3 at 125 ms) and can stack on any
        // glint chosen above.
        float flash = fading(nowNanos, flashNanos, FLASH_NANOS);
        if (flash > 0.0F) {
            float t = 1.0F + (FLASH_TINT - 1.0F) * flash;
            setTint(t, t, t);
        }
    }

    private static float fading(long now, long startNanos, long duration) {
        // Otherwise the result falls linearly from 1 at the start to 0 at the duration.
        if (startNanos == 0L || now - startNanos >= duration) {
            return 0.0F;
        }
        return 1.0F - (float) (now - startNanos) / (float) duration;
    }

    private void setGlint(float[] rgb, float strength) {
        this.glintStrength = strength;
        // Colour is multiplied by strength, so a fading glint also darkens.
        GLINT_RGB[0] = rgb[0] * strength;
        GLINT_RGB[1] = rgb[1] * strength;
        GLINT_RGB[2] = rgb[2] * strength;
    }

    private void setTint(float r, float g, float b) {
        this.tintR = r;
        this.tintG = g;
        this.tintB = b;
    }

    /** Buffers that apply the current tint and glint; render the rider through these. */
    public class_4597 buffers() {
        return wrapped;
    }

    /** Draws every accumulated buffer. */
    public void flush() {
        source.method_22993();
    }

    private class_4588 buffer(class_1921 type) {
        class_4588 base = source.getBuffer(type);
        // Only the base layer is wrapped; the glint copy made below receives untinted colours.
        if (tintR != 1.0F || tintG != 1.0F || tintB != 1.0F) {
            base = new Tinted(base, tintR, tintG, tintB);
        }
        // Glint layers themselves are returned as they are, so they are never copied again.
        if (glintStrength <= 0.0F || isGlint(type)) {
            return base;
        }
        // Every vertex is written to the matching glint layer as well.
        class_1921 glint = type.toString().contains("armor") ? GLINT_ARMOR : GLINT_DIRECT;
        return class_4720.method_24037(source.getBuffer(glint), base);
    }

    private static boolean isGlint(class_1921 type) {
        // Both glint types built above have "glint" in their names, so they match here.
        return type.toString().contains("glint");
    }

    /** Vertex consumer that multiplies written colours by a tint, clamped to 255. */
    private record Tinted(class_4588 delegate, float r, float g, float b) implements class_4588 {

        /**
         * Each override returns this rather than the delegate's result, so chained calls stay in
         * the wrapper and later colour calls are still tinted.
         */
        @Override
        public class_4588 method_22912(float x, float y, float z) {
            delegate.method_22912(x, y, z);
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            // Only the top end is clamped: a 1.6 flash turns 200 into 255, while the hazard tint's
            // 0.55 blue turns 200 into 110.
            delegate.method_1336(Math.min(255, Math.round(red * r)), Math.min(255, Math.round(green * g)),
                    Math.min(255, Math.round(blue * b)), alpha);
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            delegate.method_22913(u, v);
            return this;
        }

        @Override
        public class_4588 method_60796(int u, int v) {
            delegate.method_60796(u, v);
            return this;
        }

        @Override
        public class_4588 method_22921(int u, int v) {
            delegate.method_22921(u, v);
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            delegate.method_22914(x, y, z);
            return this;
        }
    }
}
