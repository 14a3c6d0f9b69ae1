package teltero.cobblesafari.client.renderer;

import com.bedrockk.molang.runtime.MoLangRuntime;
import com.cobblemon.mod.common.client.particle.ParticleStorm;
import com.cobblemon.mod.common.client.render.MatrixWrapper;
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.animation.ActiveAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.animation.PoseAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.animation.PrimaryAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockActiveAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockEffectKeyframe;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockParticleKeyframe;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockPoseAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.pose.Pose;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.Unit;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.block.pokestatue.AbstractPokeStatueBlockEntity;

import net.minecraft.class_243;
import net.minecraft.class_638;

/**
 * Spawns the Cobblemon particle effects that a statue's bedrock animations define as particle keyframes.
 *
 * <p>Each effect is attached to the keyframe's locator (falling back to root). A keyframe spawns when the clip's clock
 * crosses its time since the previous frame, taking looping into account.</p>
 */
public final class StatueParticleEmitter {

    /** Particles stop once the statue has not been drawn for this long. */
    private static final long STALE_NANOS = 500_000_000L;

    /** Larger jumps between two frames are not scanned for keyframes. */
    private static final float MAX_STEP_SECONDS = 1.0F;

    /**
     * Holds one emitter per statue. Weak keys let a statue that is no longer referenced drop out
     * without explicit removal.
     */
    private static final Map<AbstractPokeStatueBlockEntity, StatueParticleEmitter> EMITTERS = new WeakHashMap<>();

    /**
     * Weak, so storms that are still running do not keep a discarded statue reachable.
     */
    private final WeakReference<AbstractPokeStatueBlockEntity> statue;
    /** Keyframes that currently own a live effect, so the same one is not re-spawned before it expires. */
    private final Set<BedrockParticleKeyframe> active = new HashSet<>();

    /**
     * Compared by identity (!=), not equals. Any new identity object counts as a pose change.
     */
    private Object pose;
    /** Previous clip-time (seconds) the keyframes were scanned for; NaN until the first frame after a pose change. */
    private float lastSeconds = Float.NaN;
    /**
     * Refreshed on every advance. isAlive uses it to stop storms once drawing stops.
     */
    private long lastDrawn;

    private StatueParticleEmitter(AbstractPokeStatueBlockEntity statue) {
        this.statue = new WeakReference<>(statue);
    }

    /**
     * Advances this statue's emitter for the current frame, scanning the current pose's clips and the given active
     * animation. When disabled, the statue's emitter is dropped.
     */
    public static void update(AbstractPokeStatueBlockEntity statue, boolean enabled, Object poseIdentity, PosableModel model,
                              FloatingState state, ActiveAnimation animation, float seconds, float clipStart) {
        // Clearing active makes isAlive false for this emitter's storms, so they stop at their
        // next check.
        if (!enabled) {
            StatueParticleEmitter existing = EMITTERS.remove(statue);
            if (existing != null) {
                existing.active.clear();
            }
            return;
        }
        // Only statues in a client level emit. Others are ignored without creating an emitter.
        if (statue.method_10997() instanceof class_638 level) {
            StatueParticleEmitter emitter = EMITTERS.computeIfAbsent(statue, StatueParticleEmitter::new);
            // A failure is logged at debug and swallowed so rendering goes on. The next frame
            // tries again.
            try {
                emitter.advance(level, poseIdentity, model, state, animation, seconds, clipStart);
            } catch (Exception e) {
                CobbleSafari.LOGGER.debug("[PokeStatue] particle emission failed", e);
            }
        }
    }

    private void advance(class_638 level, Object poseIdentity, PosableModel model, FloatingState state,
                         ActiveAnimation animation, float seconds, float clipStart) {
        this.lastDrawn = System.nanoTime();
        if (this.pose != poseIdentity) {
            // Pose changed: drop old effects and restart scanning from the current frame.
            this.pose = poseIdentity;
            this.active.clear();
            this.lastSeconds = Float.NaN;
        }
        // lastSeconds is stored even when no window results, so scanning resumes from the new time
        // after a skipped jump.
        float previous = this.lastSeconds;
        this.lastSeconds = seconds;
        // Only a small forward step gives a usable scan window; larger or backward jumps are skipped.
        boolean window = !Float.isNaN(previous) && seconds > previous && seconds - previous <= MAX_STEP_SECONDS;

        // Clips of the current pose.
        for (BedrockAnimation clip : poseClips(model, state)) {
            emitClip(level, state, clip, window, previous, seconds);
        }

        // The active animation's clip, with times rebased to the clip's own start.
        BedrockAnimation selected = bedrockOf(animation);
        if (selected != null) {
            // Example: seconds 5.3 and clipStart 5.0 give 0.3 on the clip's clock. A NaN previous
            // stays NaN, but window is already false then.
            emitClip(level, state, selected, window, previous - clipStart, seconds - clipStart);
        }
    }

    private static List<BedrockAnimation> poseClips(PosableModel model, FloatingState state) {
        List<BedrockAnimation> out = new ArrayList<>();
        Pose current = state.getCurrentPose() == null ? null : model.getPoses().get(state.getCurrentPose());
        if (current != null) {
            for (PoseAnimation animation : current.getAnimations()) {
                if (animation instanceof BedrockPoseAnimation bedrock) {
                    out.add(bedrock.getAnimation());
                }
            }
        }
        return out;
    }

    private static BedrockAnimation bedrockOf(ActiveAnimation active) {
        ActiveAnimation inner = active instanceof PrimaryAnimation primary ? primary.getAnimation() : active;
        return inner instanceof BedrockActiveAnimation bedrock ? bedrock.getAnimation() : null;
    }

    private void emitClip(class_638 level, FloatingState state, BedrockAnimation clip, boolean window, float from, float to) {
        // A zero or negative declared length falls back to the latest keyframe time. If that is
        // also 0 (or there are no effects), the clip is held.
        double length = clip.getAnimationLength() > 0 ? clip.getAnimationLength() : lastKeyframe(clip);
        boolean held = length <= 0;        // no length: keyframes fire whenever their effect is not already live
        if (!held && !window) {
            return;
        }
        boolean loops = clip.getShouldLoop();
        for (BedrockEffectKeyframe effect : clip.getEffects()) {
            if (effect instanceof BedrockParticleKeyframe keyframe
                    && (held || crossed(keyframe.getSeconds(), from, to, loops, length))) {
                spawn(level, state, keyframe);
            }
        }
    }

    /**
     * Starts at 0, so negative keyframe times never raise the result, and an empty clip gives 0.
     */
    private static double lastKeyframe(BedrockAnimation clip) {
        double last = 0;
        for (BedrockEffectKeyframe effect : clip.getEffects()) {
            last = Math.max(last, effect.getSeconds());
        }
        return last;
    }

    /**
     * Whether {@code at} falls within (from, to] on the clip's clock. For a looping clip, the first occurrence of
     * {@code at} after {@code from} is compared against {@code to}.
     */
    private static boolean crossed(double at, double from, double to, boolean loops, double length) {
        // The window is open at from and closed at to. A keyframe at exactly 0 fires only when
        // from is negative.
        if (!loops) {
            return from < at && at <= to;
        }
        // First occurrence strictly after from. Example: at 0.5, length 2, from 2.7 gives
        // floor(2.1) = 2 and next 4.5, which fires if to >= 4.5. When from equals at, next is one
        // length later.
        double next = at + Math.floor((from - at) / length + 1) * length;
        return next <= to;
    }

    private void spawn(class_638 level, FloatingState state, BedrockParticleKeyframe keyframe) {
        if (this.active.contains(keyframe)) {
            return;                        // same effect still alive, don't stack a duplicate
        }
        Map<String, MatrixWrapper> locators = state.getLocatorStates();
        MatrixWrapper root = locators.get("root");
        // With no root locator nothing spawns. The keyframe is not marked active, so it is tried
        // again on a later frame.
        if (root == null) {
            return;
        }
        // Follow this keyframe's own locator, falling back to root if absent.
        MatrixWrapper locator = locators.getOrDefault(keyframe.getLocator(), root);
        MatrixWrapper emitter = keyframe.getEffect().getEmitter().getSpace().initializeEmitterMatrix(root, locator);

        // Each storm gets its own runtime but shares the statue's query, so script variables do
        // not leak between storms.
        MoLangRuntime runtime = new MoLangRuntime();
        runtime.getEnvironment().query = state.getRuntime().getEnvironment().query;

        // The pose at spawn time is captured. After a pose change isAlive turns false and the
        // storm ends.
        Object owner = this.pose;
        ParticleStorm storm = new ParticleStorm(
                keyframe.getEffect(), emitter, locator, level,
                () -> class_243.field_1353,
                () -> isAlive(owner, keyframe),
                () -> true,
                null,
                () -> {
                    this.active.remove(keyframe);                 // free the slot when the effect expires
                    return Unit.INSTANCE;
                },
                () -> null,
                runtime,
                null
        );
        // Marked active before spawning, so later frames skip this keyframe until the expiry
        // callback frees it.
        this.active.add(keyframe);
        storm.getRuntime().execute(keyframe.getScripts());
        storm.spawn();
    }

    /**
     * A storm lives only while the statue is still referenced, method_11015 is false, the pose is
     * unchanged, the keyframe is still owned and the statue was drawn within the last 0.5 s.
     */
    private boolean isAlive(Object owner, BedrockParticleKeyframe keyframe) {
        AbstractPokeStatueBlockEntity source = this.statue.get();
        return source != null && !source.method_11015() && owner == this.pose
                && this.active.contains(keyframe) && System.nanoTime() - this.lastDrawn < STALE_NANOS;
    }
}
