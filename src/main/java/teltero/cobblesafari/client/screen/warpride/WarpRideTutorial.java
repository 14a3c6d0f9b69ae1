/*
 * Runs a small state machine that shows the WarpRide instruction pages and then a black fade. The
 * owning screen forwards clicks and key presses to onMouseClicked and onKeyPressed, which turn
 * pages only while in SLIDES. It also calls render each frame with a nanosecond timestamp, and
 * render moves FADE_OUT to FADE_IN to DONE by comparing that timestamp with fadeStartNanos. The
 * ready callback runs once per instance, from startFadeIn, whether that is reached by finishing
 * the slides or by skipping them in the constructor.
 */
package teltero.cobblesafari.client.screen.warpride;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5481;

/**
 * The startup instruction slideshow for WarpRide: full-screen overlay
 * pictures paired with vertically centred text, browsed one page at a time
 * with a left click, Space or Enter. Completing it (or skipping it entirely)
 * fades the overlay out and back in, then hands control to the ride.
 */
public final class WarpRideTutorial {

    /**
     * Stages only move forward. SLIDES becomes FADE_OUT in advance, and render moves FADE_OUT to
     * FADE_IN and FADE_IN to DONE once a fade has lasted FADE_NANOS. A skipped tutorial starts at
     * FADE_IN.
     */
    private enum Stage {
        SLIDES,
        FADE_OUT,
        FADE_IN,
        DONE
    }

    /**
     * Per page: the picture_N on screen (1-8) and which key bindings
     * (left / right / forward) are passed into the translated text:
     * 0 = fixed text, 2 = left and right, 3 = left, right and forward,
     * -1 = forward only (text from gui.cobblesafari.warpride.tutorial.pageN).
     */
    private record Page(int picture, int keys) {
    }

    /**
     * Thirteen entries. pageText builds the translation key from the array index plus one, so
     * reordering entries changes which text goes with each picture. Each picture number must stay
     * within 1 to PICTURE_COUNT.
     */
    private static final Page[] PAGES = {
            new Page(1, 0),
            new Page(1, 0),
            new Page(2, 3),
            new Page(2, 2),
            new Page(3, -1),
            new Page(4, 0),
            new Page(5, 0),
            new Page(6, 0),
            new Page(7, 0),
            new Page(7, 0),
            new Page(8, 0),
            new Page(8, 0),
            new Page(4, 0)
    };

    private static final int PICTURE_COUNT = 8;
    /**
     * Sized one larger so picture numbers index it directly; slot 0 stays null and no page uses
     * it.
     */
    private static final class_2960[] PICTURES = new class_2960[PICTURE_COUNT + 1];
    private static final class_2960 TEXTBOX = tex("textbox");

    // Tutorial art laid out on a 1920x1080 design frame.
    private static final int AREA_X = 192;
    private static final int AREA_W = 1536;
    private static final int PICTURE_Y = 22;
    private static final int PICTURE_H = 777;
    private static final int TEXTBOX_Y = 799;
    private static final int TEXTBOX_H = 259;
    private static final int TEXT_PAD_X = 112;
    private static final float TEXT_SCALE = 4.0F;
    private static final int TEXT_LINE_SPACING = 2;

    /**
     * 400 ms for each of the two fades, so finishing the slides leads to about 0.8 s of black
     * transition.
     */
    private static final long FADE_NANOS = 400_000_000L;

    static {
        for (int i = 1; i <= PICTURE_COUNT; i++) {
            PICTURES[i] = tex("picture_" + i);
        }
    }

    private final Runnable sendReady;
    private Stage stage;
    /**
     * Index into PAGES, starting at 0. advance clamps it to the last page, so the fade-out keeps
     * drawing that page.
     */
    private int page;
    /**
     * System.nanoTime value taken when the current fade began. render subtracts it from its now
     * argument, so callers must pass the same clock.
     */
    private long fadeStartNanos;

    /**
     * @param show when true the slideshow plays; when false the overlay fades
     *             in immediately. Either way {@code sendReady} runs when the
     *             fade-in starts.
     */
    public WarpRideTutorial(boolean show, Runnable sendReady) {
        this.sendReady = sendReady;
        if (show) {
            stage = Stage.SLIDES;
        } else {
            startFadeIn();
        }
    }

    private static class_2960 tex(String name) {
        return class_2960.method_60655(
                "cobblesafari", "textures/gui/warpride/tutorial/" + name + ".png");
    }

    /** While the overlay covers the screen (slides and fade-out) it eats all input. */
    public boolean blocksInput() {
        return stage == Stage.SLIDES || stage == Stage.FADE_OUT;
    }

    /**
     * Once past the slides, this returns blocksInput(), so clicks during the fade-out are
     * swallowed and clicks during fade-in or after fall through. In SLIDES every button is
     * consumed, but only button 0 turns the page.
     */
    public boolean onMouseClicked(int button) {
        if (stage != Stage.SLIDES) {
            return blocksInput();
        }
        if (button == 0) {
            advance();
        }
        return true;
    }

    public boolean onKeyPressed(int keyCode) {
        if (stage != Stage.SLIDES) {
            return blocksInput();
        }
        // Other keys are still consumed while the slides show, so they never reach the ride
        // underneath.
        if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE
                || keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_ENTER
                || keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_KP_ENTER) {
            advance();
        }
        return true;
    }

    private void advance() {
        page++;
        // A press past the final page starts the fade-out instead of indexing beyond the array.
        // Later presses cannot reach here, because the stage has left SLIDES.
        if (page >= PAGES.length) {
            page = PAGES.length - 1;
            stage = Stage.FADE_OUT;
            fadeStartNanos = System.nanoTime();
        }
    }

    private void startFadeIn() {
        stage = Stage.FADE_IN;
        fadeStartNanos = System.nanoTime();
        // The stage is already FADE_IN when the callback runs, so input is no longer blocked from
        // that moment.
        sendReady.run();
    }

    public void render(class_332 graphics, class_327 font, long now) {
        switch (stage) {
            case SLIDES -> renderPage(graphics, font);
            case FADE_OUT -> {
                renderPage(graphics, font);
                // Fraction of the fade elapsed. For example, 200 ms into the 400 ms fade gives t =
                // 0.5 and alpha 128, a half-opaque black layer over the page, which is still drawn
                // underneath until t reaches 1.
                double t = (now - fadeStartNanos) / (double) FADE_NANOS;
                WarpRideRenderer.fillViewport(graphics, alpha(t) << 24);
                if (t >= 1.0) {
                    startFadeIn();
                }
            }
            case FADE_IN -> {
                double t = (now - fadeStartNanos) / (double) FADE_NANOS;
                // Reverses the same clock: opacity 1 - t takes the black from 255 to 0. For
                // example, t = 0.25 gives round(0.75 * 255) = 191.
                WarpRideRenderer.fillViewport(graphics, alpha(1.0 - t) << 24);
                if (t >= 1.0) {
                    stage = Stage.DONE;
                }
            }
            case DONE -> {
            }
        }
    }

    private static int alpha(double opacity) {
        // Clamps first, so a frame arriving before or after the fade window still yields 0 to 255,
        // and the shift into the top byte cannot spill.
        return (int) Math.round(Math.max(0, Math.min(1, opacity)) * 255);
    }

    private void renderPage(class_332 graphics, class_327 font) {
        // Opaque black behind the art covers whatever lies outside the 1536-wide area.
        WarpRideRenderer.fillViewport(graphics, 0xFF000000);
        Page current = PAGES[page];

        WarpRideRenderer.beginAlphaBlit();
        graphics.method_25290(PICTURES[current.picture()], AREA_X, PICTURE_Y, 0.0F, 0.0F,
                AREA_W, PICTURE_H, AREA_W, PICTURE_H);

        WarpRideRenderer.beginAlphaBlit();
        graphics.method_25290(TEXTBOX, AREA_X, TEXTBOX_Y, 0.0F, 0.0F,
                AREA_W, TEXTBOX_H, AREA_W, TEXTBOX_H);

        // The text is drawn scaled by 4, so wrapping uses unscaled width: (1536 - 224) / 4 = 328.
        int wrapWidth = (int) ((AREA_W - 2 * TEXT_PAD_X) / TEXT_SCALE);
        List<class_5481> lines =
                font.method_1728(pageText(current), wrapWidth);
        int lineHeight = font.field_2000 + TEXT_LINE_SPACING;
        // Scaled height of the block, without the trailing spacing. For example, with a font
        // height of 9, two lines give (2 * 11 - 2) * 4 = 80, so ty = 799 + (259 - 80) / 2 = 888.5.
        float blockHeight = (lines.size() * lineHeight - TEXT_LINE_SPACING) * TEXT_SCALE;
        float ty = TEXTBOX_Y + (TEXTBOX_H - blockHeight) / 2.0F;

        // The translate and scale happen inside a pushed pose, so each line offset i * lineHeight
        // is in unscaled units. The pop then restores the transform for later drawing.
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(AREA_X + TEXT_PAD_X, ty, 0.0F);
        graphics.method_51448().method_22905(TEXT_SCALE, TEXT_SCALE, 1.0F);
        for (int i = 0; i < lines.size(); i++) {
            graphics.method_51430(font, lines.get(i), 0, i * lineHeight, 0xFFFFFFFF, true);
        }
        graphics.method_51448().method_22909();
    }

    private class_2561 pageText(Page current) {
        // Built from the page index, not the picture, so pages sharing a picture still get
        // separate keys page1 to page13.
        String key = "gui.cobblesafari.warpride.tutorial.page" + (page + 1);
        class_315 options = class_310.method_1551().field_1690;
        class_2561 left = options.field_1913.method_16007();
        class_2561 right = options.field_1849.method_16007();
        class_2561 forward = options.field_1894.method_16007();
        // Any keys value other than 2, 3 or -1, including 0, yields the text without arguments.
        return switch (current.keys()) {
            case 2 -> class_2561.method_43469(key, new Object[]{left, right});
            case 3 -> class_2561.method_43469(key, new Object[]{left, right, forward});
            case -1 -> class_2561.method_43469(key, new Object[]{forward});
            default -> class_2561.method_43471(key);
        };
    }
}
