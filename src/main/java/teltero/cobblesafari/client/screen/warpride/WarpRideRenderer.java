package teltero.cobblesafari.client.screen.warpride;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.client.renderer.UltraWarpDiveModels;
import teltero.cobblesafari.client.renderer.UltraWormholeVortex;

import net.minecraft.class_1044;
import net.minecraft.class_1059;
import net.minecraft.class_1060;
import net.minecraft.class_1087;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_7833;
import net.minecraft.class_898;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Owns the Warp Ride projection (depth scales, opacity fades, lane placement),
 * the portal vortex, rank strip, and the shared 3D scene pass. Gameplay state
 * stays in {@link WarpRideClientState}; rider animations come in as a
 * {@link WarpRideRiderProxy}.
 */
public final class WarpRideRenderer {

    private WarpRideRenderer() {}

    public static final int CENTER_X = 960;
    public static final int CENTER_Y = 540;

    /** Ratio of an octagon's inradius to its circumradius (cos 22.5 degrees). */
    private static final double INRADIUS_FACTOR = 0.9238795325;

    /** Lanes around the tube; lane n sits at 90 + 45 * (n - player lane) degrees. */
    public static final int LANE_COUNT = 8;

    /** Full size of the portal sprites. */
    public static final int PORTAL_SPRITE_SIZE = 512;
    private static final int VORTEX_SIZE = 384;

    /** Base size of the vortex model in scene units. */
    private static final float PORTAL_BLOCK_PX = 128.0F;
    static final float PROP_SCALE = 1.25F;

    /** Scale applied to the lane object models. */
    private static final float MODEL_BLOCK_PX = 133.0F;

    public static final int RIDER_SCREEN_PX = 192;
    static final float RIDER_PX_PER_BLOCK = 128.0F;

    /** Offset of the rider model center, in blocks. */
    private static final float RIDER_CENTER_Y = 0.0F;
    private static final float RIDER_CENTER_Z = 0.9F;

    /** Opacity reached at the first and second far rings. */
    private static final double OPACITY_RING_1 = 0.25;
    private static final double OPACITY_RING_2 = 0.50;

    private static final String BASE = "textures/gui/warpride/";

    public static final class_2960 POSITIVE = tex("positive");
    public static final class_2960 POSITIVE_GET_SHORT = tex("positive_get_short");
    public static final class_2960 POSITIVE_GET_LONG = tex("positive_get_long");
    /** Rotating portal wrap strip, 8 frames. */
    private static final class_2960 PORTAL_WRAP = tex("portal_wrap");
    /** Portal blip strip shown after the first warp slots, 6 frames. */
    private static final class_2960 PORTAL_BLIP = tex("portal_blip");

    private static final class_2960[] PORTAL_RANKS = {
            null,                   // rank 0: plain portal
            tex("portal_rank1"),
            tex("portal_rank2"),
            tex("portal_rank3")
    };

    /** Strip animation frame layout (6 square frames). */
    private static final int PORTAL_ANIM_FRAMES = 6;

    /** Frame count of the object strip animations. */
    private static final int OBJECT_ANIM_FRAMES = 4;

    /** Duration of one looping strip animation frame. */
    private static final long PORTAL_ANIM_FRAME_NANOS = 80_000_000L;

    /** Portal wrap frame count. */
    private static final int PORTAL_WRAP_FRAMES = 8;

    /** Animation clocks wrap every hour so the float ticks never grow unbounded. */
    private static final long CLOCK_WRAP_MS = 3_600_000L;

    private static boolean filtersApplied;

    /** Viewport rectangle in 1920x1080 space, fitted from the real GUI scale. */
    private static int viewLeft;
    private static int viewTop;
    private static int viewRight = 1920;
    private static int viewBottom = 1080;

    /** Physical pixel size and fit scale captured with {@link #setViewport}. */
    private static int physicalWidth = 1920;
    private static int physicalHeight = 1080;
    private static double fitScale = 1.0;

    /** Object models placed by the 3D scene pass, cached once by {@link #cacheModels}. */
    private static class_1087 positiveModel;
    private static class_1087 negativeCageModel;
    private static class_1087 negativeCoreModel;
    private static class_1087 negativeRingModel;

    private static class_1087 rocksModel;

    private static class_2960 tex(String name) {
        return class_2960.method_60655("cobblesafari", BASE + name + ".png");
    }

    /** Applies linear filtering to the strips, with mipmaps on the buzz texture, and registers the mipmapped get textures. */
    public static void applyFilters() {
        // The flag is set before the work runs, so one failed texture lookup is never retried in
        // this process.
        if (filtersApplied) {
            return;
        }
        filtersApplied = true;
        setFilter(WarpRideHud.BUZZ, true);
        class_1060 textures = class_310.method_1551().method_1531();
        // These two textures get a mipmapped texture object instead of a filter change, so they
        // are left out of the strip list.
        textures.method_4616(POSITIVE_GET_SHORT, new WarpRideMipmappedTexture(POSITIVE_GET_SHORT));
        textures.method_4616(POSITIVE_GET_LONG, new WarpRideMipmappedTexture(POSITIVE_GET_LONG));
        List<class_2960> strips = new ArrayList<>(List.of(POSITIVE, PORTAL_WRAP, PORTAL_BLIP));
        for (class_2960 id : PORTAL_RANKS) {
            if (id != null) {
                strips.add(id);
            }
        }
        for (class_2960 id : strips) {
            setFilter(id, false);
        }
    }

    /** Caches the baked object models used by the scene pass. */
    public static void cacheModels() {
        positiveModel = UltraWarpDiveModels.positive();
        negativeCageModel = UltraWarpDiveModels.negativeCage();
        negativeCoreModel = UltraWarpDiveModels.standalone(UltraWarpDiveModels.NEGATIVE_CORE);
        negativeRingModel = UltraWarpDiveModels.standalone(UltraWarpDiveModels.NEGATIVE_RING);
        rocksModel = UltraWarpDiveModels.rocks();
    }

    static class_1087 rocksModel() {
        return rocksModel;
    }

    /**
     * Recomputes the viewport rectangle from the origin and fit scale, and captures
     * the physical size for the 3D scene pass.
     */
    public static void setViewport(double fit, double offsetX, double offsetY, int pw, int ph) {
        // Floor and ceil make the rectangle cover every physical pixel, including letterbox bars.
        // Example: a 1440x1080 surface with fit 0.75 and offsetY 135 gives top -180 and bottom
        // 1260.
        viewLeft = (int) Math.floor(-offsetX / fit);
        viewTop = (int) Math.floor(-offsetY / fit);
        viewRight = (int) Math.ceil((pw - offsetX) / fit);
        viewBottom = (int) Math.ceil((ph - offsetY) / fit);
        physicalWidth = pw;
        physicalHeight = ph;
        fitScale = fit;
    }

    /** Fills the full viewport with one color. */
    public static void fillViewport(class_332 graphics, int argb) {
        graphics.method_25294(viewLeft, viewTop, viewRight, viewBottom, argb);
    }

    public static int viewLeft() {
        return viewLeft;
    }

    public static int viewTop() {
        return viewTop;
    }

    public static int viewRight() {
        return viewRight;
    }

    public static int viewBottom() {
        return viewBottom;
    }

    /**
     * Opens a 3D scene pass: flushes the GUI batch and begins the scene at the
     * captured physical size and fit scale.
     */
    public static class_4597.class_4598 beginScene(class_332 graphics) {
        // The 2D draws queued so far are flushed first so they end up under the 3D geometry.
        graphics.method_51452();
        WarpRideScene3D.begin(physicalWidth, physicalHeight, fitScale);
        return class_310.method_1551().method_22940().method_23000();
    }

    /** Closes the scene pass opened by {@link #beginScene}. */
    public static void endScene(class_4597.class_4598 buffers) {
        WarpRideScene3D.end(buffers);
    }

    /** Standard alpha blending state for the sprite blits. */
    public static void beginAlphaBlit() {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
    }

    /** Current cycle frame for a looping strip animation with {@code frameCount} frames. */
    private static int loopFrame(int frameCount) {
        // One frame every 80 ms, taken from the raw clock, so all strips with the same frame count
        // stay in step. Six frames loop every 480 ms. frameCount must be positive, because zero
        // throws ArithmeticException.
        return (int) ((System.nanoTime() / PORTAL_ANIM_FRAME_NANOS) % frameCount);
    }

    /** Animation float clock in ticks, wrapping every hour. */
    static float animationTicks() {
        // Milliseconds divided by 50 gives 20 ticks per second, in the range 0 to 72000. For
        // example, 1234 ms past the hour is 24.68 ticks.
        return ((System.nanoTime() / 1_000_000L) % CLOCK_WRAP_MS) / 50f;
    }

    private static void setFilter(class_2960 id, boolean mipmap) {
        try {
            class_1044 texture = class_310.method_1551().method_1531().method_4619(id);
            texture.method_4527(true, mipmap);
        } catch (Exception exception) {
            // A failure only logs a warning. The sprite keeps its default filtering and the
            // remaining textures are still processed.
            CobbleSafari.LOGGER.warn("[WarpRide] Could not set the filter on {}", id, exception);
        }
    }

    /**
     * Perspective scale factor for an absolute depth: {@code k / (depth + k)} ahead
     * of the rider, growing linearly from 1 to
     * {@link WarpRideClientState#flyPastMaxScale} as objects fly past.
     */
    public static double depthScale(WarpRideClientState state, double depth) {
        if (depth >= 0) {
            // Depth 0 gives scale 1, which matches the fly-past branch at t = 0. Example: with k =
            // 100, depth 100 gives 0.5 and depth 300 gives 0.25.
            return state.projectionK / (depth + state.projectionK);
        }
        double t = flyPastProgress(state, depth);
        return 1 + (state.flyPastMaxScale - 1) * t;
    }

    /** 0 at the rider, 1 {@link WarpRideClientState#fifthPlaneDepth} past it. */
    public static double flyPastProgress(WarpRideClientState state, double depth) {
        if (depth >= 0) {
            return 0;
        }
        // The sign of the fifth plane depth does not matter. If that depth is 0, the division
        // gives infinity and the clamp returns 1.
        double span = Math.abs(state.fifthPlaneDepth);
        return Math.max(0, Math.min(1, -depth / span));
    }

    /** Opacity curve as a function of absolute depth. */
    public static double opacity(WarpRideClientState state, double depth) {
        double spawn = state.visibleDepthLy;
        double ring1 = ringDepth(state, 1);
        double ring2 = ringDepth(state, 2);
        double ring3 = ringDepth(state, 3);
        // The checks must run from far to near and assume spawn > ring1 > ring2 > ring3 > 0.
        // Example: visible depth 100 with 4 rings gives rings at 75, 50 and 25. Depth 90 gives
        // 0.25 * (10 / 25) = 0.10, depth 60 gives 0.40, and depth 10 gives 1.
        if (depth >= spawn) {
            return 0;
        }
        if (depth >= ring1) {
            double t = (spawn - depth) / (spawn - ring1);
            return OPACITY_RING_1 * t;
        }
        if (depth >= ring2) {
            double t = (ring1 - depth) / (ring1 - ring2);
            return OPACITY_RING_1 + (OPACITY_RING_2 - OPACITY_RING_1) * t;
        }
        if (depth >= ring3) {
            double t = (ring2 - depth) / (ring2 - ring3);
            return OPACITY_RING_2 + (1 - OPACITY_RING_2) * t;
        }
        if (depth >= 0) {
            return 1;
        }
        return 1 - flyPastProgress(state, depth);
    }

    /** Screen angle (degrees) of {@code objectLane}: the player lane angle plus 45 per lane of gap. */
    private static double laneAngleDeg(int objectLane, WarpRideClientState state) {
        // A lane equal to the display lane gives 90 degrees, the position straight under the
        // centre where the rider is. Example: lane 2 seen from lane 0 gives 180 degrees. Values
        // past 360 are fine because only sin and cos use them.
        return 90 + 45 * (objectLane - state.displayLane);
    }

    /** Absolute depth of far ring {@code ring} (1 = outermost, {@link WarpRideClientState#ringCount} = innermost). */
    private static double ringDepth(WarpRideClientState state, int ring) {
        // Example: with 4 rings, ring 1 is at 0.75 of the visible depth and ring 4 is at depth 0.
        // The multiply runs before the divide.
        return state.visibleDepthLy * (state.ringCount - ring) / state.ringCount;
    }

    /** 3D tube pass, skipped when {@code minDepth} lies beyond the visible depth. */
    public static void renderTube(class_332 graphics, WarpRideClientState state, double minDepth) {
        if (minDepth >= state.visibleDepthLy) {
            return;
        }
        class_4597.class_4598 buffers = beginScene(graphics);
        WarpRideTube.render(buffers, state, minDepth);
        endScene(buffers);
    }

    /**
     * Draws the start tunnel in its own scene pass. Returns false once the tunnel
     * is no longer visible so the caller stops driving it.
     */
    public static boolean renderStartTunnel(
            class_332 graphics, WarpRideStartTunnel tunnel,
            WarpRideClientState state, double seconds, double exitSeconds) {
        class_4597.class_4598 buffers = beginScene(graphics);
        Matrix4f proscenium = new Matrix4f();
        // Depth scale 1 is the rider plane, so the tunnel is placed relative to the rider.
        boolean visible = tunnel.render(buffers, proscenium, seconds, exitSeconds,
                WarpRideScene3D.zFor(1.0), (float) state.ringFourRadius);
        endScene(buffers);
        return visible;
    }

    /**
     * The player position in render space: straight up from the lattice center by
     * the current lane radius at depth scale 1.
     */
    public static Vector3f riderCenter(WarpRideClientState state) {
        // The y value matches the offset drawRider uses for the same radius.
        return new Vector3f(0, (float) -riderRadius(state), WarpRideScene3D.zFor(1.0));
    }

    private static double objectDepth(
            WarpRideClientState.ClientWave wave, WarpRideClientState.ClientObject object,
            WarpRideClientState state, long now
    ) {
        // A zero cross time means the portal has not been crossed yet. Once it is set, the portal
        // follows its own timed depth instead of the odometer.
        if (object.isPortal() && wave.portalCrossNanos != 0) {
            return wave.portalDepth(now, state.fifthPlaneDepth);
        }
        return wave.depth(state.odometer);
    }

    /**
     * Draws the animated energy vortex at {@code depthScale}, its base size
     * multiplied by {@code sizeFactor}, with the whole object slowly spinning.
     */
    private static void drawVortex(
            class_4587 pose, class_4597 buffers,
            WarpRideClientState state, int typeId, double depthScale, double sizeFactor, float alpha
    ) {
        float size = (float) (PORTAL_BLOCK_PX * sizeFactor);
        if (size <= 0f) {
            return;
        }
        // At 1.5 degrees per tick the vortex turns 30 degrees a second, one turn every 12 s. The
        // hourly clock wrap is 72000 * 1.5 = 108000 degrees, exactly 300 turns, so the spin does
        // not jump when the clock wraps.
        float spin = (animationTicks() * 1.50f) % 360.0f;
        pose.method_22903();
        pose.method_46416(0, 0, WarpRideScene3D.zFor(depthScale));
        pose.method_22907(class_7833.field_40718.rotationDegrees(spin));
        pose.method_22907(class_7833.field_40716.rotationDegrees(180.0f));
        pose.method_22905(size, size, size);
        // After scaling, the unit model is moved by half its size so the vortex centre sits on the
        // screen centre.
        pose.method_46416(-0.5f, -0.5f, 0);
        // 15728880: full-bright light
        UltraWormholeVortex.render(
                pose.method_23760(), buffers, state.tintFor(typeId), alpha, 1f / 16f, 15728880, true);
        pose.method_22909();
    }

    /** Draws the rank strip at {@code size}, centered on screen; rank 0 renders nothing. */
    private static void drawPortalRank(class_332 graphics, int rank, int size, double alpha) {
        // The rank is clamped to the table: a negative rank draws nothing and a rank above 3 draws
        // rank 3.
        int r = Math.max(0, Math.min(PORTAL_RANKS.length - 1, rank));
        class_2960 rankStrip = PORTAL_RANKS[r];
        if (rankStrip == null || size <= 0) {
            return;
        }
        drawSpriteFrame(graphics, rankStrip, CENTER_X, CENTER_Y, size, alpha, loopFrame(PORTAL_ANIM_FRAMES), PORTAL_ANIM_FRAMES);
    }

    /**
     * One object ahead of the rider. {@code orderDepth} is the painter depth:
     * portals are clamped to 0 so they never sort behind objects at the rider.
     */
    private record AheadItem(
            WarpRideClientState.ClientWave wave, WarpRideClientState.ClientObject object,
            double depth, double orderDepth
    ) {}

    /**
     * These lists are static and reused every frame. Both are emptied before renderScene returns,
     * so they hold items only during that call.
     */
    private static final List<AheadItem> AHEAD = new ArrayList<>();
    private static final List<AheadItem> NEAR_RIDER = new ArrayList<>();

    /** Objects this close draw after the rider so they show on top of the player. */
    private static final double NEAR_RIDER_LY = 4.0;

    /** Warp sequence slots: 0-1 = shrinking portal, 6 = white flash, the rest = wrap and blip strips. */
    public static final int WARP_ANIMATION_SLOTS = 9;
    private static final int WARP_FLASH_SLOT = 6;
    private static final int WARP_BLIP_FROM_SLOT = 2;
    private static final int PORTAL_BLIP_FRAMES = 6;
    /** Portal shrink reached at the end of slot 0. */
    private static final double WARP_PORTAL_SHRINK = 0.10;

    /**
     * The live scene: lane objects and portals painted far to near, then the
     * rider, the objects close to it, the fading bonuses, the trail and the
     * objects already behind the rider.
     */
    public static void renderScene(
            class_332 graphics, WarpRideClientState state, WarpRideRiderProxy rider,
            float partialTick, WarpRideCamera camera, WarpRideRiderEffects effects,
            WarpRideReconTrail trail
    ) {
        long now = System.nanoTime();
        collectAhead(state, now);

        class_4597.class_4598 buffers = beginScene(graphics);
        class_4587 pose = new class_4587();

        for (AheadItem item : AHEAD) {
            if (!item.object().isPortal()) {
                // Lane objects within 4 light years are held back and drawn after the rider so
                // they cover it.
                if (item.depth() < NEAR_RIDER_LY) {
                    // Drawn after the rider so it shows on top of the player.
                    NEAR_RIDER.add(item);
                } else {
                    drawLaneObject(pose, buffers, state, item.wave(), item.object(), item.depth(), 1f);
                }
                continue;
            }
            double alpha = opacity(state, item.depth());
            double scale = depthScale(state, item.depth());
            drawVortex(pose, buffers, state, item.object().typeId(), scale, 1.0, (float) alpha);
            // The rank strip is a 2D sprite painted above the vortex, so the scene
            // pass is closed around it and re-opened right after.
            endScene(buffers);
            beginAlphaBlit();
            graphics.method_51448().method_22903();
            camera.apply2D(graphics.method_51448(), now);
            drawPortalRank(graphics, item.object().rank(), (int) Math.round(PORTAL_SPRITE_SIZE * scale), alpha);
            graphics.method_51448().method_22909();
            RenderSystem.disableBlend();
            buffers = beginScene(graphics);
        }
        // Portal rank sprites were already drawn inside the loop, so clearing here drops nothing
        // that still needs drawing.
        AHEAD.clear();

        // With no rider proxy, the rest of the scene is still drawn.
        if (rider != null) {
            drawRider(pose, buffers, rider, riderRadius(state), 1.0, state.bankDegrees(), partialTick, effects);
        }
        for (AheadItem item : NEAR_RIDER) {
            drawLaneObject(pose, buffers, state, item.wave(), item.object(), item.depth(), 1f);
        }
        NEAR_RIDER.clear();

        renderFadingBonuses(pose, buffers, state, now);
        trail.render(pose, buffers, state);
        renderPastObjects(pose, buffers, state);

        endScene(buffers);
    }

    /** Positive objects already picked up stay at depth 0 and fade out over 250 ms after the hit. */
    private static void renderFadingBonuses(
            class_4587 pose, class_4597 buffers, WarpRideClientState state, long now
    ) {
        for (WarpRideClientState.ClientWave wave : state.waves()) {
            if (wave.positiveHitNanos.isEmpty()) {
                continue;
            }
            for (WarpRideClientState.ClientObject object : wave.objects) {
                // Only positives (kind 0) have hit times, and the times are keyed by lane.
                Long hit = object.kind() == 0 ? wave.positiveHitNanos.get(object.lane()) : null;
                if (hit == null) {
                    continue;
                }
                // Example: 125 ms after the hit, t is 0.5 and the object is drawn at half opacity.
                double t = (now - hit) / 250_000_000.0;
                if (t < 1) {
                    drawLaneObject(pose, buffers, state, wave, object, 0, (float) (1 - t));
                }
            }
        }
    }

    /** Collects visible objects and sorts them far-to-near for correct painter ordering. */
    private static void collectAhead(WarpRideClientState state, long now) {
        AHEAD.clear();
        for (WarpRideClientState.ClientWave wave : state.waves()) {
            double waveDepth = wave.depth(state.odometer);
            for (WarpRideClientState.ClientObject object : wave.objects) {
                double depth = objectDepth(wave, object, state, now);
                // This single test drops objects beyond the spawn depth and objects that have
                // flown a full fifth-plane span past the rider.
                if (opacity(state, depth) <= 0.01) {
                    continue;
                }
                if (object.isPortal()) {
                    // Portals are kept while still visible even after passing the rider, unlike
                    // lane objects. Their sort depth never drops below 0.
                    AHEAD.add(new AheadItem(wave, object, depth, Math.max(0, depth)));
                } else if (waveDepth > 0) {
                    // Lane objects are only collected while their wave is still ahead.
                    AHEAD.add(new AheadItem(wave, object, depth, depth));
                }
            }
        }
        // Objects are sorted farthest first. At equal sort depth a portal comes before a lane
        // object, so the portal is painted behind it.
        AHEAD.sort((a, b) -> {
            int byDepth = Double.compare(b.orderDepth(), a.orderDepth());
            if (byDepth != 0) {
                return byDepth;
            }
            return Boolean.compare(b.object().isPortal(), a.object().isPortal());
        });
    }

    /**
     * Unconsumed lane objects of waves at or behind the rider keep flying past,
     * growing and fading out toward the fifth plane.
     */
    private static void renderPastObjects(class_4587 pose, class_4597 buffers, WarpRideClientState state) {
        List<WarpRideClientState.ClientWave> waves = state.waves();
        for (int i = waves.size() - 1; i >= 0; i--) {
            WarpRideClientState.ClientWave wave = waves.get(i);
            double depth = wave.depth(state.odometer);
            // This also takes depth exactly 0. collectAhead only keeps lane objects whose wave
            // depth is above 0, so every lane object is drawn by exactly one of the two passes.
            if (!(depth > 0)) {
                for (WarpRideClientState.ClientObject object : wave.objects) {
                    if (!object.isPortal() && !wave.consumedLanes.contains(object.lane())) {
                        drawLaneObject(pose, buffers, state, wave, object, depth, 1f);
                    }
                }
            }
        }
    }

    /** Places one baked object at its lane position: positives as one model, negatives as a cage with a spinning core and flipping ring. */
    private static void drawLaneObject(
            class_4587 pose, class_4597 buffers, WarpRideClientState state,
            WarpRideClientState.ClientWave wave, WarpRideClientState.ClientObject object, double depth, float fade
    ) {
        float alpha = (float) opacity(state, depth) * fade;
        if (alpha <= 0.01f) {
            return;
        }
        // Objects sit on the floor inradius of the innermost ring, where the rider rides.
        double angleDeg = laneAngleDeg(object.lane(), state);
        double angle = Math.toRadians(angleDeg);
        double floor = state.ringFourRadius * INRADIUS_FACTOR;
        pose.method_22903();
        // At 90 degrees this gives (0, -floor), the same point riderCenter uses while racing.
        // Objects in the player lane therefore line up with the rider.
        pose.method_46416((float) (Math.cos(angle) * floor), (float) (-Math.sin(angle) * floor),
                WarpRideScene3D.zFor(depthScale(state, depth)));
        // Orient the model to its lane.
        pose.method_22907(class_7833.field_40718.rotationDegrees((float) (90 - angleDeg)));
        pose.method_22907(class_7833.field_40716.rotationDegrees(180));
        pose.method_22905(MODEL_BLOCK_PX, MODEL_BLOCK_PX, MODEL_BLOCK_PX);
        pose.method_46416(-0.5f, -0.5f, -0.5f);

        if (object.kind() == 0) {
            UltraWarpDiveModels.putModel(pose.method_23760(), translucentBuffer(buffers), positiveModel, alpha);
        } else {
            UltraWarpDiveModels.putModel(pose.method_23760(), translucentBuffer(buffers), negativeCageModel, alpha);
            // Each negative object gets its own animation phase. With 8 lanes per wave, wave 2
            // lane 3 is offset by (2 * 8 + 3) * 37 = 703 ticks, so neighbours do not spin in
            // unison.
            float age = animationTicks() + (wave.index * LANE_COUNT + object.lane()) * 37.0f;
            pose.method_22903();
            UltraWarpDiveModels.applyCoreSpin(pose, age);
            UltraWarpDiveModels.putModel(pose.method_23760(), translucentBuffer(buffers), negativeCoreModel, alpha);
            pose.method_22909();
            pose.method_22903();
            UltraWarpDiveModels.applyRingFlip(pose, age);
            UltraWarpDiveModels.putModel(pose.method_23760(), translucentBuffer(buffers), negativeRingModel, alpha);
            pose.method_22909();
        }
        pose.method_22909();
    }

    /** The scene pass translucent buffer for baked block-texture models. */
    static class_4588 translucentBuffer(class_4597 buffers) {
        return buffers.getBuffer(class_1921.method_23580(class_1059.field_5275));
    }

    /**
     * Current lane radius in screen pixels: the full inradius floor while racing,
     * moving toward the center and back on a jump (cosine arc) and receding to the
     * middle while drifting.
     */
    public static double riderRadius(WarpRideClientState state) {
        double floorRadius = state.ringFourRadius * INRADIUS_FACTOR;
        double jump = state.jumpProgress();
        if (jump >= 0) {
            // Jump progress below 0 means no jump. Progress 0 and 1 give the full floor and 0.5
            // gives the centre. Example: floor 200 at progress 0.25 gives 100.
            return floorRadius * (1 + Math.cos(2 * Math.PI * jump)) / 2.0;
        }
        if (state.drifting) {
            // The radius shrinks linearly from the floor to 0 over driftSeconds and stays at 0
            // once t reaches 1.
            double elapsed = (System.nanoTime() - state.driftStartNanos) / 1_000_000_000.0;
            double t = Math.max(0, Math.min(1, elapsed / state.driftSeconds));
            return floorRadius * (1 - t);
        }
        return floorRadius;
    }

    /**
     * Draws the rider proxy at {@code sizeFactor}, rotated by the banking
     * {@code bankDegrees}, with hit boxes and shadows disabled.
     */
    private static void drawRider(
            class_4587 pose, class_4597.class_4598 buffers, WarpRideRiderProxy rider, double radius,
            double sizeFactor, double bankDegrees, float partialTick, WarpRideRiderEffects effects
    ) {
        float scale = (float) (RIDER_PX_PER_BLOCK * sizeFactor);
        if (scale <= 0f) {
            return;
        }
        class_898 dispatcher = class_310.method_1551().method_1561();
        // The previous setting is saved here and restored at the end. The other flag is always set
        // back to true.
        boolean hitBoxes = dispatcher.method_3958();
        dispatcher.method_3948(false);
        dispatcher.method_3955(false);

        pose.method_22903();
        pose.method_46416(0, (float) -radius, WarpRideScene3D.zFor(1.0));
        if (bankDegrees != 0) {
            pose.method_22907(class_7833.field_40718.rotationDegrees((float) bankDegrees));
        }
        pose.method_22905(scale, scale, scale);
        pose.method_46416(0, RIDER_CENTER_Y, RIDER_CENTER_Z);
        if (effects == null) {
            dispatcher.method_3954(
                    rider, 0, 0, 0, 0, partialTick, pose, buffers, 15728880
            );
        } else {
            // Drain the scene geometry first, then render the rider into the
            // effects buffers and flush them.
            buffers.method_22993();
            dispatcher.method_3954(
                    rider, 0, 0, 0, 0, partialTick, pose, effects.buffers(), 15728880
            );
            effects.flush();
        }
        pose.method_22909();

        dispatcher.method_3955(hitBoxes);
        dispatcher.method_3948(true);
    }

    /** Warp moment: the result portal at full size with the rider in front of it. */
    public static void renderWarpScene(
            class_332 graphics, WarpRideClientState state, WarpRideRiderProxy rider,
            double riderRadius, float partialTick, WarpRideRiderEffects effects
    ) {
        class_4597.class_4598 buffers = beginScene(graphics);
        class_4587 pose = new class_4587();
        drawVortex(pose, buffers, state, state.resultTypeId, 1.0, 1.0, 1f);
        endScene(buffers);

        beginAlphaBlit();
        drawPortalRank(graphics, state.resultRank, PORTAL_SPRITE_SIZE, 1.0);
        RenderSystem.disableBlend();

        buffers = beginScene(graphics);
        if (rider != null) {
            drawRider(pose, buffers, rider, riderRadius, 1.0, state.bankDegrees(), partialTick, effects);
        }
        renderPastObjects(pose, buffers, state);
        endScene(buffers);
    }

    // ==================== Warp sequence ====================

    /**
     * Warp crossing sequence keyed by {@code slot}: in slots 0-1 the result portal
     * shrinks while the rider enters it, slot 6 is a white flash, and the other
     * slots show the portal wrap and blip strips.
     */
    public static void renderWarpSequence(
            class_332 graphics, WarpRideClientState state, WarpRideRiderProxy rider, double slot,
            float partialTick, WarpRideRiderEffects effects
    ) {
        int index = (int) Math.floor(slot);
        // Nine slots map onto eight wrap frames. Slots 0-5 use frames 0-5, slot 6 is the flash and
        // has no frame, and slots 7 and 8 use frames 6 and 7.
        if (index == WARP_FLASH_SLOT) {
            // The flash: the scene pass is not open, so it is a plain 2D white frame.
            fillViewport(graphics, 0xFFFFFFFF);
            return;
        }
        // Wrap frames skip the flash slot.
        int wrapFrame = index < WARP_FLASH_SLOT ? index : index - 1;
        class_4587 pose = new class_4587();
        if (index < WARP_BLIP_FROM_SLOT) {
            // Slot 0 shrinks the portal by up to WARP_PORTAL_SHRINK; slot 1 holds it.
            double entry = index == 0 ? Math.max(0, slot) : 1.0;
            // Within slot 0 the portal shrinks linearly from 1.0 to 0.90. At slot 0.5 the scale is
            // 0.95 and the rank sprite is round(512 * 0.95) = 486 px.
            double scale = 1.0 - WARP_PORTAL_SHRINK * entry;
            class_4597.class_4598 buffers = beginScene(graphics);
            drawVortex(pose, buffers, state, state.resultTypeId, 1.0, scale, 1f);
            endScene(buffers);
            beginAlphaBlit();
            drawPortalRank(graphics, state.resultRank, (int) Math.round(PORTAL_SPRITE_SIZE * scale), 1.0);
            beginAlphaBlit();
            drawPortalWrap(graphics, wrapFrame);
            RenderSystem.disableBlend();

            // The rider enters the portal plane, written as depth only.
            buffers = beginScene(graphics);
            if (rider != null) {
                // The plane is drawn before the rider so its depth is already in place and hides
                // the part of the rider past the portal.
                drawPortalPlane(pose, buffers, entry);
                drawRider(pose, buffers, rider, 0, 1.0, state.bankDegrees(), partialTick, effects);
            }
            renderPastObjects(pose, buffers, state);
            endScene(buffers);
            return;
        }

        // Later slots: the portal wrap plus the portal blip strip, outside the scene pass.
        beginAlphaBlit();
        drawPortalWrap(graphics, wrapFrame);
        // The blip frame is the wrap frame minus 2, capped at 5. Slots 2-5 give frames 0-3, slot 7
        // gives 4 and slot 8 gives 5, so each of the six frames shows exactly once.
        drawSpriteFrame(graphics, PORTAL_BLIP, CENTER_X, CENTER_Y, PORTAL_SPRITE_SIZE, 1.0,
                Math.min(PORTAL_BLIP_FRAMES - 1, wrapFrame - WARP_BLIP_FROM_SLOT), PORTAL_BLIP_FRAMES);
        RenderSystem.disableBlend();

        class_4597.class_4598 buffers = beginScene(graphics);
        renderPastObjects(pose, buffers, state);
        endScene(buffers);
    }

    /** The rotating portal wrap strip, centered on screen. */
    private static void drawPortalWrap(class_332 graphics, int frame) {
        float spin = (animationTicks() * 1.50f) % 360.0f;
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(CENTER_X, CENTER_Y, 0);
        graphics.method_51448().method_22907(class_7833.field_40718.rotationDegrees(Math.abs(spin)));
        drawSpriteFrame(graphics, PORTAL_WRAP, 0, 0, PORTAL_SPRITE_SIZE, 1.0,
                Math.min(PORTAL_WRAP_FRAMES - 1, frame), PORTAL_WRAP_FRAMES);
        graphics.method_51448().method_22909();
    }

    /**
     * The portal plane: a large quad written to depth only (color masked), moving
     * from half a body length behind the rider up to its center as {@code entry}
     * grows, so the rider is clipped as it enters the portal.
     */
    private static void drawPortalPlane(
            class_4587 pose, class_4597.class_4598 buffers, double entry
    ) {
        float halfBody = RIDER_PX_PER_BLOCK * RIDER_CENTER_Z;
        // halfBody is 128 * 0.9 = 115.2. At entry 0 the plane sits 115.2 units off the rider
        // plane, and at entry 1 it sits on the rider plane.
        float z = WarpRideScene3D.zFor(1.0) - (float) (halfBody * (1 - entry));
        // The quad reaches far beyond the 1920x1080 space, so it covers every pixel the rider can
        // reach.
        float extent = 8000;
        class_1921 type = class_1921.method_49042();
        class_4588 consumer = buffers.getBuffer(type);
        Matrix4f matrix = pose.method_23760().method_23761();
        consumer.method_22918(matrix, -extent, -extent, z).method_1336(0, 0, 0, 255);
        consumer.method_22918(matrix, extent, -extent, z).method_1336(0, 0, 0, 255);
        consumer.method_22918(matrix, extent, extent, z).method_1336(0, 0, 0, 255);
        consumer.method_22918(matrix, -extent, extent, z).method_1336(0, 0, 0, 255);
        // The colour mask is off only while this one buffer type is flushed, so the quad writes
        // depth alone. It must be restored straight away, or nothing drawn later would show
        // colour.
        RenderSystem.colorMask(false, false, false, false);
        buffers.method_22994(type);
        RenderSystem.colorMask(true, true, true, true);
    }

    // ==================== Sprite drawing ====================

    /** Draws the tinted positive aura strip, with an optional additive white lift. */
    public static void drawAura(class_332 graphics, int centerY, int size, float r, float g, float b, double additiveWhite) {
        if (size <= 0) {
            return;
        }
        int frame = loopFrame(OBJECT_ANIM_FRAMES);
        // The element tint multiplies the whole sprite.
        drawSprite(graphics, POSITIVE, CENTER_X, centerY, size, packRgb(r, g, b), 1.0, frame, OBJECT_ANIM_FRAMES);
        if (additiveWhite > 0) {
            // Additive white lift over the tinted sprite.
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(
                    GlStateManager.class_4535.SRC_ALPHA,
                    GlStateManager.class_4534.ONE
            );
            graphics.method_51448().method_22903();
            graphics.method_51448().method_46416(CENTER_X, centerY, 0);
            graphics.method_51422(1f, 1f, 1f, (float) Math.min(1.0, additiveWhite));
            graphics.method_25290(POSITIVE, -size / 2, -size / 2, 0f, frame * size, size, size, size, size * OBJECT_ANIM_FRAMES);
            graphics.method_51422(1f, 1f, 1f, 1f);
            graphics.method_51448().method_22909();
            RenderSystem.defaultBlendFunc();
        }
        RenderSystem.disableBlend();
    }

    private static int packRgb(float r, float g, float b) {
        // Channels are expected in 0..1. Example: (1, 0.5, 0) packs to 0xFF7F00.
        return ((int) (r * 255) << 16) | ((int) (g * 255) << 8) | (int) (b * 255);
    }

    /** Draws one square frame of a vertical strip, scaled to {@code size}. */
    private static void drawSpriteFrame(
            class_332 graphics, class_2960 texture, int centerX, int centerY, int size, double alpha, int frame, int frameCount
    ) {
        drawSprite(graphics, texture, centerX, centerY, size, 0xFFFFFFFF, alpha, frame, frameCount);
    }

    /** Draws one square frame of a vertical strip tinted by {@code tint} (0xRRGGBB). */
    private static void drawSprite(
            class_332 graphics, class_2960 texture, int centerX, int centerY, int size, int tint, double alpha, int frame, int frameCount
    ) {
        if (size <= 0) {
            return;
        }
        float r = ((tint >> 16) & 0xFF) / 255f;
        float g = ((tint >> 8) & 0xFF) / 255f;
        float b = (tint & 0xFF) / 255f;
        beginAlphaBlit();
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(centerX, centerY, 0);
        graphics.method_51422(r, g, b, (float) Math.max(0, Math.min(1, alpha)));
        // The strip is sampled as if it were size * frameCount tall, so each frame scales to size.
        // Example: size 256, frame 2 starts at v = 512 of 1024.
        graphics.method_25290(texture, -size / 2, -size / 2, 0f, frame * size, size, size, size, size * frameCount);
        graphics.method_51422(1f, 1f, 1f, 1f);
        graphics.method_51448().method_22909();
    }

}
