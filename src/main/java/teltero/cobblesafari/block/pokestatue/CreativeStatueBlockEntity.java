/*
 * Block entity for the creative statue that adds stored playback options (fixed animation, speed,
 * dummy display and particles) on top of the shared statue fields. The options arrive through
 * applyPlaybackOptions during configure and through NBT, and the overridden getters report them to
 * createOpenPayload and any other caller. The render style comes from the texture chosen by mode,
 * combined with the color.
 */
package teltero.cobblesafari.block.pokestatue;

import teltero.cobblesafari.init.ModBlockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

public class CreativeStatueBlockEntity extends AbstractPokeStatueBlockEntity {

    public static final float MAX_SCALE = 5.0F;
    public static final float MIN_SPEED = 0.01F;
    public static final float MAX_SPEED = 5.0F;
    public static final float DEFAULT_SPEED = 1.0F;

    private static final String KEY_FIXED = "AnimationFixed";
    private static final String KEY_SPEED = "AnimationSpeed";
    private static final String KEY_SHOW_DUMMY = "ShowDummy";
    private static final String KEY_PARTICLES = "EmitParticles";

    /**
     * Field defaults apply to new entities, and method_11014 uses the same defaults for missing
     * keys.
     */
    private boolean animationFixed = true;
    private float animationSpeed = DEFAULT_SPEED;
    private boolean showDummyWithoutModel = false;
    private boolean emitParticles = true;

    public CreativeStatueBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.CREATIVE_STATUE, pos, state);
    }

    @Override
    public PokeStatueVariant variant() {
        return PokeStatueVariant.CREATIVE;
    }

    public CreativeStatueTexture getTexture() {
        // The mode value doubles as the texture id.
        return CreativeStatueTexture.byId(getMode());
    }

    @Override
    public PokeStatueRenderStyle renderStyle() {
        // The style depends on both the texture and the tint color, which may be NO_COLOR.
        return getTexture().styleFor(getColor());
    }

    @Override
    protected void applyPlaybackOptions(boolean animationFixed, float animationSpeed, boolean showDummyWithoutModel, boolean emitParticles) {
        this.animationFixed = animationFixed;
        // Only the speed is sanitized; the flags are stored as given.
        this.animationSpeed = sanitizeSpeed(animationSpeed);
        this.showDummyWithoutModel = showDummyWithoutModel;
        this.emitParticles = emitParticles;
    }

    @Override
    public boolean isAnimationFixed() {
        return animationFixed;
    }

    @Override
    public float getAnimationSpeed() {
        return animationSpeed;
    }

    @Override
    public boolean showsDummyWithoutModel() {
        return showDummyWithoutModel;
    }

    @Override
    public boolean isEmittingParticles() {
        return emitParticles;
    }

    /**
     * Non-finite speeds fall back to DEFAULT_SPEED. Others are clamped to [MIN_SPEED, MAX_SPEED]
     * and rounded to hundredths, e.g. 7.0 becomes 5.0 and 0.333 becomes 0.33.
     */
    public static float sanitizeSpeed(float value) {
        if (!Float.isFinite(value)) {
            return DEFAULT_SPEED;
        }
        return Math.round(Math.clamp(value, MIN_SPEED, MAX_SPEED) * 100.0F) / 100.0F;
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        // Base fields are written first; the keys here don't overlap with the base keys.
        super.method_11007(tag, registries);
        tag.method_10556(KEY_FIXED, animationFixed);
        tag.method_10548(KEY_SPEED, animationSpeed);
        tag.method_10556(KEY_SHOW_DUMMY, showDummyWithoutModel);
        tag.method_10556(KEY_PARTICLES, emitParticles);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        // Base fields load first, including the pedestal re-render check for a color change.
        super.method_11014(tag, registries);
        // A missing key reads as true instead of false, so a tag without it keeps the
        // fixed-animation default.
        this.animationFixed = !tag.method_10545(KEY_FIXED) || tag.method_10577(KEY_FIXED);
        this.animationSpeed = tag.method_10545(KEY_SPEED) ? sanitizeSpeed(tag.method_10583(KEY_SPEED)) : DEFAULT_SPEED;
        // No contains check is needed here: a missing key reads as false, which is already the
        // default.
        this.showDummyWithoutModel = tag.method_10577(KEY_SHOW_DUMMY);
        // Like the fixed flag, a missing key leaves particles on.
        this.emitParticles = !tag.method_10545(KEY_PARTICLES) || tag.method_10577(KEY_PARTICLES);
    }
}
