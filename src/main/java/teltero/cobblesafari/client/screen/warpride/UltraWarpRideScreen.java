/*
 * Runs a client-side warp ride session that the server drives through payloads. open creates the
 * instance, seeds its WarpRideClientState from the open payload, hooks the tutorial to sendReady
 * and hands the instance to the client. Incoming state, wave, tint and event payloads update that
 * shared state. method_25394 advances it every frame and draws backdrop, tube, start tunnel,
 * scene, HUD and overlays from it. Key and mouse presses on the left, right and jump bindings
 * change the local state first and then go to the server as an InputPayload stamped with an
 * estimated server tick.
 */
package teltero.cobblesafari.client.screen.warpride;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.random.RandomGenerator;

import teltero.cobblesafari.client.renderer.WarpRideClientTints;
import teltero.cobblesafari.init.ModSounds;
import teltero.cobblesafari.platform.Services;
import teltero.cobblesafari.warpride.network.WarpRidePayloads;

import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3675;
import net.minecraft.class_437;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

public class UltraWarpRideScreen extends class_437 {

    /**
     * applyOpen runs before the tutorial is built, so if the tutorial calls sendReady the
     * payload's session id is already present; sendReady sends nothing while sessionId is null.
     */
    public static void open(WarpRidePayloads.OpenPayload payload) {
        UltraWarpRideScreen screen = new UltraWarpRideScreen();
        screen.state.applyOpen(payload);
        screen.tutorial = new WarpRideTutorial(payload.showTutorial(), screen::sendReady);
        class_310.method_1551().method_1507(screen);
    }

    /**
     * Returns field_1755 of the client only when it is an instance of this class, otherwise null,
     * so static payload handlers can reach the live instance or skip it.
     */
    public static UltraWarpRideScreen active() {
        return class_310.method_1551().field_1755 instanceof UltraWarpRideScreen s ? s : null;
    }

    private final WarpRideClientState state = new WarpRideClientState();
    private final WarpRideBackground background = new WarpRideBackground();
    private final WarpRideHud hud = new WarpRideHud();
    private final WarpRideExitPrompt exitPrompt = new WarpRideExitPrompt();
    private final WarpRideCamera camera = new WarpRideCamera();
    private final WarpRideStartTunnel startTunnel = new WarpRideStartTunnel();
    private boolean startTunnelPassed;
    /**
     * Not final because method_25432 sets it to null; every later use checks for that.
     */
    private WarpRideRiderEffects riderEffects = new WarpRideRiderEffects();
    /**
     * Stays null until method_25426 finds both field_1687 and field_1724 non-null, so every user
     * of rider checks it first.
     */
    private WarpRideRiderProxy rider;
    private static final RandomGenerator RANDOM = ThreadLocalRandom.current();
    private WarpRideTutorial tutorial;
    private final WarpRideReconTrail reconTrail = new WarpRideReconTrail();

    /**
     * Static, so tints that arrive while no instance is active are kept and applied in
     * method_25426. Starts as an empty list, so that call never gets null.
     */
    private static List<WarpRidePayloads.TintData> pendingTints = List.of();
    private boolean readySent;
    private long readySentNanos;
    private boolean closeSent;
    /**
     * Keys whose press has already produced an input. A key sends again only after it leaves this
     * set, through method_16803 or forgetReleasedMoveKeys.
     */
    private final Set<class_3675.class_306> heldMoveKeys = new HashSet<>();
    private long lastFrameNanos;
    /**
     * Deadline in System.nanoTime units for the panic text; zero means no panic event has arrived
     * yet.
     */
    private long panicWarningUntil;
    private boolean handoffPending;
    /**
     * Set once the warp fade reaches full black; method_25393 needs it together with
     * closeAfterWarp to finish a deferred close.
     */
    private boolean warpSequenceDone;
    private boolean closeAfterWarp;
    /**
     * One second: the minimum gap between ready resends while the state is still in phase 0.
     */
    private static final long READY_RESEND_NANOS = 1_000_000_000L;

    public UltraWarpRideScreen() {
        super(class_2561.method_43471("gui.cobblesafari.warpride.tutorial.title"));
    }

    /**
     * Stores the list statically and forwards it to WarpRideClientTints. If an instance is active
     * it also gets the tints at once; otherwise they wait in pendingTints for method_25426.
     */
    public static void acceptTints(List<WarpRidePayloads.TintData> tints) {
        pendingTints = tints;
        WarpRideClientTints.accept(tints);
        UltraWarpRideScreen screen = active();
        if (screen != null) {
            screen.state.applyTints(tints);
        }
    }

    public void acceptState(WarpRidePayloads.StatePayload payload) {
        state.applyState(payload);
    }

    public void acceptWaves(WarpRidePayloads.WavesPayload payload) {
        state.applyWaves(payload);
    }

    /**
     * Dispatches on the event code. The object-hit events pass payload.a() as the second argument
     * to the consume calls for payload.waveIndex(), and a positive hit is marked before it is
     * consumed, while a negative hit is only consumed.
     */
    public void acceptEvent(WarpRidePayloads.EventPayload payload) {
        // Any other code, the drift event among them, is ignored.
        switch (payload.event()) {
            case WarpRidePayloads.EVENT_POSITIVE -> {
                hud.onPositive();
                state.markPositiveConsumed(payload.waveIndex(), payload.a());
                state.consumeObject(payload.waveIndex(), payload.a());
                // riderEffects is null once method_25432 has run, so events arriving after that
                // skip the effects but still update HUD, state and camera.
                if (riderEffects != null) {
                    riderEffects.onPositive(payload.b() == 1);
                }
                camera.onPositive();
                playSound(ModSounds.WARPRIDE_POSITIVE);
            }
            case WarpRidePayloads.EVENT_NEGATIVE -> {
                hud.onNegative();
                state.consumeObject(payload.waveIndex(), payload.a());
                if (riderEffects != null) {
                    riderEffects.onNegative();
                }
                camera.onNegative();
                playSound(ModSounds.WARPRIDE_NEGATIVE);
            }
            case WarpRidePayloads.EVENT_PORTAL_TAKEN -> {
                // payload.value() is narrowed to int for onPortalTaken.
                state.onPortalTaken(payload.a(), payload.b(), (int) payload.value());
                playSound(ModSounds.WARPRIDE_PORTAL);
            }
            case WarpRidePayloads.EVENT_RIDE_ENDED -> {
                // A handoff end closes the screen, deferred while the phase 3 warp sequence is
                // still running. Any other end reason moves to phase 4, where escape closes at
                // once.
                if (payload.a() == WarpRidePayloads.END_REASON_HANDOFF) {
                    // Let a running warp sequence finish before closing
                    if (state.phase == 3 && !warpSequenceDone) {
                        closeAfterWarp = true;
                    } else {
                        method_25419();
                    }
                } else {
                    state.phase = 4;
                }
            }
            case WarpRidePayloads.EVENT_LAUNCH -> {
                state.onLaunch();
                if (riderEffects != null) {
                    riderEffects.onLaunch();
                }
                playSound(ModSounds.WARPRIDE_LAUNCH);
            }
            // Shows the panic text for 4_000_000_000 ns, that is four seconds; renderPanicWarning
            // compares against this deadline.
            case WarpRidePayloads.EVENT_PANIC -> panicWarningUntil = System.nanoTime() + 4_000_000_000L;
            case WarpRidePayloads.EVENT_HANDOFF -> handoffPending = true;
            default -> {
            }
        }
    }

    private void playSound(class_3414 sound) {
        class_310.method_1551().method_1483().method_4873(
                class_1109.method_4757(sound, 1.0F, 0.8F));
    }

    @Override
    protected void method_25426() {
        // Tints and background are applied on every call. rider is built only when absent and both
        // client fields exist. lastFrameNanos is reset here, so the first frame's delta is
        // measured from this point and not from zero.
        super.method_25426();
        WarpRideRenderer.applyFilters();
        WarpRideRenderer.cacheModels();
        WarpRideCloudTextures.ensure();
        state.applyTints(pendingTints);
        background.init(state);
        class_310 mc = class_310.method_1551();
        if (rider == null && mc.field_1687 != null && mc.field_1724 != null) {
            rider = new WarpRideRiderProxy(mc.field_1687, mc.field_1724);
        }
        lastFrameNanos = System.nanoTime();
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * sendClose is also called from method_25432; its closeSent flag keeps the server from getting
     * two ClosePayloads.
     */
    @Override
    public void method_25419() {
        sendClose();
        super.method_25419();
    }

    /**
     * Releases the rider effects and nulls the field, resets the static 3D view in WarpRideScene3D
     * so it does not outlive this instance, and clears the recon trail.
     */
    @Override
    public void method_25432() {
        sendClose();
        if (riderEffects != null) {
            riderEffects.close();
            riderEffects = null;
        }
        WarpRideScene3D.setView(null);
        reconTrail.clear();
        super.method_25432();
    }

    private void sendClose() {
        // Nothing is sent before a session id is known. closeSent is set before sending, so a
        // repeat call returns early.
        if (closeSent || state.sessionId == null) {
            return;
        }
        closeSent = true;
        Services.PLATFORM.sendPayloadToServer(
                new WarpRidePayloads.ClosePayload(state.sessionId));
    }

    /**
     * Escape is checked before the tutorial, so the tutorial can never capture it. Movement keys
     * are always consumed, repeats included, so they never reach the superclass handler even when
     * no input is sent.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            onEscape();
            return true;
        }
        if (tutorial != null && tutorial.onKeyPressed(keyCode)) {
            return true;
        }
        int input = movementInput(keyCode, scanCode);
        if (input != -1) {
            // Only send once per press, ignoring key repeat
            if (heldMoveKeys.add(class_3675.method_15985(keyCode, scanCode))) {
                sendInput(input);
            }
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_16803(int keyCode, int scanCode, int modifiers) {
        heldMoveKeys.remove(class_3675.method_15985(keyCode, scanCode));
        return super.method_16803(keyCode, scanCode, modifiers);
    }

    /**
     * Checks the left, then the right, then the jump binding; if one key is bound to several, the
     * first match wins. -1 means no movement binding matched.
     */
    private static int movementInput(int keyCode, int scanCode) {
        class_315 options = class_310.method_1551().field_1690;
        if (matches(options.field_1913, keyCode, scanCode)) {
            return WarpRidePayloads.INPUT_LEFT;
        }
        if (matches(options.field_1849, keyCode, scanCode)) {
            return WarpRidePayloads.INPUT_RIGHT;
        }
        if (matches(options.field_1894, keyCode, scanCode)) {
            return WarpRidePayloads.INPUT_JUMP;
        }
        return -1;
    }

    /**
     * Polls the window each tick and drops keys of type field_1668, other than the one whose code
     * equals field_16237's, for which method_15987 returns false. Other entries stay until
     * method_16803 removes them.
     */
    private void forgetReleasedMoveKeys() {
        long window = class_310.method_1551().method_22683().method_4490();
        heldMoveKeys.removeIf(key -> key.method_1442() == class_3675.class_307.field_1668
                && key.method_1444() != class_3675.field_16237.method_1444()
                && !class_3675.method_15987(window, key.method_1444()));
    }

    private void onEscape() {
        // Escape is ignored during a handoff and in phase 3. In phase 4 (also after a failed
        // handoff) it closes at once; otherwise it closes only when exitPrompt.onEscape returns true.
        if (state.phase != 4 && (handoffPending || state.phase == 3)) {
            return;
        }
        if (state.phase == 4 || exitPrompt.onEscape(System.nanoTime())) {
            method_25419();
        }
    }

    /**
     * Mouse buttons have no held-key tracking, so each click sends an input. The order is
     * tutorial, left, right, jump, as for keys.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (tutorial != null && tutorial.onMouseClicked(button)) {
            return true;
        }
        class_315 options = class_310.method_1551().field_1690;
        if (matchesMouse(options.field_1913, button)) {
            sendInput(WarpRidePayloads.INPUT_LEFT);
            return true;
        }
        if (matchesMouse(options.field_1849, button)) {
            sendInput(WarpRidePayloads.INPUT_RIGHT);
            return true;
        }
        if (matchesMouse(options.field_1894, button)) {
            sendInput(WarpRidePayloads.INPUT_JUMP);
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * A null mapping, or one for which method_1415 returns true, never matches.
     */
    private static boolean matches(class_304 mapping, int keyCode, int scanCode) {
        return mapping != null && !mapping.method_1415() && mapping.method_1417(keyCode, scanCode);
    }

    private static boolean matchesMouse(class_304 mapping, int button) {
        return mapping != null && !mapping.method_1415() && mapping.method_1433(button);
    }

    private void sendReady() {
        if (readySent || state.sessionId == null) {
            return;
        }
        readySent = true;
        // Starts the one-second clock that method_25393 uses to resend ready.
        readySentNanos = System.nanoTime();
        Services.PLATFORM.sendPayloadToServer(
                new WarpRidePayloads.ReadyPayload(state.sessionId));
    }

    /**
     * Runs every tick. It prunes held keys, then performs a close deferred by a handoff end once
     * the fade has finished. closeAfterWarp is cleared first so the close is not repeated, and the
     * return skips the ready resend.
     */
    @Override
    public void method_25393() {
        super.method_25393();
        forgetReleasedMoveKeys();
        if (closeAfterWarp && warpSequenceDone) {
            closeAfterWarp = false;
            method_25419();
            return;
        }
        // Resend ready until the server leaves the opening phase
        if (readySent && state.sessionId != null && state.phase == 0
                && System.nanoTime() - readySentNanos >= READY_RESEND_NANOS) {
            readySentNanos = System.nanoTime();
            Services.PLATFORM.sendPayloadToServer(
                    new WarpRidePayloads.ReadyPayload(state.sessionId));
        }
    }

    /**
     * Acts only in phase 2, with a session and while not drifting. Lane, cooldown, aim and bank
     * change locally before the payload is sent, without waiting for the server.
     */
    private void sendInput(int input) {
        if (state.sessionId == null || state.phase != 2 || state.drifting) {
            return;
        }
        // Taking a hovering portal with the jump input ignores the cooldown. Every other input is dropped
        // while cooling down.
        boolean takingPortal = input == WarpRidePayloads.INPUT_JUMP && state.hasHoveringPortal();
        if (!takingPortal && state.isOnCooldown()) {
            return;
        }
        if (input == WarpRidePayloads.INPUT_JUMP) {
            int jumpMs = state.jumpTransitMs();
            state.startLocalCooldown(state.jumpCooldownGateMs());
            state.startLocalJump();
            if (!takingPortal) {
                // Jump to the opposite lane of the eight-lane ring
                state.lane ^= 4;
                // By the XOR, lane 2 becomes 6 and lane 5 becomes 1. aimAtJump gets a random
                // direction and the transit time read before the cooldown started.
                state.aimAtJump(RANDOM.nextBoolean(), jumpMs);
            }
        } else if (input == WarpRidePayloads.INPUT_LEFT) {
            state.startLocalCooldown(state.inputCooldownGateMs());
            // Left raises the lane with wraparound: with a LANE_COUNT of 8, lane 7 becomes 0. Bank
            // direction is +1.
            state.lane = Math.floorMod(state.lane + 1, WarpRideRenderer.LANE_COUNT);
            state.aimAtLane(state.lane, state.laneRotationMs());
            state.startBank(1);
        } else {
            state.startLocalCooldown(state.inputCooldownGateMs());
            // floorMod turns lane 0 minus 1 into LANE_COUNT minus 1 instead of -1. Bank direction
            // is -1.
            state.lane = Math.floorMod(state.lane - 1, WarpRideRenderer.LANE_COUNT);
            state.aimAtLane(state.lane, state.laneRotationMs());
            state.startBank(-1);
        }
        Services.PLATFORM.sendPayloadToServer(
                new WarpRidePayloads.InputPayload(state.sessionId, input, state.estimatedServerTick()));
    }

    /**
     * Per frame, simulation runs first; in phase 3 only the camera and rider effects advance. Then
     * the view matrix is chosen, and backdrop, stars, rocks, tube and start tunnel are drawn in
     * framebuffer pixels. After that, scene, HUD, tutorial and exit prompt are drawn in canvas
     * units.
     */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        class_310 mc = class_310.method_1551();
        long now = System.nanoTime();
        // The step is capped at 0.1 s, so after a 2 s stall the state advances 0.1 s instead of 2
        // s.
        double delta = Math.min(0.1, (now - lastFrameNanos) / 1_000_000_000.0);
        lastFrameNanos = now;
        boolean warping = state.phase == 3;
        if (!warping) {
            state.advance(delta);
            background.advance(state, delta);
        }
        camera.advance(delta);
        if (riderEffects != null) {
            riderEffects.update(now, state);
        }
        if (!warping) {
            reconTrail.advance(state, rider, delta);
        }
        // The intro view wins whenever introView returns non-null; otherwise the camera's ride
        // view is used.
        Matrix4f introView = WarpRideCamera.introView(state.introFrame(now), WarpRideRenderer.riderCenter(state));
        WarpRideScene3D.setView(introView != null ? introView : camera.rideView(now));

        // Once the start tunnel is passed, exitDepth is negative infinity. introLaunchTick / 20.0
        // turns ticks into seconds at 20 ticks per second.
        double exitDepth = startTunnelPassed ? Double.NEGATIVE_INFINITY
                : WarpRideStartTunnel.exitDepthLy(state.introSeconds(now), state.introLaunchTick / 20.0, state.projectionK);
        double guiScale = mc.method_22683().method_4495();
        int pw = mc.method_22683().method_4489();
        int ph = mc.method_22683().method_4506();
        // Fit the fixed-size canvas into the framebuffer, centered
        double fit = Math.min((double) pw / state.canvasWidth, (double) ph / state.canvasHeight);
        double offsetX = (pw - state.canvasWidth * fit) / 2.0;
        double offsetY = (ph - state.canvasHeight * fit) / 2.0;
        WarpRideRenderer.setViewport(fit, offsetX, offsetY, pw, ph);
        if (rider != null && mc.field_1724 != null) {
            rider.syncFrom(mc.field_1724, mc.field_1773.method_19418().method_19326());
        }

        graphics.method_51448().method_22903();
        // Dividing by guiScale undoes the GUI scale, so the following draws use framebuffer
        // pixels.
        graphics.method_51448().method_22905((float) (1.0 / guiScale), (float) (1.0 / guiScale), 1.0f);

        background.renderBackdrop(graphics, pw, ph, state);
        background.renderStars(graphics, state, pw, ph, 1.0f);
        background.renderRocks(graphics, state, exitDepth);
        WarpRideRenderer.renderTube(graphics, state, exitDepth);
        if (!startTunnelPassed) {
            // Once renderStartTunnel returns false, startTunnelPassed stays true. The tunnel is
            // not drawn again, and exitDepth is negative infinity from the next frame on.
            startTunnelPassed = !WarpRideRenderer.renderStartTunnel(graphics, startTunnel, state,
                    state.introSeconds(now), state.introLaunchTick / 20.0);
        }
        // From here on, coordinates are canvas units: shifted by the letterbox offset, then scaled
        // by fit.
        graphics.method_51448().method_46416((float) offsetX, (float) offsetY, 0.0f);
        graphics.method_51448().method_22905((float) fit, (float) fit, 1.0f);

        if (warping) {
            renderWarp(graphics, now, partialTick);
        } else {
            WarpRideRenderer.renderScene(graphics, state, rider, partialTick, camera, riderEffects, reconTrail);
            hud.render(graphics, state, camera, now);
            renderPanicWarning(graphics);
        }
        if (tutorial != null) {
            tutorial.render(graphics, field_22793, now);
        }
        exitPrompt.render(graphics, field_22793, state.canvasWidth, now);

        // Pops the single push made at the start of the frame; centered balances its own push.
        graphics.method_51448().method_22909();
    }

    /**
     * Three stages by time: the drift wait redraws the warp scene, slots below
     * WARP_ANIMATION_SLOTS play the sequence, and later slots fade.
     */
    private void renderWarp(class_332 graphics, long now, float partialTick) {
        if (state.warpInDriftWait(now)) {
            WarpRideRenderer.renderWarpScene(graphics, state, rider,
                    WarpRideRenderer.riderRadius(state), partialTick, riderEffects);
            return;
        }
        double slot = state.warpSlot(now);
        if (slot < WarpRideRenderer.WARP_ANIMATION_SLOTS) {
            WarpRideRenderer.renderWarpSequence(graphics, state, rider, slot, partialTick, riderEffects);
        } else {
            // Fade to black after one held slot past the sequence
            double fadeP = (slot - WarpRideRenderer.WARP_ANIMATION_SLOTS - 1.0) * (state.warpAnimNanos() / 8.0)
                    / Math.max(1L, state.fadeNanos());
            // Slot values up to one past the sequence clamp fadeP to 0 and give shade 255, a white
            // fill. fadeP 0.5 gives round(127.5) = 128, that is 0xFF808080, and fadeP 1 gives
            // black. Math.max keeps a zero fadeNanos from dividing by zero.
            int shade = (int) Math.round((1.0 - Math.max(0.0, Math.min(1.0, fadeP))) * 255.0);
            WarpRideRenderer.fillViewport(graphics, 0xFF000000 | (shade << 16) | (shade << 8) | shade);
            // This runs on every frame after the fade completes. The result panel shows only when
            // no handoff is pending.
            if (fadeP >= 1.0) {
                warpSequenceDone = true;
                if (!handoffPending) {
                    renderResult(graphics);
                }
            }
        }
    }

    private void renderPanicWarning(class_332 graphics) {
        if (panicWarningUntil == 0L || System.nanoTime() > panicWarningUntil) {
            return;
        }
        centered(graphics, class_2561
                        .method_43471("cobblesafari.wormhole.panic_warning").getString(),
                240, 3.0f, 0xFFFF5555);
    }

    /**
     * Draws a mostly opaque dark fill (alpha 0xE0) over the black, then the title and a line
     * filled with distance, type id and rank.
     */
    private void renderResult(class_332 graphics) {
        WarpRideRenderer.fillViewport(graphics, 0xE0060412);
        centered(graphics, class_2561.method_43471("gui.cobblesafari.warpride.result.title").getString(),
                420, 4.0f, 0xFFBFA8FF);
        String line = class_2561.method_43469("gui.cobblesafari.warpride.result.line",
                Integer.toString(state.resultDistance),
                Integer.toString(state.resultTypeId),
                Integer.toString(state.resultRank)).getString();
        centered(graphics, line, 560, 2.5f, 0xFFFFFFFF);
    }

    /**
     * Moves to the canvas midline at height y and scales. The text then starts at minus half its
     * unscaled method_1727 width, so a width of 100 starts at -50 and stays centred at any scale.
     */
    private void centered(class_332 graphics, String text, int y, float scale, int color) {
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(state.canvasWidth / 2.0f, y, 0.0f);
        graphics.method_51448().method_22905(scale, scale, 1.0f);
        graphics.method_51433(field_22793, text, -field_22793.method_1727(text) / 2, 0, color, true);
        graphics.method_51448().method_22909();
    }
}
