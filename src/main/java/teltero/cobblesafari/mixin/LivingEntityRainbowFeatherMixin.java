/*
 * Overrides the boolean result of method_6095 on living entities at its start, on the server only.
 * A player that DimensionTimerDeathHandler.wouldRescue accepts gets false, an entity whose rainbow
 * feather is consumed gets true, and any other case runs the original method.
 */
package teltero.cobblesafari.mixin;

import teltero.cobblesafari.event.DimensionTimerDeathHandler;
import teltero.cobblesafari.event.RainbowFeatherRevive;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityRainbowFeatherMixin {

	@Inject(method = "method_6095", at = @At("HEAD"), cancellable = true)
	private void cobblesafari$rainbowFeather(class_1282 source, CallbackInfoReturnable<Boolean> cir) {
		class_1309 self = (class_1309) (Object) this;
		if (self.method_37908().method_8608()) {
			return;
		}

		// The rescue check runs first, so a rescued player never uses up a feather.
		if (self instanceof class_3222 player && DimensionTimerDeathHandler.wouldRescue(player)) {
			cir.setReturnValue(false);
			return;
		}

		if (RainbowFeatherRevive.tryConsume(self, source)) {
			cir.setReturnValue(true);
		}
	}
}
