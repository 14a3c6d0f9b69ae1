/*
 * The contract for carrier paths: a position for each elapsed tick count, a duration, a type
 * string and a tag save. The static helpers give cubic easing and store vectors as compound tags
 * with X, Y and Z keys.
 */
package teltero.cobblesafari.entity.carrier;

import net.minecraft.class_243;
import net.minecraft.class_2487;

public interface CarrierMotion {

    class_243 position(int elapsed);

    int duration();

    String type();

    class_2487 save();

    /**
     * Symmetric around 0.5: t 0.25 gives 0.0625, t 0.5 gives 0.5 and t 0.75 gives 0.9375.
     */
    static double easeInOutCubic(double t) {
        return t < 0.5 ? 4.0 * t * t * t : 1.0 - Math.pow(-2.0 * t + 2.0, 3.0) / 2.0;
    }

    static void putVec(class_2487 tag, String key, class_243 v) {
        class_2487 c = new class_2487();
        c.method_10549("X", v.field_1352);
        c.method_10549("Y", v.field_1351);
        c.method_10549("Z", v.field_1350);
        tag.method_10566(key, c);
    }

    static class_243 getVec(class_2487 tag, String key) {
        class_2487 c = tag.method_10562(key);
        return new class_243(c.method_10574("X"), c.method_10574("Y"), c.method_10574("Z"));
    }
}
