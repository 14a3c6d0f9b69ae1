/*
 * Supplies the models, pose transforms and glint render layer used to draw the ultra warp dive
 * blocks. renderPlacedParts checks the block state and turns the pose to the block's facing. For
 * the negative block it draws the spinning core and flipping ring through renderNegativeParts; for
 * the rocks block it draws the rock model twice, once plain and once through the shared glint
 * layer. Standalone models come from a lookup installed with setStandaloneLookup. ROCK_GLINT reads
 * ROCK_GLINT_COLOR each time the layer is set up, so setGlintAlpha changes the colour of every
 * later draw through that one layer.
 */
package teltero.cobblesafari.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.function.Function;

import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_1059;
import net.minecraft.class_1087;
import net.minecraft.class_156;
import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2680;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_4722;
import net.minecraft.class_5819;
import net.minecraft.class_7833;

import org.joml.Matrix4f;

public final class UltraWarpDiveModels {

	public static final class_2960 NEGATIVE_CORE = class_2960.method_60655(
			"cobblesafari", "block/ultrawarpdive_negative_core");
	public static final class_2960 NEGATIVE_RING = class_2960.method_60655(
			"cobblesafari", "block/ultrawarpdive_negative_ring");
	public static final List<class_2960> STANDALONE = List.of(NEGATIVE_CORE, NEGATIVE_RING);

	/**
	 * At 9 degrees per tick the ring makes a full turn every 40 ticks.
	 */
	private static final float RING_DEG_PER_TICK = 9.0F;

	/**
	 * Full-strength glint colour; setGlintAlpha multiplies each channel by the clamped alpha
	 * before it reaches the shader.
	 */
	private static final float GLINT_R = 0.35F;
	private static final float GLINT_G = 0.55F;
	private static final float GLINT_B = 1.0F;

	/**
	 * The texture matrix is scaled by this factor, so the glint texture repeats 8 times across a 0
	 * to 1 UV span.
	 */
	private static final float GLINT_UV_SCALE = 8.0F;

	// Sides queried for quads; null covers the unculled quads
	private static final class_2350[] QUAD_SIDES = {
			class_2350.field_11033, class_2350.field_11036, class_2350.field_11043, class_2350.field_11035,
			class_2350.field_11039, class_2350.field_11034, null
	};
	/**
	 * Shared and reseeded before every side query in putModel, so a model that picks quads at
	 * random gives the same quads every frame.
	 */
	private static final class_5819 QUAD_RANDOM = class_5819.method_43047();

	private static Function<class_2960, class_1087> standaloneLookup;
	/**
	 * Declared before ROCK_GLINT because static fields initialise in textual order and the layer's
	 * setup lambda captures this array; the array itself is never replaced, only its values.
	 */
	private static final float[] ROCK_GLINT_COLOR = new float[3];
	private static final class_1921 ROCK_GLINT = tintedGlint(
			"cobblesafari_ultrawarpdive_rock_glint", class_1921.method_29707(), GLINT_UV_SCALE, ROCK_GLINT_COLOR);

	static {
		// Runs after ROCK_GLINT is built and starts the glint at full colour instead of the
		// array's initial zeros.
		setGlintAlpha(1.0F);
	}

	private UltraWarpDiveModels() {
	}

	/**
	 * The setup action runs the base layer's setup, installs the scrolling glint texture matrix
	 * and sets the shader colour from rgb at that moment. The clear action resets the shader
	 * colour to white, which keeps the tint from leaking into draws made after this layer.
	 */
	public static class_1921 tintedGlint(String name, final class_1921 base, final float uvScale, final float[] rgb) {
		return new class_1921(name, class_290.field_1585, class_293.class_5596.field_27382, 1536, false, false,
				() -> {
					base.method_23516();
					RenderSystem.setTextureMatrix(glintTextureMatrix(uvScale));
					RenderSystem.setShaderColor(rgb[0], rgb[1], rgb[2], 1.0F);
				},
				() -> {
					RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
					base.method_23518();
				}) {
		};
	}

	private static Matrix4f glintTextureMatrix(float uvScale) {
		// The clock value is scaled by a client option value and by 8; u repeats every 110000
		// units and v every 30000, e.g. time 55000 gives u 0.5 and v about 0.833. The matrix then
		// rotates by 10 degrees and scales by uvScale.
		long time = (long) (class_156.method_658()
				* class_310.method_1551().field_1690.method_48580().method_41753() * 8.0);
		float u = time % 110000L / 110000.0F;
		float v = time % 30000L / 30000.0F;
		return new Matrix4f().translation(-u, v, 0.0F).rotateZ(0.17453292F).scale(uvScale);
	}

	public static void setStandaloneLookup(Function<class_2960, class_1087> lookup) {
		standaloneLookup = lookup;
	}

	public static class_1087 standalone(class_2960 id) {
		// Before a lookup is installed, this falls back to the missing model instead of failing.
		return standaloneLookup != null ? standaloneLookup.apply(id)
				: class_310.method_1551().method_1554().method_4744();
	}

	public static class_1087 positive() {
		return blockModel(ModBlocks.ULTRAWARPDIVE_POSITIVE);
	}

	public static class_1087 negativeCage() {
		return blockModel(ModBlocks.ULTRAWARPDIVE_NEGATIVE);
	}

	public static class_1087 rocks() {
		return blockModel(ModBlocks.ULTRAWARPDIVE_ROCKS);
	}

	/**
	 * Uses the block's default state, so state properties such as facing do not pick the model;
	 * facing is applied separately through applyFacing.
	 */
	private static class_1087 blockModel(class_2248 block) {
		return class_310.method_1551().method_1541().method_3349(block.method_9564());
	}

	public static class_1921 rockGlint() {
		return ROCK_GLINT;
	}

	public static void setGlintAlpha(float alpha) {
		// Clamped to 0..1; e.g. alpha 0.5 gives colour 0.175, 0.275, 0.5, and alpha 1.5 behaves as
		// 1.
		float clamped = class_3532.method_15363(alpha, 0.0F, 1.0F);
		ROCK_GLINT_COLOR[0] = GLINT_R * clamped;
		ROCK_GLINT_COLOR[1] = GLINT_G * clamped;
		ROCK_GLINT_COLOR[2] = GLINT_B * clamped;
	}

	public static void applyFacing(class_4587 pose, class_2350 facing) {
		// field_11034 gives 90, field_11035 180, field_11039 270; any other direction leaves the
		// pose untouched.
		float degrees = switch (facing) {
			case field_11034 -> 90.0F;
			case field_11035 -> 180.0F;
			case field_11039 -> 270.0F;
			default -> 0.0F;
		};
		if (degrees != 0.0F) {
			// Translating to the block centre and back makes the rotation pivot on the middle of
			// the block, not its corner.
			pose.method_46416(0.5F, 0.5F, 0.5F);
			pose.method_22907(class_7833.field_40716.rotationDegrees(-degrees));
			pose.method_46416(-0.5F, -0.5F, -0.5F);
		}
	}

	public static void applyCoreSpin(class_4587 pose, float ageTicks) {
		pose.method_46416(0.5F, 0.5F, 0.5F);
		// With ageTicks 0 the angles are 0, 180 and 0 degrees; the first two repeat about every 63
		// ticks and the third about every 42.
		pose.method_22907(class_7833.field_40716.rotationDegrees(class_3532.method_15374(ageTicks * 0.1F) * 180.0F));
		pose.method_22907(class_7833.field_40714.rotationDegrees(class_3532.method_15362(ageTicks * 0.1F) * 180.0F));
		pose.method_22907(class_7833.field_40718.rotationDegrees(class_3532.method_15374(ageTicks * 0.15F) * 360.0F));
		pose.method_46416(-0.5F, -0.5F, -0.5F);
	}

	public static void applyRingFlip(class_4587 pose, float ageTicks) {
		pose.method_46416(0.5F, 0.5F, 0.5F);
		// E.g. ageTicks 50 gives 450 % 360 = 90 degrees.
		pose.method_22907(class_7833.field_40714.rotationDegrees(ageTicks * RING_DEG_PER_TICK % 360.0F));
		pose.method_46416(-0.5F, -0.5F, -0.5F);
	}

	public static void renderPlacedParts(class_2680 state, class_4587 pose, class_4597 buffers, float ageTicks) {
		boolean negative = state.method_27852(ModBlocks.ULTRAWARPDIVE_NEGATIVE);
		boolean rocks = state.method_27852(ModBlocks.ULTRAWARPDIVE_ROCKS);
		// Only the negative and rocks blocks are drawn, and only when the state carries the facing
		// property that applyFacing reads.
		if (!negative && !rocks || !state.method_28498(class_2383.field_11177)) {
			return;
		}
		pose.method_22903();
		applyFacing(pose, state.method_11654(class_2383.field_11177));
		if (negative) {
			renderNegativeParts(pose, buffers.getBuffer(class_4722.method_24074()), ageTicks, 1.0F);
		} else {
			// The shared glint colour may have been lowered by another caller, so it is reset
			// before the rocks are drawn at full strength.
			setGlintAlpha(1.0F);
			putModel(pose.method_23760(), buffers.getBuffer(
					class_1921.method_23578(class_1059.field_5275)), rocks(), 1.0F);
			// The same rock quads are drawn again through the glint layer, on top of the plain
			// pass.
			putModel(pose.method_23760(), buffers.getBuffer(ROCK_GLINT), rocks(), 1.0F);
		}
		pose.method_22909();
	}

	public static void renderNegativeParts(class_4587 pose, class_4588 consumer, float ageTicks, float alpha) {
		// Core and ring each get their own push and pop, so the core's spin does not compound into
		// the ring's flip.
		pose.method_22903();
		applyCoreSpin(pose, ageTicks);
		putModel(pose.method_23760(), consumer, standalone(NEGATIVE_CORE), alpha);
		pose.method_22909();
		pose.method_22903();
		applyRingFlip(pose, ageTicks);
		putModel(pose.method_23760(), consumer, standalone(NEGATIVE_RING), alpha);
		pose.method_22909();
	}

	public static void putModel(class_4587.class_4665 pose, class_4588 consumer, class_1087 model, float alpha) {
		// Each side is queried with the seed reset to 42, and every quad is emitted white with the
		// given alpha, full-bright packed light 15728880 and the default overlay.
		for (class_2350 side : QUAD_SIDES) {
			QUAD_RANDOM.method_43052(42L);
			for (var quad : model.method_4707(null, side, QUAD_RANDOM)) {
				consumer.method_22919(pose, quad, 1.0F, 1.0F, 1.0F, alpha, 15728880,
						class_4608.field_21444);
			}
		}
	}
}
