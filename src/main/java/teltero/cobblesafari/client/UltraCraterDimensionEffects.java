/*
 * Dimension visuals with clouds at height 192, fog tinted by brightness, and method_28110 true for
 * every position.
 */
package teltero.cobblesafari.client;

import net.minecraft.class_243;
import net.minecraft.class_5294;

public class UltraCraterDimensionEffects extends class_5294 {
   private static final float CLOUD_LEVEL = 192.0f;

   public UltraCraterDimensionEffects() {
      super(CLOUD_LEVEL, true, class_5294.class_5401.field_25640, false, false);
   }

   @Override
   public class_243 method_28112(class_243 fogColor, float brightness) {
      // Each channel keeps a floor: at brightness 0, red and green scale by 0.06 and blue by 0.09,
      // and at brightness 1 all three scale by 1.0.
      return fogColor.method_18805(brightness * 0.94f + 0.06f, brightness * 0.94f + 0.06f, brightness * 0.91f + 0.09f);
   }

   @Override
   public boolean method_28110(int x, int y) {
      return true;
   }
}
