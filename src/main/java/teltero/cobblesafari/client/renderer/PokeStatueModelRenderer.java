/*
 * Turns a species string into a statue description, freezes a posable model at a chosen point of a
 * named or default animation, and draws it with a style's tint and optional greyscale texture.
 * Callers call resolve, then call freeze once to get a FrozenPose. On each frame they call seek
 * with the elapsed time and pass the returned Playhead to render. The FloatingState inside a
 * FrozenPose is mutated by seek and render, so each FrozenPose should drive a single statue.
 * Failed lookups are logged at debug level and fall back to the substitute model, no animation, or
 * an empty list.
 */
package teltero.cobblesafari.client.renderer;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.animation.ActiveAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.animation.PoseAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.animation.PrimaryAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockActiveAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockBoneTimeline;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockBoneValue;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockKeyFrameBoneValue;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockPoseAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.pose.Pose;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.block.pokestatue.PokeStatueRenderStyle;

import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4048;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_7833;

import org.jetbrains.annotations.Nullable;

public final class PokeStatueModelRenderer {

    /**
     * Species drawn when the specie is blank, cannot be resolved, or throws while being sized.
     */
    private static final class_2960 SUBSTITUTE = class_2960.method_60655("cobblemon", "substitute");
    /**
     * Period used when an animation has no positive length, so progress still spreads over a
     * two-second window.
     */
    private static final float STATIC_WINDOW_SECONDS = 2f;
    /**
     * When this bound is reached the whole cache is cleared rather than one entry evicted.
     */
    private static final int MAX_CACHED_SPECIES = 128;
    /**
     * Looping playback wraps after a whole number of periods close to one hour, which keeps
     * elapsed-time modulo small and aligned to a period boundary.
     */
    private static final float PLAYBACK_WRAP_TARGET_SECONDS = 3600f;

    private PokeStatueModelRenderer() {}

    /**
     * fitScale is one over the larger hitbox dimension. modelless is true when the model
     * repository has no variations for the identifier.
     */
    public record StatueSpecies(class_2960 species, Set<String> aspects, float fitScale, boolean modelless) {}

    /**
     * The cache is owned by the caller. A null species is keyed as the empty string, which
     * resolves to the fallback. Fallback results are cached like real ones, so a failed specie
     * stays substituted until the cache is cleared.
     */
    public static StatueSpecies resolve(String species, Map<String, StatueSpecies> cache) {
        String key = species == null ? "" : species;
        StatueSpecies cached = cache.get(key);
        if (cached != null) {
            return cached;
        }
        StatueSpecies resolved = resolveUncached(key);
        // Clearing happens before the insert, so the 129th distinct key leaves a cache holding
        // only itself.
        if (cache.size() >= MAX_CACHED_SPECIES) {
            cache.clear();
        }
        cache.put(key, resolved);
        return resolved;
    }

    private static StatueSpecies resolveUncached(String specie) {
        StatueSpecies fallback = new StatueSpecies(SUBSTITUTE, Set.of(), 1f, false);
        if (specie.isBlank()) {
            return fallback;
        }
        // A throwaway map is passed, so this lookup is never served from a shared cache; a null
        // result means the specie is unknown.
        CsBossModelRenderer.SpeciesInfo info = CsBossModelRenderer.resolve(specie, new HashMap<>());
        if (info == null) {
            return fallback;
        }
        try {
            Species speciesEntry = PokemonSpecies.getByIdentifier(info.species());
            if (speciesEntry == null) {
                return fallback;
            }
            class_4048 box = speciesEntry.getForm(info.aspects()).getHitbox();
            // Example: a 0.6 by 1.8 hitbox gives largest 1.8 and fit about 0.556. Near-zero boxes
            // keep scale 1 to avoid a huge or infinite value.
            float largest = Math.max(box.comp_2185(), box.comp_2186());
            float fit = largest > 0.001f ? 1.0f / largest : 1.0f;
            boolean modelless = !VaryingModelRepository.INSTANCE.getVariations().containsKey(info.species());
            return new StatueSpecies(info.species(), info.aspects(), fit, modelless);
        } catch (Exception e) {
            CobbleSafari.LOGGER.debug("[PokeStatue] could not size specie '{}'", specie, e);
            return fallback;
        }
    }

    /**
     * Gathers names from three sources: the first portrait-suitable pose's named animations, the
     * model's animation map, and the short names of Bedrock pose animations. The TreeSet sorts and
     * deduplicates them. If a step throws, the names gathered so far are still returned, possibly
     * none.
     */
    public static List<String> listAnimations(StatueSpecies info) {
        Set<String> names = new TreeSet<>();
        try {
            FloatingState state = new FloatingState();
            state.setCurrentAspects(info.aspects());
            PosableModel model = VaryingModelRepository.INSTANCE.getPoser(info.species(), state);
            state.setCurrentModel(model);
            state.setPoseToFirstSuitable(PoseType.PORTRAIT);

            String current = state.getCurrentPose();
            if (current != null) {
                Pose pose = model.getPoses().get(current);
                if (pose != null) {
                    names.addAll(pose.getNamedAnimations().keySet());
                }
            }
            names.addAll(model.getAnimations().keySet());
            names.addAll(poseBedrockAnimations(model).keySet());
        } catch (Exception e) {
            CobbleSafari.LOGGER.debug("[PokeStatue] could not list animations for '{}'", info.species(), e);
        }
        return new ArrayList<>(names);
    }

    /**
     * Walks the poses in model order, and putIfAbsent keeps the first pose that carries a given
     * short name. Each PoseClip remembers its pose name so freeze can switch to that pose.
     */
    private static Map<String, PoseClip> poseBedrockAnimations(PosableModel model) {
        Map<String, PoseClip> found = new LinkedHashMap<>();
        for (Map.Entry<String, Pose> entry : model.getPoses().entrySet()) {
            for (PoseAnimation poseAnimation : entry.getValue().getAnimations()) {
                if (poseAnimation instanceof BedrockPoseAnimation bedrock) {
                    BedrockAnimation animation = bedrock.getAnimation();
                    found.putIfAbsent(shortName(animation.getName()), new PoseClip(entry.getKey(), animation));
                }
            }
        }
        return found;
    }

    private record PoseClip(String poseName, BedrockAnimation animation) {}

    /**
     * Keeps the text after the last dot, so "a.b.idle" gives "idle". A name with no dot, or one
     * ending in a dot, is returned whole.
     */
    private static String shortName(String fullName) {
        int dot = fullName.lastIndexOf('.');
        return dot >= 0 && dot < fullName.length() - 1 ? fullName.substring(dot + 1) : fullName;
    }

    /**
     * seconds is the frozen clock and period is one clip length or the static window. wrap is
     * where elapsed time wraps. clipLoops false makes seek restart the clip at every period
     * boundary.
     */
    public record FrozenPose(
        FloatingState state,
        ActiveAnimation animation,
        float seconds,
        float period,
        float wrap,
        boolean clipLoops
    ) {
        /**
         * Playhead for a statue that does not advance: the frozen clock with the clip started at
         * zero.
         */
        public Playhead held() {
            return new Playhead(seconds, 0f);
        }
    }

    public record Playhead(float seconds, float clipStart) {}

    /**
     * Example: period 1.5 gives round(2400) = 2400 and wrap 3600. Period 7000 rounds to 0, which
     * is raised to 1, so wrap is 7000.
     */
    private static float wrapFor(float period) {
        return period * Math.max(1, Math.round(PLAYBACK_WRAP_TARGET_SECONDS / period));
    }

    /**
     * Progress is clamped to 0..1 and scaled by the period. With progress 0.5 and duration 3, the
     * clock is 1.5 s, which is age 30 ticks with no partial tick.
     */
    public static FrozenPose freeze(StatueSpecies info, String animationName, float progress) {
        FloatingState state = new FloatingState();
        state.setCurrentAspects(info.aspects());
        PosableModel model = VaryingModelRepository.INSTANCE.getPoser(info.species(), state);
        state.setCurrentModel(model);

        boolean named = animationName != null && !animationName.isBlank();
        // Bedrock pose clips are tried first, so a name found there takes the pose path even if
        // the model also resolves it as an animation.
        PoseClip clip = named ? poseBedrockAnimations(model).get(animationName) : null;
        if (clip != null) {
            float duration = effectiveDuration(clip.animation());
            float clockSeconds = clockFor(progress, duration);
            setClock(state, clockSeconds);
            // The pose itself plays the clip, so the FrozenPose stores no separate animation.
            state.setPose(clip.poseName());
            float period = periodFor(duration);
            // A non-looping clip wraps every period, so it replays from its start instead of
            // running on.
            float wrap = clip.animation().getShouldLoop() ? wrapFor(period) : period;
            return new FrozenPose(state, null, clockSeconds, period, wrap, true);
        }

        ActiveAnimation anim = named ? resolveNamed(model, state, animationName) : null;
        float duration = anim == null ? 0f : effectiveDuration(anim);
        float clockSeconds = clockFor(progress, duration);
        setClock(state, clockSeconds);
        // With no usable named clip, the statue uses the first pose suitable for portraits.
        state.setPoseToFirstSuitable(PoseType.PORTRAIT);
        float period = periodFor(duration);
        if (anim == null) {
            return new FrozenPose(state, null, clockSeconds, period, wrapFor(period), true);
        }
        // Applied at clip start 0 here; render reapplies it each frame with the playhead's clip
        // start.
        applyAnimation(state, anim, 0f);
        return new FrozenPose(state, anim, clockSeconds, period, wrapFor(period), loopsItself(anim));
    }

    /**
     * Unwraps a PrimaryAnimation. Any animation that is not a Bedrock one counts as looping, and a
     * Bedrock one follows its own loop flag.
     */
    private static boolean loopsItself(ActiveAnimation anim) {
        ActiveAnimation inner = anim instanceof PrimaryAnimation primary ? primary.getAnimation() : anim;
        return !(inner instanceof BedrockActiveAnimation bedrock) || bedrock.getAnimation().getShouldLoop();
    }

    private static float clockFor(float progress, float duration) {
        return class_3532.method_15363(progress, 0f, 1f) * periodFor(duration);
    }

    private static float periodFor(float duration) {
        return duration > 0f ? duration : STATIC_WINDOW_SECONDS;
    }

    /**
     * Elapsed time is reduced modulo wrap, age is reset to zero, and the position in ticks (20 per
     * second) is carried by the partial-tick value. For a non-looping clip, clipStart is the start
     * of the current period: period 2 and seconds 5.3 give clipStart 4.0, so the clip shows 1.3 s
     * in.
     */
    public static Playhead seek(FrozenPose pose, double elapsedSeconds) {
        float seconds = (float) (elapsedSeconds % pose.wrap());
        FloatingState state = pose.state();
        state.updateAge(0);
        state.updatePartialTicks(seconds * 20f - state.getPartialTicks());
        float clipStart = pose.clipLoops() ? 0f : seconds - (seconds % pose.period());
        return new Playhead(seconds, clipStart);
    }

    /**
     * Splits the time into whole ticks as age and the remainder as partial ticks: 1.53 s is 30.6
     * ticks, giving age 30 and about 0.6 partial.
     */
    private static void setClock(FloatingState state, float seconds) {
        int wholeTicks = (int) Math.floor(seconds * 20f);
        state.updateAge(wholeTicks);
        state.updatePartialTicks(seconds * 20f - wholeTicks);
    }

    /**
     * Any exception from the model counts as no animation, so freeze falls back to the portrait
     * pose.
     */
    private static ActiveAnimation resolveNamed(PosableModel model, FloatingState state, String name) {
        try {
            return model.getAnimation(state, name, state.getRuntime());
        } catch (Exception e) {
            CobbleSafari.LOGGER.debug("[PokeStatue] animation '{}' failed to resolve", name, e);
            return null;
        }
    }

    /**
     * When the animation reports no positive duration, a wrapped or direct Bedrock animation
     * supplies its own length. Otherwise 0 is returned, which later becomes the static window.
     */
    private static float effectiveDuration(ActiveAnimation anim) {
        if (anim.getDuration() > 0f) {
            return anim.getDuration();
        }
        ActiveAnimation inner = anim instanceof PrimaryAnimation primary ? primary.getAnimation() : anim;
        if (inner instanceof BedrockActiveAnimation bedrock) {
            return effectiveDuration(bedrock.getAnimation());
        }
        return 0f;
    }

    /**
     * A declared length of zero or less falls back to the latest keyframe time.
     */
    private static float effectiveDuration(BedrockAnimation animation) {
        double declared = animation.getAnimationLength();
        return declared > 0.0 ? (float) declared : lastKeyframeSeconds(animation);
    }

    /**
     * Takes the latest key over the position, rotation and scale of every bone, counting only
     * keyframed values. Returns 0 when there are none.
     */
    private static float lastKeyframeSeconds(BedrockAnimation animation) {
        double last = 0.0;
        for (BedrockBoneTimeline timeline : animation.getBoneTimelines().values()) {
            for (BedrockBoneValue value : new BedrockBoneValue[] {
                timeline.getPosition(), timeline.getRotation(), timeline.getScale()
            }) {
                if (value instanceof BedrockKeyFrameBoneValue keyframes && !keyframes.isEmpty()) {
                    last = Math.max(last, keyframes.lastKey());
                }
            }
        }
        return (float) last;
    }

    /**
     * A PrimaryAnimation is added as a primary animation, and both it and any inner Bedrock
     * animation are marked as started at clipStart. Any other animation replaces the whole active
     * list with itself alone.
     */
    public static void applyAnimation(FloatingState state, ActiveAnimation anim, float clipStart) {
        if (anim instanceof PrimaryAnimation primary) {
            state.addPrimaryAnimation(primary);
            primary.setStarted(clipStart);
            if (primary.getAnimation() instanceof BedrockActiveAnimation inner) {
                inner.setStartedSeconds(clipStart);
            }
        } else {
            state.setActiveAnimations(new ActiveAnimation[] {anim});
            if (anim instanceof BedrockActiveAnimation bedrock) {
                bedrock.setStartedSeconds(clipStart);
            }
        }
    }

    public static void render(class_4587 ps, class_4597 buffer, int packedLight,
            StatueSpecies info, FrozenPose pose, Playhead playhead, float scale,
            PokeStatueRenderStyle style, float bodyYaw, @Nullable class_243 locatorOrigin) {
        class_2960 species = info.species();
        FloatingState state = pose.state();
        PosableModel model = VaryingModelRepository.INSTANCE.getPoser(species, state);
        class_2960 texture = VaryingModelRepository.INSTANCE.getTexture(species, state);
        // Greyscale styles draw a grey copy of the texture taken from GreyscaleTextureCache.
        class_2960 drawn = style.greyscale() ? GreyscaleTextureCache.grey(texture) : texture;

        // A new context is built on every call, carrying this statue's species, aspects, state and
        // drawn texture, with quirks switched off.
        RenderContext ctx = new RenderContext();
        model.setContext(ctx);
        ctx.put(RenderContext.Companion.getRENDER_STATE(), RenderContext.RenderState.WORLD);
        ctx.put(RenderContext.Companion.getSPECIES(), species);
        ctx.put(RenderContext.Companion.getASPECTS(), info.aspects());
        ctx.put(RenderContext.Companion.getPOSABLE_STATE(), state);
        ctx.put(RenderContext.Companion.getTEXTURE(), drawn);
        ctx.put(RenderContext.Companion.getDO_QUIRKS(), false);
        state.setCurrentModel(model);

        // Colour multipliers are reset to white before and after the draw so none left on the
        // model carry over; the style's tint travels in the packed argb instead.
        model.setRed(1f);
        model.setGreen(1f);
        model.setBlue(1f);
        model.setAlpha(1f);

        if (pose.animation() != null) {
            applyAnimation(state, pose.animation(), playhead.clipStart());
        }

        int argb = packColor(style.rgb(), style.alpha());

        ps.method_22903();
        try {
            // This rotate, scale and nudge sequence is repeated in updateLocators, and the two
            // must stay identical.
            ps.method_22907(class_7833.field_40716.rotationDegrees(180f - bodyYaw));
            ps.method_22905(-scale, -scale, scale);
            ps.method_22904(0.0, -0.001, 0.0);

            // Animation time is passed in ticks, seconds times 20.
            model.applyAnimations(null, state, 0f, 0f, playhead.seconds() * 20f, 0f, 0f);
            if (locatorOrigin != null) {
                updateLocators(model, state, locatorOrigin, scale, bodyYaw);
            }

            class_1921 renderType = style.translucent()
                ? class_1921.method_23580(drawn)
                : class_1921.method_23576(drawn);

            class_4588 vc = buffer.getBuffer(renderType);
            // The pose is reset to default right after drawing.
            model.render(ctx, ps, vc, packedLight, class_4608.field_21444, argb);
            model.setDefault();
        } catch (Exception e) {
            CobbleSafari.LOGGER.debug("[PokeStatue] render failed for species '{}'", species, e);
        } finally {
            model.setRed(1f);
            model.setGreen(1f);
            model.setBlue(1f);
            model.setAlpha(1f);
            ps.method_22909();
        }
    }

    /**
     * Rebuilds render's transform on a fresh stack that starts at the given world origin, so
     * locator positions come out in world space.
     */
    private static void updateLocators(PosableModel model, FloatingState state,
            class_243 origin, float scale, float bodyYaw) {
        class_4587 world = new class_4587();
        world.method_22904(origin.field_1352, origin.field_1351, origin.field_1350);
        world.method_22907(class_7833.field_40716.rotationDegrees(180f - bodyYaw));
        world.method_22905(-scale, -scale, scale);
        world.method_22904(0.0, -0.001, 0.0);
        model.getLocatorAccess().update(world, null, scale, state.getLocatorStates(), true);
    }

    /**
     * Alpha is scaled to 0..255 and clamped, then placed above the low 24 bits of rgb. Alpha 0.5
     * gives 127 (0x7F), and 1.2 clamps to 255.
     */
    public static int packColor(int rgb, float alpha) {
        int a = class_3532.method_15340((int) (alpha * 255f), 0, 255);
        return (a << 24) | (rgb & 0x00FFFFFF);
    }
}
