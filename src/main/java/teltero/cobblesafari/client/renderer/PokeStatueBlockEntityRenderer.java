/*
 * Draws statue block entities each frame. On the pedestal half of a statue block it draws only a
 * tinted hologram display model; elsewhere it draws the Pokemon model. That path takes a frozen
 * pose from a per-position cache, rebuilt only when species, animation, fixed flag or fixed
 * progress changes. It then holds the pose or seeks it by world time before handing it to
 * PokeStatueModelRenderer, and afterwards updates StatueParticleEmitter with the same pose and
 * playhead.
 */
package teltero.cobblesafari.client.renderer;

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;

import java.util.HashMap;
import java.util.Map;

import teltero.cobblesafari.block.pokestatue.AbstractPokeStatueBlock;
import teltero.cobblesafari.block.pokestatue.AbstractPokeStatueBlockEntity;
import teltero.cobblesafari.block.pokestatue.PokeStatueBlock;
import teltero.cobblesafari.block.pokestatue.PokeStatueBlockEntity;
import teltero.cobblesafari.block.pokestatue.PokeStatueRenderStyle;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_1087;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2756;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_5819;
import net.minecraft.class_776;
import net.minecraft.class_777;
import net.minecraft.class_7833;
import net.minecraft.class_827;

/**
 * Renders the Pokemon model of a Poke Statue through
 * {@link PokeStatueModelRenderer}, and the tinted display model of hologram
 * pedestals.
 */
public class PokeStatueBlockEntityRenderer<T extends AbstractPokeStatueBlockEntity> implements class_827<T> {

    /** Cull faces to fetch quads for, starting with the unculled ones. */
    private static final class_2350[] QUAD_DIRECTIONS = {
            null, class_2350.field_11033, class_2350.field_11036, class_2350.field_11043,
            class_2350.field_11035, class_2350.field_11039, class_2350.field_11034
    };

    /**
     * When the pose cache holds this many positions, it is emptied entirely before the next entry
     * goes in.
     */
    private static final int MAX_CACHED_POSES = 256;

    private final class_776 blockRenderDispatcher;
    /**
     * Resolved species info by species string, filled through PokeStatueModelRenderer.resolve;
     * this class never clears it.
     */
    private final Map<String, PokeStatueModelRenderer.StatueSpecies> speciesCache = new HashMap<>();
    /**
     * Keyed by immutable block position, one entry per statue drawn.
     */
    private final Map<class_2338, CachedPose> poseCache = new HashMap<>();

    /** A frozen pose per block, revalidated whenever a setting it depends on changes. */
    private record CachedPose(
            String species,
            String animation,
            boolean fixed,
            float progress,
            PokeStatueModelRenderer.StatueSpecies info,
            PokeStatueModelRenderer.FrozenPose pose
    ) {
        /**
         * A pose stays valid only when all four inputs match exactly, progress included.
         */
        boolean matches(String otherSpecies, String otherAnimation, boolean otherFixed, float otherProgress) {
            return species.equals(otherSpecies) && animation.equals(otherAnimation)
                    && fixed == otherFixed && progress == otherProgress;
        }
    }

    public PokeStatueBlockEntityRenderer(class_5614.class_5615 context) {
        this.blockRenderDispatcher = context.method_32141();
    }

    @Override
    public void method_3569(T blockEntity, float partialTick, class_4587 poseStack,
                            class_4597 bufferSource, int packedLight, int packedOverlay) {
        class_2680 state = blockEntity.method_11010();
        if (!(state.method_26204() instanceof AbstractPokeStatueBlock block)) {
            return;
        }
        // Data is fetched through dataAt with world, position and state rather than taken from the
        // entity itself; a null result draws nothing.
        AbstractPokeStatueBlockEntity data = AbstractPokeStatueBlockEntity.dataAt(
                blockEntity.method_10997(), blockEntity.method_11016(), state);
        if (data == null) {
            return;
        }
        // Only PokeStatueBlock states on this half take the pedestal branch; other statue blocks
        // always draw the Pokemon.
        if (state.method_26204() instanceof PokeStatueBlock
                && state.method_11654(class_2741.field_12533) == class_2756.field_12607) {
            // This half of the statue block only draws the hologram pedestal.
            if (data instanceof PokeStatueBlockEntity pedestal) {
                renderPedestal(pedestal, state, poseStack, bufferSource, packedLight);
            }
            return;
        }

        this.renderPokemon(data, block, state, blockEntity.method_11016(), partialTick,
                poseStack, bufferSource, packedLight);
    }

    /** Draws the hologram display model, tinted with the statue's colour and turned to its facing. */
    private void renderPedestal(PokeStatueBlockEntity data, class_2680 state, class_4587 poseStack,
                                class_4597 bufferSource, int packedLight) {
        if (!data.getMaterial().isHologram()) {
            return; // non-hologram materials have no display model
        }
        class_2680 displayState = ModBlocks.POKESTATUE_HOLOGRAM_DISPLAY.method_9564();
        // Without a set colour the default is used: 0x64FF54 splits into r 100/255 ≈ 0.39, g 1.0,
        // b 84/255 ≈ 0.33.
        int rgb = data.hasColor() ? data.getColor() : 0x64FF54;
        class_1087 model = this.blockRenderDispatcher.method_3349(displayState);
        class_4588 buffer = bufferSource.getBuffer(class_1921.method_23583());

        float r = ((rgb >> 16) & 0xFF) / 255.0F;
        float g = ((rgb >> 8) & 0xFF) / 255.0F;
        float b = (rgb & 0xFF) / 255.0F;

        // Reseeding with 42 on every draw keeps the fetched quads the same from frame to frame.
        class_5819 random = class_5819.method_43047();
        random.method_43052(42L);

        poseStack.method_22903();
        poseStack.method_22904(0.5D, 0.0D, 0.5D);
        // The display model turns around the block's centre column by the facing's yaw, its base
        // left at height 0.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(modelYaw(state.method_11654(PokeStatueBlock.field_11177))));
        poseStack.method_22904(-0.5D, 0.0D, -0.5D);

        class_4587.class_4665 pose = poseStack.method_23760();
        // Quads for every cull face plus the unculled set are drawn, each with the tint, full
        // alpha and a fixed overlay rather than a passed one.
        for (class_2350 direction : QUAD_DIRECTIONS) {
            for (class_777 quad : model.method_4707(displayState, direction, random)) {
                buffer.method_22919(pose, quad, r, g, b, 1.0F, packedLight, class_4608.field_21444);
            }
        }
        poseStack.method_22909();
    }

    /**
     * Maps facings to 90, 180 or 270 degrees; unlisted facings give 0.
     */
    private static float modelYaw(class_2350 facing) {
        return switch (facing) {
            case field_11034 -> 90.0F;
            case field_11035 -> 180.0F;
            case field_11039 -> 270.0F;
            default -> 0.0F;
        };
    }

    private void renderPokemon(AbstractPokeStatueBlockEntity data, AbstractPokeStatueBlock block,
                               class_2680 state, class_2338 pos, float partialTick, class_4587 poseStack,
                               class_4597 bufferSource, int packedLight) {
        CachedPose cached = this.cachedPose(data, pos);
        // A species with no model draws nothing unless the block asks for a dummy in its place.
        if (cached.info().modelless() && !data.showsDummyWithoutModel()) {
            return;
        }

        // The species' fit scale times the block's own scale; near-zero or negative results draw
        // nothing.
        float scale = cached.info().fitScale() * data.getScale();
        if (scale <= 0.0001F) {
            return;
        }

        PokeStatueRenderStyle style = data.renderStyle();

        // The frozen pose's held playhead is used when the animation is fixed or the block has no
        // world.
        PokeStatueModelRenderer.Playhead playhead = cached.pose().held();
        boolean playing = !data.isAnimationFixed() && data.method_10997() != null;
        if (playing) {
            // Seconds of animation are game time plus the partial tick, over 20 ticks per second,
            // times speed: time 100, partial 0.5, speed 2 gives 100.5 / 20 × 2 = 10.05.
            double elapsed = (data.method_10997().method_8510() + partialTick) / 20.0 * data.getAnimationSpeed();
            playhead = PokeStatueModelRenderer.seek(cached.pose(), elapsed);
        }

        // Particles are emitted only while playing; the locator origin is the model origin in
        // world coordinates and stays null otherwise.
        boolean emitting = playing && data.isEmittingParticles();
        class_243 locatorOrigin = emitting ? new class_243(
                pos.method_10263() + 0.5D,
                pos.method_10264() + block.modelOriginY(),
                pos.method_10260() + 0.5D
        ) : null;

        poseStack.method_22903();
        // The model is drawn from the block's horizontal centre at the block's model origin
        // height, matching locatorOrigin.
        poseStack.method_22904(0.5D, block.modelOriginY(), 0.5D);
        PokeStatueModelRenderer.render(poseStack, bufferSource, packedLight, cached.info(), cached.pose(),
                playhead, scale, style, state.method_11654(AbstractPokeStatueBlock.field_11177).method_10144(),
                locatorOrigin);
        poseStack.method_22909();

        FloatingState modelState = cached.pose().state();
        // The emitter is updated on every drawn frame, with the active flag false when not
        // emitting or when the pose has no current model.
        StatueParticleEmitter.update(data, emitting && modelState.getCurrentModel() != null,
                cached.pose(), modelState.getCurrentModel(), modelState, cached.pose().animation(),
                playhead.seconds(), playhead.clipStart());
    }

    /**
     * The frozen pose for this block, rebuilt only when a setting it depends on
     * changed (species, animation, fixed progress).
     */
    private CachedPose cachedPose(AbstractPokeStatueBlockEntity data, class_2338 pos) {
        String species = data.getSpecies();
        String animation = data.getAnimation();
        boolean fixed = data.isAnimationFixed();
        // Progress compares by exact float equality, and unfixed animations always store 0, so
        // progress changes while playing never force a rebuild.
        float progress = fixed ? data.getProgress() : 0.0F;

        CachedPose cached = this.poseCache.get(pos);
        if (cached != null && cached.matches(species, animation, fixed, progress)) {
            return cached;
        }
        // Clearing at the cap keeps the cache at no more than 256 entries; statues still in view
        // rebuild their pose on their next draw.
        if (this.poseCache.size() >= MAX_CACHED_POSES) {
            this.poseCache.clear();
        }

        PokeStatueModelRenderer.StatueSpecies info =
                PokeStatueModelRenderer.resolve(species, this.speciesCache);
        CachedPose fresh = new CachedPose(species, animation, fixed, progress, info,
                PokeStatueModelRenderer.freeze(info, animation, progress));
        // The position is stored as an immutable copy, so a mutable position passed in cannot
        // alter the key later.
        this.poseCache.put(pos.method_10062(), fresh);
        return fresh;
    }
}
