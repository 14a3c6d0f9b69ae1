/*
 * Dimension visuals with cloud height set to NaN, fog scaled to a fixed 15% of its colour, and
 * method_28110 false for every position.
 */
package teltero.cobblesafari.client;

import net.minecraft.class_243;
import net.minecraft.class_5294;

public class HyperspaceDimensionEffects extends class_5294 {
	public HyperspaceDimensionEffects() {
		super(Float.NaN, false, class_5294.class_5401.field_25639, true, false);
	}

	@Override
	public class_243 method_28112(class_243 fogColor, float brightness) {
		// Brightness is ignored, so fog colour (1, 0.5, 0) becomes (0.15, 0.075, 0).
		return fogColor.method_1021(0.15f);
	}

	@Override
	public boolean method_28110(int x, int y) {
		return false;
	}
}
