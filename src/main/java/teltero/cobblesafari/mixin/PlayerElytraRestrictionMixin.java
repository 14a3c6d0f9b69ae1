/*
 * Forces method_23668 to return false for players in any dimension where
 * BannedItemsManager.isElytraAllowed is false. The original method still runs in allowed
 * dimensions.
 */
package teltero.cobblesafari.mixin;

import teltero.cobblesafari.manager.BannedItemsManager;
import teltero.cobblesafari.platform.Services;

import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerElytraRestrictionMixin {

	@Inject(method = "method_23668", at = @At("HEAD"), cancellable = true)
	private void cobblesafari$forbidElytra(CallbackInfoReturnable<Boolean> cir) {
		class_1657 self = (class_1657) (Object) this;

		if (BannedItemsManager.isElytraAllowed(self.method_37908().method_27983())) {
			return;
		}

		// The translated elytra_banned message is shown only when all of these hold: method_24828,
		// method_6128 and method_5799 are false, the class_1294.field_5902 effect is absent, and
		// the platform reports a worn elytra that can fly. The result is false whether or not the
		// message appears.
		if (!self.method_24828() && !self.method_6128() && !self.method_5799()
			&& !self.method_6059(class_1294.field_5902)
			&& Services.PLATFORM.canWornElytraFly(self)) {
			self.method_7353(
				class_2561.method_43471("cobblesafari.ban.elytra_banned"),
				true
			);
		}
		cir.setReturnValue(false);
	}
}
