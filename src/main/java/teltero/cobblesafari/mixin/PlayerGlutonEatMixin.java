/*
 * Hooks the return of method_18866 on class_1657 and hands the player to GluttonArmorLogic.onEat.
 * The level, stack, food and returned value go unused. The hook adds no condition of its own and
 * fires on every return of that method.
 */
package teltero.cobblesafari.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_4174;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import teltero.cobblesafari.item.ultraloot.GluttonArmorLogic;

@Mixin(class_1657.class)
public abstract class PlayerGlutonEatMixin {

	/** Whatever a player eats in gluton armor makes them gluttonous. */
	@Inject(method = "method_18866", at = @At("RETURN"))
	private void cobblesafari$gluttonous(class_1937 level, class_1799 stack, class_4174 food, CallbackInfoReturnable<class_1799> cir) {
		// The double cast lets the mixin class, which does not extend class_1657, pass itself as
		// one.
		GluttonArmorLogic.onEat((class_1657) (Object) this);
	}
}
