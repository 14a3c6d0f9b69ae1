/*
 * Hands the frustum and projection matrices to HyperspaceSkyRenderer at the start of method_3257
 * on the level renderer. When renderInSkyPass returns true, the rest of the original method is
 * cancelled.
 */
package teltero.cobblesafari.mixin.client;

import teltero.cobblesafari.client.renderer.HyperspaceSkyRenderer;

import net.minecraft.class_4184;
import net.minecraft.class_761;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public abstract class LevelRendererHyperspaceSkyMixin {

	@Inject(method = "method_3257", at = @At("HEAD"), cancellable = true)
	private void cobblesafari$hyperspaceSky(
		Matrix4f frustumMatrix,
		Matrix4f projectionMatrix,
		float partialTick,
		class_4184 camera,
		boolean isFoggy,
		Runnable skyFogSetup,
		CallbackInfo ci
	) {
		// When isFoggy is true, the renderer is never asked, and the original method always runs.
		if (!isFoggy && HyperspaceSkyRenderer.renderInSkyPass(frustumMatrix, projectionMatrix)) {
			ci.cancel();
		}
	}
}
