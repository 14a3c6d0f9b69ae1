/*
 * Forces method_21824 to return false while the player's vehicle, taken from method_5854, is a
 * CarrierEntity whose allowsDismount is false. Any other vehicle, or no vehicle, lets the original
 * method run.
 */
package teltero.cobblesafari.mixin;

import teltero.cobblesafari.entity.carrier.CarrierEntity;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerCarrierDismountMixin {

	@Inject(method = "method_21824", at = @At("HEAD"), cancellable = true)
	private void cobblesafari$lockedCarrier(CallbackInfoReturnable<Boolean> cir) {
		if (((class_1657) (Object) this).method_5854() instanceof CarrierEntity carrier && !carrier.allowsDismount()) {
			cir.setReturnValue(false);
		}
	}
}
