/*
 * Cancels method_5747 for any living entity carrying the ROTO_FALL effect, which removes the
 * effect and forces a false result, so the effect covers a single landing. Players also trigger
 * RotomPhoneActivationFx when method_23329 for the same fall returns more than 4.
 */
package teltero.cobblesafari.mixin;

import teltero.cobblesafari.init.ModEffects;
import teltero.cobblesafari.rotomphone.RotomPhoneActivationFx;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityRotoFallMixin {

	private static final int ACTIVATION_MIN_PREVENTED_DAMAGE = 4;

	@Shadow
	protected abstract int method_23329(float fallDistance, float damageMultiplier);

	@Inject(method = "method_5747", at = @At("HEAD"), cancellable = true)
	private void cobblesafari$noFallDamageWithRotoFall(
		float fallDistance,
		float damageMultiplier,
		class_1282 damageSource,
		CallbackInfoReturnable<Boolean> cir
	) {
		class_1309 self = (class_1309) (Object) this;
		if (self.method_6059(ModEffects.ROTO_FALL.holder)) {
			// The effect is removed before the threshold check, so it is used up even when no
			// activation effect plays.
			self.method_6016(ModEffects.ROTO_FALL.holder);

			// The comparison is strict: a method_23329 result of 4 stays silent, while 5 triggers
			// the effect.
			if (self instanceof class_3222 player
				&& method_23329(fallDistance, damageMultiplier) > ACTIVATION_MIN_PREVENTED_DAMAGE) {
				RotomPhoneActivationFx.trigger(player);
			}

			cir.setReturnValue(false);
			cir.cancel();
		}
	}
}
