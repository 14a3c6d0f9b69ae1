/*
 * Base block entity for statues. It holds the species, mode, scale, color, animation name and
 * progress shared by every statue type, plus hooks for per-type playback options. configure
 * sanitizes each value, lets subclasses react through applyPlaybackOptions and applyDerivedState,
 * then marks the entity dirty and pushes updates to clients. The same fields round-trip through
 * NBT for saving, the initial chunk data and the update packet, and readNbt applies the same
 * clamps and defaults as configure. createOpenPayload packages the current values for the
 * configuration screen.
 */
package teltero.cobblesafari.block.pokestatue;

import teltero.cobblesafari.network.OpenPokeStatueConfigPayload;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractPokeStatueBlockEntity extends class_2586 {

    /**
     * Marks the absence of a tint; configure stores any negative input color as this value.
     */
    public static final int NO_COLOR = -1;
    public static final float MIN_SCALE = 0.01F;
    public static final float DEFAULT_SCALE = 1.0F;
    public static final int MAX_SPECIES_LENGTH = 256;
    public static final int MAX_ANIMATION_LENGTH = 64;

    private static final String KEY_SPECIES = "Species";
    private static final String KEY_MODE = "Material";
    private static final String KEY_SCALE = "Scale";
    private static final String KEY_COLOR = "Color";
    private static final String KEY_ANIMATION = "Animation";
    private static final String KEY_PROGRESS = "Progress";

    private String species = "";
    private int mode = 0;
    private float scale = DEFAULT_SCALE;
    private int color = NO_COLOR;
    private String animation = "";
    private float progress = 0.0F;

    protected AbstractPokeStatueBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    public abstract PokeStatueVariant variant();

    public abstract PokeStatueRenderStyle renderStyle();

    /**
     * Positions whose blocks syncToClients refreshes. Subclasses that span several blocks can list
     * more; the default is only this entity's own position.
     */
    protected class_2338[] syncPositions() {
        return new class_2338[]{ field_11867 };
    }

    /**
     * Runs after configure has stored the sanitized values and before syncing; empty by default.
     */
    protected void applyDerivedState() {
    }

    /**
     * Receives the playback settings first in configure. The base ignores them, and the getters
     * below return fixed defaults.
     */
    protected void applyPlaybackOptions(boolean fixed, float speed, boolean showDummyWithoutModel, boolean emitParticles) {
    }

    public boolean isAnimationFixed() {
        return true;
    }

    public float getAnimationSpeed() {
        return 1.0F;
    }

    public boolean showsDummyWithoutModel() {
        return true;
    }

    public boolean isEmittingParticles() {
        return false;
    }

    public String getSpecies() {
        return species;
    }

    public int getMode() {
        return mode;
    }

    public float getScale() {
        return scale;
    }

    public int getColor() {
        return color;
    }

    public boolean hasColor() {
        return color != NO_COLOR;
    }

    public String getAnimation() {
        return animation;
    }

    public float getProgress() {
        return progress;
    }

    public void configure(String species, int mode, float scale, int color, String animation, float progress,
                          boolean animationFixed, float animationSpeed, boolean showDummyWithoutModel, boolean emitParticles) {
        applyPlaybackOptions(animationFixed, animationSpeed, showDummyWithoutModel, emitParticles);
        this.species = truncate(species, MAX_SPECIES_LENGTH);
        // Clamped to a valid mode index for the variant. Math.clamp throws if getModeCount() is
        // below 1, because the upper bound would then fall under zero.
        this.mode = Math.clamp(mode, 0, variant().getModeCount() - 1);
        this.scale = sanitizeScale(scale, variant().getMaxScale());
        // Negative colors become NO_COLOR; any other value keeps only its low 24 RGB bits, e.g.
        // 0x12FF8800 becomes 0xFF8800.
        this.color = color < 0 ? NO_COLOR : color & 0xFFFFFF;
        this.animation = truncate(animation, MAX_ANIMATION_LENGTH);
        this.progress = sanitizeProgress(progress);
        applyDerivedState();
        // Syncing comes last, so clients receive the fully sanitized and derived state.
        syncToClients();
    }

    /**
     * Null becomes an empty string. Otherwise whitespace is trimmed before cutting, so leading
     * spaces don't count toward maxLength.
     */
    private static String truncate(@Nullable String value, int maxLength) {
        if (value == null) {
            return "";
        }
        String trimmed = value.trim();
        return trimmed.length() > maxLength ? trimmed.substring(0, maxLength) : trimmed;
    }

    /**
     * Non-finite input falls back to DEFAULT_SCALE. Otherwise the value is clamped to [MIN_SCALE,
     * max] and rounded to hundredths, e.g. 1.234 becomes 1.23 and 0.0 becomes 0.01.
     */
    public static float sanitizeScale(float value, float max) {
        if (!Float.isFinite(value)) {
            return DEFAULT_SCALE;
        }
        return Math.round(Math.clamp(value, MIN_SCALE, max) * 100.0F) / 100.0F;
    }

    /**
     * Works like sanitizeScale over [0, 1] with 0 as the fallback, e.g. 1.7 becomes 1.0 and NaN
     * becomes 0.
     */
    public static float sanitizeProgress(float value) {
        if (!Float.isFinite(value)) {
            return 0.0F;
        }
        return Math.round(Math.clamp(value, 0.0F, 1.0F) * 100.0F) / 100.0F;
    }

    public OpenPokeStatueConfigPayload createOpenPayload() {
        return new OpenPokeStatueConfigPayload(field_11867, variant().getId(), species, mode, scale,
                color, animation, progress, isAnimationFixed(), getAnimationSpeed(),
                showsDummyWithoutModel(), isEmittingParticles());
    }

    public void syncToClients() {
        // Marked dirty first; the rest runs only on the server.
        method_5431();
        class_1937 level = method_10997();
        if (level == null || level.method_8608()) {
            return;
        }
        for (class_2338 syncPos : syncPositions()) {
            class_2680 blockState = level.method_8320(syncPos);
            // Positions that no longer hold a statue block are skipped. Flag 2 re-sends the
            // unchanged state so clients get a fresh block and block entity update.
            if (blockState.method_26204() instanceof AbstractPokeStatueBlock) {
                level.method_8413(syncPos, blockState, blockState, 2);
            }
        }
    }

    /**
     * Finds the statue entity holding the data for a statue block state, which may sit at another
     * position given by the block's dataPos. Returns null when the level is null, the state is not
     * a statue block, or no statue entity exists at that position.
     */
    @Nullable
    public static AbstractPokeStatueBlockEntity dataAt(@Nullable class_1937 level, class_2338 pos, class_2680 state) {
        if (level == null || !(state.method_26204() instanceof AbstractPokeStatueBlock statueBlock)) {
            return null;
        }
        return level.method_8321(statueBlock.dataPos(state, pos)) instanceof AbstractPokeStatueBlockEntity be ? be : null;
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        // These keys must match the ones read in method_11014, or saved values are lost on reload.
        tag.method_10582(KEY_SPECIES, species);
        tag.method_10569(KEY_MODE, mode);
        tag.method_10548(KEY_SCALE, scale);
        tag.method_10569(KEY_COLOR, color);
        tag.method_10582(KEY_ANIMATION, animation);
        tag.method_10548(KEY_PROGRESS, progress);
    }

    // The pedestal is tinted, so a color change on the client needs a re-render
    private void requestPedestalRemesh(int previousColor) {
        class_1937 level = method_10997();
        // Acts only on the client and only when the tint actually changed, so other field updates
        // don't force a re-render.
        if (level == null || !level.method_8608() || color == previousColor) {
            return;
        }
        class_2680 state = method_11010();
        level.method_8413(field_11867, state, state, 3);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // Captured before loading so requestPedestalRemesh can tell whether the tint changed.
        int previousColor = color;
        this.species = truncate(tag.method_10558(KEY_SPECIES), MAX_SPECIES_LENGTH);
        this.mode = Math.clamp(tag.method_10550(KEY_MODE), 0, variant().getModeCount() - 1);
        // Missing keys fall back to the same defaults as a fresh entity. Without the contains
        // checks, a missing color would read as 0 instead of NO_COLOR, and a missing scale as 0
        // clamped to MIN_SCALE.
        this.scale = tag.method_10545(KEY_SCALE) ? sanitizeScale(tag.method_10583(KEY_SCALE), variant().getMaxScale()) : DEFAULT_SCALE;
        this.color = tag.method_10545(KEY_COLOR) ? tag.method_10550(KEY_COLOR) : NO_COLOR;
        this.animation = truncate(tag.method_10558(KEY_ANIMATION), MAX_ANIMATION_LENGTH);
        this.progress = tag.method_10545(KEY_PROGRESS) ? sanitizeProgress(tag.method_10583(KEY_PROGRESS)) : 0.0F;
        requestPedestalRemesh(previousColor);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        class_2487 tag = super.method_16887(registries);
        // The initial chunk data carries the full field set, so newly loading clients see the
        // statue as configured.
        method_11007(tag, registries);
        return tag;
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        // The update packet sent after syncToClients is built from this entity.
        return class_2622.method_38585(this);
    }
}
