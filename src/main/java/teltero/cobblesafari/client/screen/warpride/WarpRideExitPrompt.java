/*
 * Two-press confirmation for leaving the warp ride: the first escape arms a three-second window
 * and shows a banner, and a second escape inside that window confirms. onEscape and render must
 * take timestamps from the same nanosecond clock, since both compare against armedUntil.
 */
package teltero.cobblesafari.client.screen.warpride;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

public final class WarpRideExitPrompt {
    private static final long WINDOW_NANOS = 3_000_000_000L;

    private static final int BAND_TOP = 24;
    private static final int BAND_HEIGHT = 64;
    private static final int BAND_COLOR = 0xB0000000;
    private static final float TEXT_SCALE = 2.5f;

    private long armedUntil;

    public boolean onEscape(long now) {
        if (now < armedUntil) {
            // Clearing the deadline on confirm means a third press starts a fresh window instead
            // of confirming again.
            armedUntil = 0L;
            return true;
        }
        armedUntil = now + WINDOW_NANOS;
        return false;
    }

    public void render(class_332 graphics, class_327 font, int canvasWidth, long now) {
        if (now >= armedUntil) {
            return;
        }
        graphics.method_25294(WarpRideRenderer.viewLeft(), BAND_TOP,
                WarpRideRenderer.viewRight(), BAND_TOP + BAND_HEIGHT, BAND_COLOR);
        String text = class_2561.method_43471("gui.cobblesafari.warpride.exit_prompt").getString();
        graphics.method_51448().method_22903();
        // This centres the scaled text in the band: with field_2000 = 9, the y offset is 24 + (64
        // − 22.5)/2 = 44.75.
        graphics.method_51448().method_46416(canvasWidth / 2f,
                BAND_TOP + (BAND_HEIGHT - font.field_2000 * TEXT_SCALE) / 2f, 0f);
        graphics.method_51448().method_22905(TEXT_SCALE, TEXT_SCALE, 1f);
        // x is minus half the unscaled width, so after scaling about the translated origin the
        // text is centred on canvasWidth/2.
        graphics.method_51433(font, text, -font.method_1727(text) / 2, 0, 0xFFFFFFFF, true);
        graphics.method_51448().method_22909();
    }
}
