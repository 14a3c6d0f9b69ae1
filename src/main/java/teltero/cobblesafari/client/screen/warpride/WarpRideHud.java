/*
 * Draws the warp ride overlays: an energy aura at the rider, stacked bursts and rings after each
 * positive event, and a flash with edge-anchored buzz sprites after a hit. onPositive and
 * onNegative stamp System.nanoTime() into the timing fields and the pickup queue, and render reads
 * them each frame. Pickup ages use render's now argument, which must come from the same clock; the
 * aura and hit effect read System.nanoTime() themselves. The aura and pickups are drawn under
 * camera.apply2D, and the hit effect in plain viewport space.
 */
package teltero.cobblesafari.client.screen.warpride;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayDeque;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_5819;
import net.minecraft.class_7833;

public final class WarpRideHud {
    static final class_2960 BUZZ =
            class_2960.method_60655("cobblesafari", "textures/gui/warpride/buzz_effect.png");

    private static final long FLOURISH_NANOS = 1_400_000_000L;
    private static final double AURA_MAX_FACTOR = 1.5;
    private static final double AURA_PICKUP_WHITE = 0.66;
    private static final double AURA_FROZEN_WHITE = 0.50;

    private static final int FLASH_COLOR = 0x9AD5DB;
    private static final double FLASH_PEAK_ALPHA = 0.25;
    private static final double BUZZ_PEAK_ALPHA = 0.85;
    private static final long HIT_EFFECT_NANOS = 500_000_000L;
    private static final int BUZZ_SIZE = 360;
    private static final int BUZZ_MIN = 4;
    private static final int BUZZ_MAX = 6;

    private long hitEffectUntil;
    private long hitEffectStart;

    /**
     * edge picks the viewport side in drawBuzz: 1 is top, 2 left, 3 right, and anything else
     * bottom. along is the position along that side as a fraction.
     */
    private record BuzzSprite(int edge, double along) {
    }

    private BuzzSprite[] buzzSprites = {};
    private final class_5819 random = class_5819.method_43047();

    private long positiveFlourishUntil;
    private long negativeFlourishUntil;

    private static final int PICKUP_FLASH_COLOR = 0xFFED0B;
    private static final double PICKUP_FLASH_PEAK_ALPHA = 0.5;
    private static final double PICKUP_FLASH_SECONDS = 0.25;
    private static final double PICKUP_FULL_PX = 288.0;
    private static final double SHORT_SECONDS = 0.5;

    /**
     * This scales every rise, hold and fade duration of the long rings, but not their appear time.
     */
    private static final double LONG_RING_TIME_SCALE = 0.7;

    private record Ring(double appear, double full, double fadeStart, double end,
                        double startScale, double fullScale, double endScale) {
    }

    private static Ring ring(double appear, double rise, double hold, double fade,
                             double startScale, double fullScale, double endScale) {
        // For the first ring: appear 0.20, full 0.20 + 0.28 = 0.48, fadeStart 0.55 and end 0.69
        // seconds.
        double full = appear + rise * LONG_RING_TIME_SCALE;
        double fadeStart = full + hold * LONG_RING_TIME_SCALE;
        return new Ring(appear, full, fadeStart, fadeStart + fade * LONG_RING_TIME_SCALE,
                startScale, fullScale, endScale);
    }

    private static final Ring[] LONG_RINGS = {
            ring(0.20, 0.40, 0.10, 0.20, 0.80, 1.00, 1.20),
            ring(0.40, 0.40, 0.10, 0.20, 0.85, 1.05, 1.25)
    };

    /**
     * A pickup lives until the last ring ends, which is 0.40 + 0.28 + 0.07 + 0.14 = 0.89 s for the
     * current table.
     */
    private static final double PICKUP_SECONDS = LONG_RINGS[LONG_RINGS.length - 1].end();
    private static final int MAX_PICKUPS = 6;
    private final ArrayDeque<Long> pickups = new ArrayDeque<>();

    public void onPositive() {
        long now = System.nanoTime();
        positiveFlourishUntil = now + FLOURISH_NANOS;
        // Dropping the oldest entry caps the queue at six, so rapid pickups overlap but never draw
        // more than six sets.
        if (pickups.size() >= MAX_PICKUPS) {
            pickups.pollFirst();
        }
        pickups.addLast(now);
    }

    public void onNegative() {
        long now = System.nanoTime();
        negativeFlourishUntil = now + FLOURISH_NANOS;
        hitEffectStart = now;
        hitEffectUntil = now + HIT_EFFECT_NANOS;
        // Each hit replaces the previous sprite set, so overlapping hits never accumulate sprites.
        int count = BUZZ_MIN + random.method_43048(BUZZ_MAX - BUZZ_MIN + 1);
        buzzSprites = new BuzzSprite[count];
        for (int i = 0; i < count; i++) {
            buzzSprites[i] = new BuzzSprite(random.method_43048(4), 0.15 + random.method_43058() * 0.7);
        }
    }

    public void render(class_332 graphics, WarpRideClientState state, WarpRideCamera camera, long now) {
        // The aura grows while worldAlpha rises through 0..0.5 and is full size from then on;
        // worldAlpha 0.25 gives growth 0.5.
        double growth = Math.min(1.0, state.worldAlpha(now) * 2.0);
        if (growth > 0) {
            graphics.method_51448().method_22903();
            camera.apply2D(graphics.method_51448(), now);
            renderEnergyAura(graphics, state, growth);
            graphics.method_51448().method_22909();
        }
        renderPickup(graphics, state, camera, now);
        renderHitEffect(graphics);
    }

    private void renderPickup(class_332 graphics, WarpRideClientState state, WarpRideCamera camera, long now) {
        // Expired pickups are dropped from the front; the deque is in start order because
        // onPositive appends the current time.
        while (!pickups.isEmpty() && seconds(now, pickups.peekFirst()) >= PICKUP_SECONDS) {
            pickups.pollFirst();
        }
        if (pickups.isEmpty()) {
            return;
        }

        double latest = seconds(now, pickups.peekLast());
        // Only the newest pickup drives the yellow flash, which fades linearly over 0.25 s; at
        // 0.125 s, flashA = round(0.5 · 0.5 · 255) = 64.
        if (latest < PICKUP_FLASH_SECONDS) {
            int flashA = (int) Math.round(
                    PICKUP_FLASH_PEAK_ALPHA * (1 - latest / PICKUP_FLASH_SECONDS) * 255);
            if (flashA > 0) {
                WarpRideRenderer.fillViewport(graphics, (flashA << 24) | PICKUP_FLASH_COLOR);
            }
        }

        // Bursts sit below CENTER_Y by the rider radius, the same centre the aura uses.
        int centerY = WarpRideRenderer.CENTER_Y + (int) Math.round(WarpRideRenderer.riderRadius(state));

        graphics.method_51448().method_22903();
        camera.apply2D(graphics.method_51448(), now);
        for (long start : pickups) {
            double t = seconds(now, start);
            // The short burst turns once over 0.5 s while fading; at 0.25 s it is at 180° with
            // alpha 0.5.
            if (t < SHORT_SECONDS) {
                double p = t / SHORT_SECONDS;
                drawBurst(graphics, WarpRideRenderer.POSITIVE_GET_SHORT, centerY, 1.0, 360.0 * p, 1.0 - p);
            }
            for (Ring r : LONG_RINGS) {
                drawRing(graphics, r, t, centerY);
            }
        }
        graphics.method_51448().method_22909();
        // The shader colour and blending left by drawBurst are reset once, after all sprites.
        graphics.method_51422(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
    }

    private static void drawRing(class_332 g, Ring m, double t, int centerY) {
        // Nothing is drawn outside [appear, end). Inside, the ring grows as alpha rises, holds,
        // then grows on as alpha falls. For the first ring at t = 0.34, p = 0.5, so scale is 0.90
        // and alpha 0.5.
        if (t < m.appear() || t >= m.end()) {
            return;
        }
        double scale;
        double alpha;
        if (t < m.full()) {
            double p = (t - m.appear()) / (m.full() - m.appear());
            scale = m.startScale() + (m.fullScale() - m.startScale()) * p;
            alpha = p;
        } else if (t < m.fadeStart()) {
            scale = m.fullScale();
            alpha = 1.0;
        } else {
            double p = (t - m.fadeStart()) / (m.end() - m.fadeStart());
            scale = m.fullScale() + (m.endScale() - m.fullScale()) * p;
            alpha = 1.0 - p;
        }
        drawBurst(g, WarpRideRenderer.POSITIVE_GET_LONG, centerY, scale, 0.0, alpha);
    }

    private static void drawBurst(class_332 g, class_2960 texture, int centerY, double scale,
                                  double degrees, double alpha) {
        // The side length is 288 px times scale (0.9 gives 259 px), and the texture is centred on
        // CENTER_X, centerY.
        int size = (int) Math.round(PICKUP_FULL_PX * scale);
        if (size <= 0 || alpha <= 0) {
            return;
        }
        WarpRideRenderer.beginAlphaBlit();
        g.method_51448().method_22903();
        g.method_51448().method_46416(WarpRideRenderer.CENTER_X, centerY, 0f);
        if (degrees != 0.0) {
            g.method_51448().method_22907(class_7833.field_40718.rotationDegrees((float) degrees));
        }
        g.method_51422(1f, 1f, 1f, (float) Math.min(1.0, alpha));
        g.method_25290(texture, -size / 2, -size / 2, 0, 0, size, size, size, size);
        g.method_51448().method_22909();
    }

    private static double seconds(long now, long start) {
        return (now - start) / 1e9;
    }

    private void renderEnergyAura(class_332 graphics, WarpRideClientState state, double growth) {
        // Energy 0..100 maps to an aura of 0..288 px; energy 50 at full growth gives 144 px.
        double ratio = Math.max(0, Math.min(1, state.energy / 100.0));
        int size = (int) Math.round(PICKUP_FULL_PX * ratio * growth);
        int centerY = WarpRideRenderer.CENTER_Y + (int) Math.round(WarpRideRenderer.riderRadius(state));
        long now = System.nanoTime();
        // A recent hit overrides a pickup: pos counts only without neg, and frozen whitening
        // applies only when neither flourish is active. During a hit the aura is tinted (1, 0.55,
        // 0.50) with no whitening.
        boolean neg = now < negativeFlourishUntil;
        boolean pos = !neg && now < positiveFlourishUntil;
        double white = 0.0;
        if (pos) {
            white = AURA_PICKUP_WHITE;
        } else if (!neg && state.frozen) {
            white = AURA_FROZEN_WHITE;
        }
        if (neg) {
            WarpRideRenderer.drawAura(graphics, centerY, size, 1f, 0.55f, 0.50f, white);
        } else {
            WarpRideRenderer.drawAura(graphics, centerY, size, 1f, 1f, 1f, white);
        }
    }

    private void renderHitEffect(class_332 graphics) {
        long now = System.nanoTime();
        if (now >= hitEffectUntil) {
            return;
        }
        // t runs 0 → 1 over 0.5 s. The flash starts at alpha round(0.25 · 255) = 64 and the buzz
        // at 0.85, both scaled by fade, and buzz sprites are skipped once their alpha is at or
        // below 0.01.
        double t = (now - hitEffectStart) / (double) HIT_EFFECT_NANOS;
        double fade = Math.max(0.0, 1.0 - t);

        int flashA = (int) Math.round(FLASH_PEAK_ALPHA * fade * 255);
        if (flashA > 0) {
            WarpRideRenderer.fillViewport(graphics, (flashA << 24) | FLASH_COLOR);
        }

        float buzzA = (float) (BUZZ_PEAK_ALPHA * fade);
        if (buzzA > 0.01f) {
            for (BuzzSprite s : buzzSprites) {
                drawBuzz(graphics, s, buzzA);
            }
        }

        graphics.method_51422(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
    }

    /**
     * The sprite's quad lies above its anchor (y from −360 to 0). The rotations point it into the
     * view: bottom unrotated, top 180°, left 90°, right −90°.
     */
    private void drawBuzz(class_332 graphics, BuzzSprite s, float alpha) {
        int l = WarpRideRenderer.viewLeft(), t = WarpRideRenderer.viewTop();
        int r = WarpRideRenderer.viewRight(), b = WarpRideRenderer.viewBottom();
        double ax, ay;
        float rot;
        switch (s.edge()) {
            case 1 -> {
                ax = l + s.along() * (r - l);
                ay = t;
                rot = 180f;
            }
            case 2 -> {
                ax = l;
                ay = t + s.along() * (b - t);
                rot = 90f;
            }
            case 3 -> {
                ax = r;
                ay = t + s.along() * (b - t);
                rot = -90f;
            }
            default -> {
                ax = l + s.along() * (r - l);
                ay = b;
                rot = 0f;
            }
        }
        WarpRideRenderer.beginAlphaBlit();
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416((float) ax, (float) ay, 0f);
        if (rot != 0f) {
            graphics.method_51448().method_22907(class_7833.field_40718.rotationDegrees(rot));
        }
        graphics.method_51422(1f, 1f, 1f, alpha);
        graphics.method_25290(BUZZ, -BUZZ_SIZE / 2, -BUZZ_SIZE, 0, 0, BUZZ_SIZE, BUZZ_SIZE, BUZZ_SIZE, BUZZ_SIZE);
        // The colour is reset after each sprite.
        graphics.method_51422(1f, 1f, 1f, 1f);
        graphics.method_51448().method_22909();
    }
}
