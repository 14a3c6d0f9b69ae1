/*
 * Scales down the first float argument of method_5747, the fall distance, when the block at a
 * living entity's feet is a MapleLeafPileBlock. The factor comes from
 * MapleLeafPileBlock.fallSofteningFactor, given the block's class_2741.field_12536 property. Falls
 * of 3 or less pass through unchanged.
 */
package teltero.cobblesafari.mixin;

import teltero.cobblesafari.block.nature.MapleLeafPileBlock;

import net.minecraft.class_1309;
import net.minecraft.class_2680;
import net.minecraft.class_2741;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1309.class)
public abstract class LivingEntityMapleLeafPileMixin {

	private static final float NO_DAMAGE_BELOW = 3.0f;

	/**
	 * ordinal = 0 with argsOnly selects the first float parameter, and the returned value replaces
	 * it before the original body runs.
	 */
	@ModifyVariable(method = "method_5747", at = @At("HEAD"), ordinal = 0, argsOnly = true)
	private float cobblesafari$softenOnMapleLeafPile(float fallDistance) {
		// Short falls return early, so the world lookup for the block is skipped.
		if (fallDistance <= NO_DAMAGE_BELOW) {
			return fallDistance;
		}
		class_1309 self = (class_1309) (Object) this;
		class_2680 atFeet = self.method_37908().method_8320(self.method_24515());
		if (!(atFeet.method_26204() instanceof MapleLeafPileBlock)) {
			return fallDistance;
		}
		return fallDistance * MapleLeafPileBlock.fallSofteningFactor(atFeet.method_11654(class_2741.field_12536));
	}
}
