/*
 * Base renderer for boss Pokémon entities. Subclasses supply the species text and say whether the
 * entity is moving. This class turns the text into a species id and aspects, keeps one
 * CsBossPosableState per entity id, and draws the Cobblemon posable model with that state. Each
 * frame it sets the state's age and partial ticks, starts or drops the move clip, and fills a
 * fresh RenderContext. It then scales, animates, draws and resets the model. method_3931 and
 * method_3936 share the same species cache and state map.
 */
package teltero.cobblesafari.client.renderer;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.animation.ActiveAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockActiveAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import teltero.cobblesafari.entity.csboss.CsBossEntity;
import teltero.cobblesafari.entity.csboss.CsBossMinionEntity;

import net.minecraft.class_1059;
import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

import org.jetbrains.annotations.Nullable;

/**
 * Draws a CS boss's Pokémon (the boss, or a minion it calls up): its species' model, fitted to the
 * entity's height and posed through a CsBossPosableState kept per entity. While the entity moves,
 * its state carries the species' run or walk clip (CsBossMoveClips), played over the pose.
 * Also reads a species written as in the boss and statue settings.
 */
public abstract class CsBossModelRenderer<T extends class_1297> extends class_897<T> {

    /**
     * Keyed by entity id; entries for entities that are unset or removed are swept on every
     * stateOf call.
     */
    private final Map<Integer, CsBossPosableState> states = new HashMap<>();
    /**
     * Belongs to this renderer instance and is keyed by the raw species text. It also stores null
     * for text that gave no id, so a bad setting is parsed only once.
     */
    private final Map<String, SpeciesInfo> speciesCache = new HashMap<>();

    protected CsBossModelRenderer(class_5617.class_5618 context) {
        super(context);
    }

    protected abstract String species(T entity);

    protected abstract boolean moving(T entity);

    /**
     * Full opacity unless a subclass fades the entity. At 0.01 or below nothing is drawn, and
     * below 1 the translucent layer is used.
     */
    protected float alpha(T entity) {
        return 1.0F;
    }

    /** The entity's model state, made on its first frame; states of entities gone are dropped. */
    public CsBossPosableState stateOf(T entity) {
        // Sweeps dead entries before the lookup, so the map drops entities that have been removed.
        states.values().removeIf(state -> state.getEntity() == null || state.getEntity().method_31481());
        CsBossPosableState state = states.computeIfAbsent(entity.method_5628(), id -> new CsBossPosableState());
        // Refreshed on every call, so the state always points at the entity being drawn this
        // frame.
        state.setEntity(entity);
        return state;
    }

    @Override
    public class_2960 method_3931(T entity) {
        SpeciesInfo info = resolve(species(entity), speciesCache);
        // With no valid species, a fixed fallback texture is returned and no state is made.
        return info == null ? class_1059.field_5275 : VaryingModelRepository.INSTANCE.getTexture(info.species(), stateOf(entity));
    }

    @Override
    public void method_3936(T entity, float yaw, float partialTicks, class_4587 ps, class_4597 buffer, int packedLight) {
        SpeciesInfo info = resolve(species(entity), speciesCache);
        float alpha = alpha(entity);
        // Invisible entities, faded ones and unresolved species skip the model, but super below
        // still runs.
        if (info != null && !entity.method_5767() && alpha > 0.01F) {
            CsBossPosableState state = stateOf(entity);
            state.updateAge(entity.field_6012);
            state.updatePartialTicks(partialTicks);
            // The clip is looked up once a move starts and dropped when it stops, so each move
            // plays it from its start.
            if (!moving(entity)) {
                state.setMoveClip(null);
            } else if (state.getMoveClip() == null) {
                BedrockAnimation clip = CsBossMoveClips.find(info.species());
                state.setMoveClip(clip == null ? null : new BedrockActiveAnimation(clip));
            }

            // The context is built fresh each frame and set on the model before any animation or
            // render call reads it.
            PosableModel model = VaryingModelRepository.INSTANCE.getPoser(info.species(), state);
            class_2960 texture = method_3931(entity);
            RenderContext ctx = new RenderContext();
            model.setContext(ctx);
            ctx.put(RenderContext.Companion.getRENDER_STATE(), RenderContext.RenderState.WORLD);
            ctx.put(RenderContext.Companion.getSPECIES(), info.species());
            ctx.put(RenderContext.Companion.getASPECTS(), info.aspects());
            ctx.put(RenderContext.Companion.getPOSABLE_STATE(), state);
            ctx.put(RenderContext.Companion.getTEXTURE(), texture);

            // The species' hitbox is scaled to the entity's height; an unknown species keeps scale 1.
            Species entry = PokemonSpecies.getByIdentifier(info.species());
            // For example, an entity 2.0 high with a hitbox 1.0 high gives scale 2. The form, and
            // so its hitbox, is picked with the parsed aspects.
            float scale = entry == null ? 1.0F : entity.method_17682() / entry.getForm(info.aspects()).getHitbox().comp_2186();
            float age = entity.field_6012 + partialTicks;

            ps.method_22903();
            // The model is turned by 180 minus the yaw, then flipped on x and y by the negative
            // scale. The -0.001 step comes after the scale, so it is taken in that flipped, scaled
            // space.
            ps.method_22907(class_7833.field_40716.rotationDegrees(180.0F - yaw));
            ps.method_22905(-scale, -scale, scale);
            ps.method_22904(0.0, -0.001, 0.0);
            // The base animations run first, and the move clip after them, so the clip's values
            // land on top of the pose.
            model.applyAnimations(entity, state, 0.0F, 0.0F, age, 0.0F, 0.0F);
            ActiveAnimation moveClip = state.getMoveClip();
            if (moveClip != null) {
                moveClip.run(ctx, model, state, 0.0F, 0.0F, age, 0.0F, 0.0F, 1.0F);
            }
            class_1921 layer = alpha < 1.0F ? class_1921.method_23580(texture) : class_1921.method_23576(texture);
            model.render(ctx, ps, buffer.getBuffer(layer), packedLight, class_4608.field_21444,
                    PokeStatueModelRenderer.packColor(0xFFFFFF, alpha));
            // Put back to its default pose after drawing, so the next draw starts from the rest
            // pose.
            model.setDefault();
            ps.method_22909();
        }
        super.method_3936(entity, yaw, partialTicks, ps, buffer, packedLight);
    }

    /** The boss: it moves when its position changed since the last tick. */
    public static class Boss extends CsBossModelRenderer<CsBossEntity> {
        public Boss(class_5617.class_5618 context) {
            super(context);
        }

        @Override
        protected String species(CsBossEntity entity) {
            return entity.getSpecies();
        }

        @Override
        protected boolean moving(CsBossEntity entity) {
            // Compares the current x and z with the previous tick's, so a change in height alone
            // doesn't count as moving.
            return entity.method_23317() != entity.field_6014 || entity.method_23321() != entity.field_5969;
        }
    }

    /** A minion: it moves in its forced running pose (1), and fades with its alpha. */
    public static class Minion extends CsBossModelRenderer<CsBossMinionEntity> {
        public Minion(class_5617.class_5618 context) {
            super(context);
        }

        @Override
        protected String species(CsBossMinionEntity entity) {
            return entity.getSpecies();
        }

        @Override
        protected boolean moving(CsBossMinionEntity entity) {
            return entity.getForcedPose() == 1;
        }

        @Override
        protected float alpha(CsBossMinionEntity entity) {
            return entity.getAlpha();
        }
    }

    /** The species id and aspects, cached by the text; null when the text names no valid id. */
    @Nullable
    static SpeciesInfo resolve(String species, Map<String, SpeciesInfo> cache) {
        // Checked with containsKey rather than a null test, so a cached null for bad text comes
        // back without parsing again.
        if (cache.containsKey(species)) {
            return cache.get(species);
        }
        // For example, " Pikachu  Shiny " becomes [pikachu, shiny], giving cobblemon:pikachu with
        // the aspect shiny. A first word that already has a colon keeps its own namespace. Blank
        // text leaves an empty first word and resolves to null.
        String[] words = species.trim().toLowerCase(Locale.ROOT).split("\\s+");
        class_2960 id = words[0].isEmpty() ? null
                : class_2960.method_12829(words[0].contains(":") ? words[0] : "cobblemon:" + words[0]);
        // Every word after the first goes into the aspect set, and Set.copyOf drops repeated
        // words.
        SpeciesInfo info = id == null ? null : new SpeciesInfo(id, Set.copyOf(Arrays.asList(Arrays.copyOfRange(words, 1, words.length))));
        cache.put(species, info);
        return info;
    }

    record SpeciesInfo(class_2960 species, Set<String> aspects) {
    }
}
